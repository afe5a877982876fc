/*
 * Declares the DAO type for login records, keyed by the String login id.
 */
package com.base.security.onlineuser.service;

import com.base.orm.IBaseDao;
import com.base.security.onlineuser.entity.OnlineUser;

public interface IOnlineUserDao extends IBaseDao<OnlineUser, String> {

}
