/*
 * Hibernate-backed RoleResource data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.RoleResource;

public class RoleResourceDao extends SimpleHibernateDao<RoleResource, Integer> implements IRoleResourceDao{

}
