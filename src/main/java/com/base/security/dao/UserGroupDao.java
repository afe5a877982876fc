/*
 * Hibernate-backed UserGroup data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.UserGroup;

public class UserGroupDao extends SimpleHibernateDao<UserGroup, Integer>implements IUserGroupDao{

}
