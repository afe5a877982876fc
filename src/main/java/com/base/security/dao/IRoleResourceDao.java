/*
 * Data-access contract for RoleResource link entities keyed by Integer ids.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.RoleResource;

public interface IRoleResourceDao extends IBaseDao<RoleResource, Integer> {

}
