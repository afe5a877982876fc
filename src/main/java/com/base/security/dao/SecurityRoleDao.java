/*
 * Hibernate-backed SecurityRole data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.SecurityRole;

public class SecurityRoleDao extends SimpleHibernateDao<SecurityRole, Integer> implements ISecurityRoleDao{

}
