/*
 * Contract for Employee data access that adds a method listing every employee.
 */
package com.base.organization.service;

import com.base.organization.entity.Employee;
import com.base.orm.IBaseDao;

import java.util.List;

public interface IPersonnelDao extends IBaseDao<Employee, Integer>{

	public List<Employee> getAll();
}
