/*
 * Hibernate-backed DAO for login records that inherits every operation from SimpleHibernateDao and
 * is keyed by login id.
 */
package com.base.security.onlineuser.service;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.onlineuser.entity.OnlineUser;

public class OnlineUserDao extends
		SimpleHibernateDao<OnlineUser, String> implements IOnlineUserDao {
}
