/*
 * Contract for tracking online users: recording logins and logouts, expiring idle sessions,
 * listing online and ended sessions, and keeping the peak online count. It also exposes the
 * persistence hooks, so callers can write records or read the stored peak directly.
 */
package com.base.security.onlineuser.service;

import com.base.security.onlineuser.entity.MaxOnlineUser;
import com.base.security.onlineuser.entity.OnlineUser;

import java.util.List;

public interface UserLoginHandler {
	
	/**
	 * Returns the session record, or null when the id is not online, rather than a boolean.
	 */
	public  OnlineUser isLogin(String loginId);
	
	public void userLogin(String loginId, String userName,String ip);

	public void userLogout(String loginId);

	public void userLoginRecordStore();

	public void checkNoActUser();

	public List getCurrentOnlineUsers();
	
	public void storeUserLogRecord(OnlineUser ou);
	
	public void setUserOffline(String loginId);

	public int getOnlineUserCount();

	public MaxOnlineUser getMaxOnlineUser();

	public MaxOnlineUser getHistoryMaxOnlineUser();

	public List getOfflineUsers();

	public void removeOfflineUser(String loginId);

	public void removeAllOfflineUsers();

	public void persistOnlineUser(OnlineUser ou);

	public void setCurrentMaxOnlineUser(Integer maxNumber);

	public void persistMaxOnlineUser(MaxOnlineUser maxUser);
}
