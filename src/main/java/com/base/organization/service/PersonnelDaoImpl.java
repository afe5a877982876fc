package com.base.organization.service;

import com.base.organization.entity.Employee;
import com.base.orm.hibernate.SimpleHibernateDao;

/**
 * 人员接口实现
 *
 */
public class PersonnelDaoImpl extends SimpleHibernateDao<Employee, Integer> implements IPersonnelDao {
}
