/*
 * Hibernate-backed UserRole data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.UserRole;

public class UserRoleDao extends SimpleHibernateDao<UserRole, Integer> implements IUserRoleDao {

}
