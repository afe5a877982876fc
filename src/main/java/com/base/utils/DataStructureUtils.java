/*
 * Copies a set into a new ArrayList in the set's iteration order.
 */
package com.base.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DataStructureUtils {

	public static <T> List<T> setToList(Set<T> set) {
		return new ArrayList<T>(set);
	}
}
