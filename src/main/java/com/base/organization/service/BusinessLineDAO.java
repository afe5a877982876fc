/*
 * BusinessLine data access keyed by Integer; all operations come from SimpleHibernateDao.
 */
package com.base.organization.service;

import com.base.organization.entity.BusinessLine;
import com.base.orm.hibernate.SimpleHibernateDao;

public class BusinessLineDAO extends SimpleHibernateDao<BusinessLine, Integer> implements IBusinessLineDAO  {
	
}
