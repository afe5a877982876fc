/*
 * Contract for department management records, letting callers grant a user management of a
 * department, test for it and switch it off.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentManagement;
import com.base.organization.entity.DepartmentalUnit;
import com.base.orm.IBaseDao;
import com.base.security.entity.SecurityUser;

public interface IDepartmentManagementDAO extends IBaseDao<DepartmentManagement, Integer>{

	public void manageDepartment(SecurityUser user, DepartmentalUnit department);
	public boolean isManager(Integer userId, Integer departmentId);
	public void disableManagement(Integer userId, Integer departmentId);
}
