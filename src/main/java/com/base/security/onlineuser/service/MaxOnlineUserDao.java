/*
 * Hibernate-backed DAO for peak-online records that inherits every operation from
 * SimpleHibernateDao.
 */
package com.base.security.onlineuser.service;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.onlineuser.entity.MaxOnlineUser;

public class MaxOnlineUserDao extends
		SimpleHibernateDao<MaxOnlineUser, Integer> implements
		IMaxOnlineUserDao {

}
