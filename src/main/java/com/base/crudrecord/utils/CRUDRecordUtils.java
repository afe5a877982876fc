/*
 * Static helpers for change logging. compareValues turns a map of new field values and a map of
 * old ones into UpdateRecordDetail entries for the fields whose string forms differ.
 * removeNoDescriptionField cuts a value map down to the fields that have a description.
 * formatValue renders one value as a string capped at 1000 characters. The methods keep no state
 * and do not call one another.
 */
package com.base.crudrecord.utils;

import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.utils.DateUtils;
import com.base.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工具类
 * 
 */
public class CRUDRecordUtils implements Serializable {
	/**
	 * Upper bound on the length of a formatted value; longer strings are cut, not rejected.
	 */
	private static final int strLength = 1000;

	/**
	 * 获取变化的属性
	 * 
	 * @param newValuesMap
	 * @param oldValuesMap
	 * @return
	 */
	public static List<UpdateRecordDetail> compareValues(Map newValuesMap, Map oldValuesMap,
			HashMap<String, String> FieldDescMap) {
		Set<String> keySet = null;
		// 定义一个字符串变量fieldName,用来获取字段名
		String fieldName;
		// 定义一个字符串变量fieldDescription用来获取字段的描述
		String fieldDescription;
		// 定义一个字符串变量tempNewValue用来获取新的字段值
		String tempNewValue;
		// 定义一个字符串变量tempOldValue用来获取老的字段值
		String tempOldValue;
		Object newValue;
		Object oldValue;
		UpdateRecordDetail updateRecordDetail;
		List<UpdateRecordDetail> updateRecordDetailList;
		// Only keys of the new map are visited, so a key present solely in the old map yields no
		// detail, and a missing old key reads as null.
		keySet = newValuesMap.keySet();
		updateRecordDetailList = new ArrayList<UpdateRecordDetail>();
		for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
			fieldName = iterator.next();
			// A field without an entry in the description map is still recorded, with a null
			// description.
			fieldDescription = FieldDescMap.get(fieldName);
			newValue = newValuesMap.get(fieldName);
			oldValue = oldValuesMap.get(fieldName);
			tempNewValue = "";
			tempOldValue = "";

			// A field cleared to null is recorded with an empty new value, and a field that was null
			// before with an empty old value. For example, old 5 and new null gives old "5" and new "".
			if (newValue == null && oldValue == null)
				continue;
			if (newValue == null && oldValue != null)
				tempOldValue = StringUtils.getValueString(oldValue);
			if (newValue != null && oldValue == null)
				tempNewValue = StringUtils.getValueString(newValue);
			if (newValue != null && oldValue != null) {
				tempOldValue = StringUtils.getValueString(oldValue);
				tempNewValue = StringUtils.getValueString(newValue);
			}
			// The comparison is on the converted strings, so values of different types that render
			// alike, or null against a value that renders as empty, produce no detail.
			if (!(tempNewValue.equals(tempOldValue))) {
				updateRecordDetail = new UpdateRecordDetail();
				updateRecordDetail.setFieldDescription(fieldDescription);
				updateRecordDetail.setFieldName(fieldName);
				updateRecordDetail.setNewValue(tempNewValue);
				updateRecordDetail.setOldValue(tempOldValue);
				updateRecordDetailList.add(updateRecordDetail);
			}
		}
		return updateRecordDetailList;
	}

	/**
	 * 删除无描述的字段
	 * 
	 * @param desMap
	 * @param values
	 * @return
	 */
	public static HashMap<String, Object> removeNoDescriptionField(HashMap<String, String> desMap, Map values) {
		HashMap<String, Object> map = null;
		Object[] keySet;
		Object[] set;
		String tempStr = null;
		Object key = null;

		map = new HashMap<String, Object>();
		// The keys must be Strings, because toArray into a String array throws ArrayStoreException
		// for any other key type.
		keySet = (values.keySet().toArray(new String[0]));
		for (Iterator<Object> iter = Arrays.asList(keySet).iterator(); iter.hasNext();) {
			key = iter.next();
			tempStr = key.toString();
			map.put(tempStr, values.get(key));
		}
		// Removal runs over a snapshot array of the keys, so deleting from the map does not
		// disturb the iteration.
		set = map.keySet().toArray(new String[0]);
		for (Iterator<Object> iter = Arrays.asList(set).iterator(); iter.hasNext();) {
			key = iter.next();
			if (desMap.containsKey(key))
				continue;
			else
				map.remove(key);
		}
		// Returns a new map and leaves the input map unchanged; an empty description map yields an
		// empty result.
		return map;
	}

	/**
	 * 格式化Value值，主要用于Date类型
	 * 
	 * @param obj
	 * @return
	 */
	public static String formatValue(Object obj) {
		String tempStr = "";
		if (obj == null)
			tempStr = "";
		else {
			if (obj instanceof Date)
				// 调用DateUtils.getTimeString()方法获取obj对象的字符串形式赋值给tempStr
				tempStr = DateUtils.getTimeString((Date) obj);
			else
				// 调用obj.toString()方法获取obj对象的字符串形式赋值给tempStr
				tempStr = obj.toString();
		}
		// 如果tempStr的长度大于1000。
		if (tempStr.length() > strLength)
			// 调用tempStr.substring()赋值给tempStr
			tempStr = tempStr.substring(0, strLength);
		// For example, a 1500-character string comes back as its first 1000 characters, while a
		// 20-character one is returned unchanged.
		return tempStr;
	}
}
