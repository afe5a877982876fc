/*
 * Data-access contract for SecurityUser entities: lookup by username, full listing, and a
 * named-query listing.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.SecurityUser;

import java.util.List;

public interface ISecurityUserDao extends IBaseDao<SecurityUser, Integer> {
    SecurityUser getUserByUsername(String username);

    List<SecurityUser> getAll();

    List<SecurityUser> getUserForRTX();
}
