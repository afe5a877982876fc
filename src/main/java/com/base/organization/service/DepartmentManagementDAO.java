package com.base.organization.service;

import com.base.organization.entity.DepartmentManagement;
import com.base.organization.entity.DepartmentalUnit;
import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.SecurityUser;

import java.util.List;

public class DepartmentManagementDAO extends SimpleHibernateDao<DepartmentManagement, Integer> 
	implements IDepartmentManagementDAO{

	/**
	 * Only the first enabled row is switched off; any further enabled rows for the same pair stay
	 * enabled.
	 */
	public void disableManagement(Integer userId, Integer departmentId) {
		List<DepartmentManagement> r = this.findAllByNamedQuery("deptMgmt.findByUserAndDepEnable", userId, departmentId);
		if(r.size() == 0) return;
		r.get(0).setEnable(false);
		this.update(r.get(0));
	}

	/**
	 * True when at least one enabled management row links this user to this department.
	 */
	public boolean isManager(Integer userId, Integer departmentId) {
		
		List<DepartmentManagement> r = this.findAllByNamedQuery("deptMgmt.findByUserAndDepEnable", userId, departmentId);
		if(r.size() >0) return true;
		return false;
	}

	/**
	 * Does nothing for a user who already manages the department. Otherwise re-enables a disabled
	 * row if there is one, so a user who toggles management does not pile up rows.
	 */
	public void manageDepartment(SecurityUser user, DepartmentalUnit department) {
		if (isManager(user.getUserId(), department.getDepartmentalUnitId())) return;
		List<DepartmentManagement> r = this.findAllByNamedQuery("deptMgmt.findByUserAndDepDisable", user.getUserId(), department.getDepartmentalUnitId());
		
		DepartmentManagement dm = null;
		
		// A new row is inserted only when no disabled row exists.
		if(r.size() >0){
			r.get(0).setEnable(true);
			this.update(r.get(0));
		}else{
			dm = new DepartmentManagement();
			dm.setDepartmentalUnit(department);
			dm.setPerson(user);
			dm.setEnable(true);
			
			this.insert(dm);
		}

		
	}
	
}
