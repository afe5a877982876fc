/*
 * CentralUnit data access keyed by Integer; all operations come from SimpleHibernateDao.
 */
package com.base.organization.service;

import com.base.organization.entity.CentralUnit;
import com.base.orm.hibernate.SimpleHibernateDao;

public class CentralUnitDAO extends SimpleHibernateDao<CentralUnit, Integer> implements ICentralUnitDAO{

}
