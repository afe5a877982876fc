/*
 * Declares the DAO type for peak-online records, keyed by Integer ids.
 */
package com.base.security.onlineuser.service;

import com.base.orm.IBaseDao;
import com.base.security.onlineuser.entity.MaxOnlineUser;

public interface IMaxOnlineUserDao  extends IBaseDao<MaxOnlineUser, Integer> {
}
