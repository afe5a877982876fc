/*
 * Department-person data access that reads the index number of the last row returned for a
 * department.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentAndPerson;
import com.base.orm.hibernate.SimpleHibernateDao;

import java.util.List;

public class DepartmentAndPersonDAO extends SimpleHibernateDao<DepartmentAndPerson, Integer> implements IDepartmentAndPersonDAO{

	public Integer getLastIndexOfDept(Integer depId) {
		Integer result = 0;
		List<DepartmentAndPerson> dap = this.findAllByNamedQuery("deptAndPerson.getDAPOfDept", depId);
		if(dap == null || dap.isEmpty())
			return result;
		
		// Takes the final row, so the named query's ordering decides the result; a null index also
		// gives 0.
		Integer temp = dap.get(dap.size()-1).getIndexNumber();
		if(temp == null)
			result = 0;
		else
			result = temp;
		
		return result;
	}
}
