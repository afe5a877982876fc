/*
 * Hibernate-backed Resource data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.Resource;

public class ResourceDao extends SimpleHibernateDao<Resource, Integer> implements IResourceDao {

}
