/*
 * Position data access keyed by Integer; all operations come from SimpleHibernateDao.
 */
package com.base.organization.service;

import com.base.organization.entity.Position;
import com.base.orm.hibernate.SimpleHibernateDao;

public class PositionDAO extends SimpleHibernateDao<Position, Integer> implements IPositionDAO  {
	
}
