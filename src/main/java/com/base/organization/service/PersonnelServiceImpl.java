/*
 * Employee lookups are delegated to an employee DAO, with a security-user DAO used to turn a user
 * id into a user before the employee query runs. Both DAOs are set through setters and must be set
 * before the lookups that use them. Lookups taking a department id or name return an empty list
 * for null or empty input instead of querying. Single-employee lookups return null when nothing
 * matches and take the first row when several do.
 */
package com.base.organization.service;

import com.base.organization.entity.Employee;
import com.base.security.dao.ISecurityUserDao;
import com.base.security.entity.SecurityUser;

import java.util.ArrayList;
import java.util.List;

public class PersonnelServiceImpl implements IPersonnelService{
	
	private IPersonnelDao personDao;
	private ISecurityUserDao securityUserDao;

	public List<Employee> getAllEmployee() {
		return this.personDao.getAll();
	}
	public List<Employee> getEmployeeByHql(String hql) {
		// Runs the caller's HQL exactly as given.
		return this.personDao.findByHql(hql);
	}
	public List<Employee> getEmployeeOfDep(String depId) {
		List<Employee> result = new ArrayList<Employee>();
		if(depId == null || "".equals(depId)) return result;
		// A non-numeric id makes Integer.parseInt throw NumberFormatException.
		return this.personDao.findAllByNamedQuery("person.getEmployeeOfDept", Integer.parseInt(depId));
	}
	public List<Employee> getNoDepEmployee() {
		return this.personDao.findAllByNamedQuery("person.getNoDepEmployee");
	}
	public List<Employee> searchEmployeeByName(String name) {
		List<Employee> result = new ArrayList<Employee>();
		if(name == null || "".equals(name)) return result;
		// Surrounds the name with %, so "li" is passed to the query as "%li%".
		return this.personDao.findAllByNamedQuery("person.searchEmployeeByName", "%"+name+"%");
	}
	public Employee getEmployeeOfUser(SecurityUser user) {
		if(user == null) return null;
		List<Employee> temp = personDao.findAllByNamedQuery("person.getEmployeeOfUser", user.getUserId());
		if(!temp.isEmpty())
			return temp.get(0);
		return null;
	}
	public Employee getEmployeeOfUser(Integer userId) {
		
		if(userId == null || "".equals(userId) || "null".equals(userId)) return null;
		else{
			return this.getEmployeeOfUser(securityUserDao.get(userId));
		}
	}
	public Employee getEmployeeOfUsername(String username) {
		if(username == null) return null;
		List<Employee> temp = personDao.findAllByNamedQuery("person.getEmployeeOfUsername", username);
		if(!temp.isEmpty())
			return temp.get(0);
		return null;
	}
	public Employee getEmployeeById(Integer employeeId) {
		return personDao.get(employeeId);
	}
	public void savePersonnel(Employee e) {
		this.personDao.saveOrUpdate(e);
	}

	/**************************
	 * getters & setters
	 * ************************/
	public IPersonnelDao getPersonDao() {
		return personDao;
	}
	public void setPersonDao(IPersonnelDao personDao) {
		this.personDao = personDao;
	}
	public ISecurityUserDao getSecurityUserDao() {
		return securityUserDao;
	}
	public void setSecurityUserDao(ISecurityUserDao securityUserDao) {
		this.securityUserDao = securityUserDao;
	}
}
