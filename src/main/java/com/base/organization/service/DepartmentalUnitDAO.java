/*
 * DepartmentalUnit data access keyed by Integer; all operations come from SimpleHibernateDao.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentalUnit;
import com.base.orm.hibernate.SimpleHibernateDao;

public class DepartmentalUnitDAO extends SimpleHibernateDao<DepartmentalUnit, Integer> implements IDepartmentalUnitDAO{

}
