/*
 * Data-access contract for UserRole link entities keyed by Integer ids.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.UserRole;

public interface IUserRoleDao extends IBaseDao<UserRole, Integer> {

}
