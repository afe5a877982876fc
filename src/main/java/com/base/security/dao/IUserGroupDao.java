/*
 * Data-access contract for UserGroup link entities keyed by Integer ids.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.UserGroup;

public interface IUserGroupDao extends IBaseDao<UserGroup, Integer> {

}
