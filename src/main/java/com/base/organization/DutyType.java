/*
 * Duty kind for DepartmentAndPerson.duty, stored by constant name and matched by the duty queries.
 */
package com.base.organization;

/**
 * 职务类型, 请勿改名，改名后数据库对像也需改名。
 * 
 */
public enum DutyType {
	INCHARGE, SECRETARY, COMMON
}
