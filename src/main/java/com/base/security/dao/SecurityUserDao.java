/*
 * Hibernate-backed SecurityUser data access that adds a username lookup and a named-query listing
 * to the inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.SecurityUser;

import java.util.List;

@SuppressWarnings("unchecked")
public class SecurityUserDao extends SimpleHibernateDao<SecurityUser, Integer>
		implements ISecurityUserDao {
	public SecurityUser getUserByUsername(String username) {
		// Matches on the mapped username property and expects at most one row.
		return findUniqueByProperty("username", username);
	}


	public List<SecurityUser> getUserForRTX(){
		// Runs the named query user.getAll.
		return findAllByNamedQuery("user.getAll");
	}
}
