package com.base.organization.service;

import com.base.organization.entity.Employee;
import com.base.security.entity.SecurityUser;

import java.util.List;

/**
 * 人员管理服务接口
 */
public interface IPersonnelService {
	
	public List<Employee> getAllEmployee();
	/**
	 * Runs the given HQL string as it stands, so it must select Employee rows.
	 */
	public List<Employee> getEmployeeByHql(String hql);
	/**
	 * 查询某个部门的职员
	 * @param depId
	 * @return
	 */
	public List<Employee> getEmployeeOfDep(String depId);
	public List<Employee> getNoDepEmployee();
	/**
	 * 通过名字查询
	 * @param name
	 * @return
	 */
	public List<Employee> searchEmployeeByName(String name);
	/**
	 * 查询某个账户的员工实体
	 * @param user
	 * @return
	 */
	public Employee getEmployeeOfUser(SecurityUser user);
	/**
	 * Resolves the id to a SecurityUser first, then looks up that user's employee.
	 */
	public Employee getEmployeeOfUser(Integer userId);
	/**
	 * 查询某个账户的员工实体
	 * @param username
	 * @return
	 */
	public Employee getEmployeeOfUsername(String username);
	/**
	 * 查询单个员工信息
	 * @param employeeId
	 * @return
	 */
	public Employee getEmployeeById(Integer employeeId);

	/**
	 * Inserts a new employee or updates an existing one.
	 */
	public void savePersonnel(Employee e);
}
