/*
 * Data-access contract for SecurityRole entities, with a refresh operation added.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.SecurityRole;

public interface ISecurityRoleDao extends IBaseDao<SecurityRole, Integer> {

    void refresh(SecurityRole role);

}
