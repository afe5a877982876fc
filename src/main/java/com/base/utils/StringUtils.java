package com.base.utils;

import com.base.crudrecord.utils.CRUDRecordUtils;

public class StringUtils {

	/**
	 * The text of a value for a change record: "" for null, a Date as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getValueString(Object value) {
		return CRUDRecordUtils.formatValue(value);
	}

	/**
	 * True when the comma-separated list holds item as one whole entry: "hr" is in "crm,hr" but
	 * not in "crm,hrm".
	 */
	public static boolean contains(String item, String list) {
		for (String entry : list.split(",")) {
			if (item.equals(entry)) {
				return true;
			}
		}
		return false;
	}
}
