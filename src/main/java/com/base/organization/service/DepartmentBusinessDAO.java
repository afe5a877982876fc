/*
 * DepartmentBusiness data access keyed by Integer; every operation is inherited from
 * SimpleHibernateDao.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentBusiness;
import com.base.orm.hibernate.SimpleHibernateDao;

public class DepartmentBusinessDAO extends SimpleHibernateDao<DepartmentBusiness, Integer>
	implements IDepartmentBusinessDAO{

}
