/*
 * Assignment kind for DepartmentAndPerson.type, stored by constant name, so renaming breaks
 * existing rows.
 */
package com.base.organization;

/**
 * 部门和人员类型
 * 
 * 如果超过一个部门只能有一个BELONG
 * 
 */
public enum DAPType {
	BELONG, PARTTIME;
}
