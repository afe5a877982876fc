/*
 * Hibernate-backed SecurityGroup data access, relying entirely on inherited generic operations.
 */
package com.base.security.dao;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.entity.SecurityGroup;

public class SecurityGroupDao extends SimpleHibernateDao<SecurityGroup, Integer> implements ISecurityGroupDao {


}
