/*
 * Builds a map from each declared field's name to its FieldDescription text, read by reflection.
 * UpdateAdvice uses the map to choose which fields it compares and records.
 */
package com.base.crudrecord.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CRUDAnnotationUtil {
	
	public static HashMap<String, String> getAnnotationField(Class clazz) throws Exception{
		// Only fields declared on this class are seen, not inherited ones, and unannotated fields
		// are skipped, so an empty map means nothing to record.
		Field[] fields = clazz.getDeclaredFields();
		HashMap<String, String> map = new HashMap<String, String>();
		FieldDescription description = null;
		for(Field field :fields){
			description = field.getAnnotation(FieldDescription.class);
			if(description != null)
				map.put(field.getName(), description.value());
		}
		
		return map;
			
	}

}
