/*
 * Data-access contract for SecurityGroup entities keyed by Integer ids.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.SecurityGroup;

public interface ISecurityGroupDao extends IBaseDao<SecurityGroup, Integer> {

}
