/*
 * Marks an entity field for change tracking, and its value is the label stored with each change.
 * Runtime retention lets reflection read it.
 */
package com.base.crudrecord.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldDescription {
	String value();
}
