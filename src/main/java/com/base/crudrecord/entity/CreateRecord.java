/*
 * Create-type audit row, stored in the shared table as CREATE.
 */
package com.base.crudrecord.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("CREATE")
public class CreateRecord extends CRUDRecord {

}
