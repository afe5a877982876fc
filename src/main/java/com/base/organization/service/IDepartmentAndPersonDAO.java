/*
 * Contract for department-person data access, adding a lookup of a department's last index number.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentAndPerson;
import com.base.orm.IBaseDao;

/**
 * 
 * 人员部门关系dao
 * 
 */
public interface IDepartmentAndPersonDAO extends IBaseDao<DepartmentAndPerson, Integer>{
	public Integer getLastIndexOfDept(Integer deptId);
}
