/*
 * Tracks who is logged in across all handler instances, using static maps keyed by login id: one
 * map for active sessions and one for ended sessions waiting to be written. userLogin adds a
 * record, may first close an existing session for the same id, and raises the peak online count
 * when needed. Logout, idle timeout and setUserOffline each end a session through
 * storeUserLogRecord. That method writes the record at once, queues it, or drops it, depending on
 * the string options. userLoginRecordStore later drains the queue, and subclasses supply the
 * persistence of records and of the peak.
 */
package com.base.security.onlineuser.service;

import com.base.security.onlineuser.KMPSSOConstDef;
import com.base.security.onlineuser.entity.MaxOnlineUser;
import com.base.security.onlineuser.entity.OnlineUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractUserLoginHandler implements UserLoginHandler {
	private final static Log logger = LogFactory
			.getLog(AbstractUserLoginHandler.class);
	//用户登陆登出存储方式：用数据库"yes"用session"no"
	private String keyUserLogStore;	
	//用户Login超时
	private String loginTimeout;
	//登陆重复限制
	private String loginDuplication;
	//登陆记录存储开关
	private String userLogStoreEnable;
	//保存在线用户
	private static Map<String, OnlineUser> onlineUsers = new ConcurrentHashMap<String, OnlineUser>();
	//保存离线用户
	private static Map<String, OnlineUser> offlineUsers = new ConcurrentHashMap<String, OnlineUser>();
	//保存最大在线用户
	private static MaxOnlineUser maxOnlineUser;

	/**
	 * 检查在线用户，何时任务线程线程运行： 检验过期用户
	 */
	public void checkNoActUser() {
		// 获取登录状态的时间
		long userTimeout = KMPSSOConstDef.DEFAULT_LOGINTIMEOUT * 1000;
		// An absent or empty option falls back to 3600 seconds, and a non-numeric value makes
		// parseLong throw NumberFormatException. For example, "1800" gives 1,800,000 ms.
		if (getLoginTimeout() != null
				&& !("".equals(getLoginTimeout()))) {
			userTimeout = (Long.parseLong(this
					.getLoginTimeout())) * 1000;
		}
		// Every record in this pass is judged against the same instant.
		Calendar current = Calendar.getInstance();
		Set<Entry<String, OnlineUser>> entry = onlineUsers.entrySet();
		// Removing through the iterator is supported on a ConcurrentHashMap view and does not
		// throw while other threads add users.
		for (Iterator<Entry<String, OnlineUser>> it = entry.iterator(); it
				.hasNext();) {
			Map.Entry<String, OnlineUser> temp = it.next();
			OnlineUser ou = temp.getValue();
			// latestActTime must be non-null. An idle user's record is stored as a log-out's is.
			if (current.getTimeInMillis()
					- ou.getLatestActTime().getTimeInMillis() > userTimeout) {
				// 如果超时,就认为是过期用户,就从在线列表中移除,放入过期列表
				storeUserLogRecord(ou);
	
				// 从在线用户列表删除
				it.remove();
			}
		}
	}

	/**
	 * 获取在线用户
	 */
	public List getCurrentOnlineUsers() {
		// Returns a new list, so changing it leaves the map alone, but the OnlineUser objects
		// inside are shared.
		List<OnlineUser> users = new ArrayList<OnlineUser>();
		Set allUsers = onlineUsers.entrySet();
		for (Iterator it = allUsers.iterator(); it.hasNext();) {
			Entry entry = (Entry) it.next();
			OnlineUser ou = (OnlineUser) entry.getValue();
			users.add(ou);
		}
		return users;
	}

	/**
	 * 获取非在线用户
	 */
	public List getOfflineUsers() {
		List<OnlineUser> users = new ArrayList<OnlineUser>();
		Set allUsers = offlineUsers.entrySet();
		for (Iterator it = allUsers.iterator(); it.hasNext();) {
			Entry entry = (Entry) it.next();
			OnlineUser ou = (OnlineUser) entry.getValue();
			users.add(ou);
		}
		return users;
	}

	/**
	 * 判断是否是登陆的用户
	 */
	public OnlineUser isLogin(String loginId) {
		OnlineUser onlineUser = null;
		// Returns null for an unknown id. A null loginId throws NullPointerException because
		// ConcurrentHashMap rejects null keys.
		if (onlineUsers.containsKey(loginId)) {
			onlineUser = onlineUsers.get(loginId);
		}
		return onlineUser;
	}

	/**
	 * 用户下线
	 */
	public void setUserOffline(String loginId) {
		//将用户移出OnlineUsers
		this.userLogout(loginId);
	}

	/**
	 * 存储用户登陆登出记录
	 */
	public void storeUserLogRecord(OnlineUser ou) {
		// Only the exact value "no" turns recording off; null, empty or any other value keeps it
		// on.
		if((getUserLogStoreEnable() != null && !"".equals(getUserLogStoreEnable())) && KMPSSOConstDef.KMP_SSO_CONFIGOPTION_N.equals(getUserLogStoreEnable())){
			return ;
		}
		// Only the exact value "yes" writes the record at once. Anything else queues it, and a
		// later ended session with the same id replaces an unsaved earlier one.
		if ((getKeyUserLogStore() != null && !"".equals(getKeyUserLogStore())) && KMPSSOConstDef.KMP_SSO_CONFIGOPTION_Y
				.equals(getKeyUserLogStore())) {
			this.persistOnlineUser(ou);
		} else {
			offlineUsers.put(ou.getLoginId(), ou);
		}
	}

	/**
	 * 用户登录
	 */
	public void userLogin(String loginId, String userName, String ip) {
		// When set to "yes", an existing session for this id is closed and recorded before the new
		// session is added.
		if ((getLoginDuplication() != null && !"".equals(getLoginDuplication())) && KMPSSOConstDef.KMP_SSO_CONFIGOPTION_Y
				.equals(getLoginDuplication())) {
			OnlineUser ou = null;
			Set<Entry<String, OnlineUser>> onlineSet = onlineUsers.entrySet();
			for (Iterator<Entry<String, OnlineUser>> it = onlineSet.iterator(); it
					.hasNext();) {
				Map.Entry<String, OnlineUser> temp = it.next();
				ou = temp.getValue();
				if (loginId.equals(ou.getLoginId())) {
					
					// Stamps the end time so the stored duration covers the whole earlier session.
					ou.setLatestActTime(Calendar.getInstance());
					it.remove();
					storeUserLogRecord(ou);
					break;
				}
			}
		}
		OnlineUser ou = new OnlineUser(loginId, userName, ip);
		// Without the duplicate check above, this put replaces any earlier session for the id, and
		// that earlier session is not recorded.
		onlineUsers.put(loginId, ou);
		
		// 处理最大在线用户
		synchronized (AbstractUserLoginHandler.class) {
			// The class lock stops two logins from both reading the old peak and then writing it.
			// An unset cache falls back to the subclass's stored history.
			MaxOnlineUser max = this.getMaxOnlineUser();
			if (max == null) {
				// When no peak exists anywhere, the count starts at 1 rather than at the map size.
				this.setCurrentMaxOnlineUser(1);
			} else {
				Integer maxCount = max.getUserCount();
				// For example, a stored peak of 5 with 6 users now online records a new peak of 6,
				// while 5 or fewer records nothing.
				if (onlineUsers.size() > maxCount) {
					this.setCurrentMaxOnlineUser(onlineUsers.size());
				}
			}
		}
	}

	/**
	 * 用户登出
	 */
	public void userLogout(String loginId) {
		OnlineUser ou = onlineUsers.get(loginId);
		// Unknown ids are ignored, so a repeated logout stores nothing.
		if(ou == null){
			return ;
		}
		// The last-activity time doubles as the logout time in the stored record.
		ou.setLatestActTime(Calendar.getInstance());
		if (onlineUsers.containsKey(loginId)) {
			onlineUsers.remove(loginId);
		}
		storeUserLogRecord(ou);
	}

	/**
	 * 获取当前登陆用户数量
	 */
	public int getOnlineUserCount() {
		return onlineUsers.size();
	}

	/**
	 * 从离线队列中删除某个用户
	 */
	public void removeOfflineUser(String loginId) {
		offlineUsers.remove(loginId);
	}

	/**
	 * 从离线队列中删除所有用户
	 */
	public void removeAllOfflineUsers() {
		offlineUsers.clear();
	}

	/**
	 * 何时启动存储线程：同步数据库中的用户登陆登出记录
	 */
	public void userLoginRecordStore() {
		logger.info("--=============UserLogRecordStore Start:============--");
		// Each queued record is written and then removed. If persistOnlineUser throws, the loop
		// stops and that record and the rest stay queued.
		Set<Entry<String, OnlineUser>> entry = offlineUsers.entrySet();
		for (Iterator<Entry<String, OnlineUser>> it = entry.iterator(); it
				.hasNext();) {
			Map.Entry<String, OnlineUser> temp = it.next();
			OnlineUser ou = temp.getValue();
			this.persistOnlineUser(ou);
			it.remove();
		}
		logger
				.info("--=============UserLogRecordStore Finished:============--");
	}

	/**
	 * 获取最大在线用户数
	 */
	public MaxOnlineUser getMaxOnlineUser() {
		// The static cached peak wins. The subclass is asked only while nothing is cached, and its
		// answer is not cached here.
		if(maxOnlineUser != null){
			return maxOnlineUser;
		}
		return this.getHistoryMaxOnlineUser();
	}

	/**
	 * 保存单个用户记录数据
	 * @param ou
	 */
	public abstract void persistOnlineUser(OnlineUser ou);

	/**
	 * 设置最大在线用户记录
	 */
	public void setCurrentMaxOnlineUser(Integer maxNumber) {
		// Each call builds a new record dated now, replaces the static cache and hands the record
		// to persistMaxOnlineUser.
		MaxOnlineUser max = new MaxOnlineUser();
		max.setCurrentDate(Calendar.getInstance().getTime());
		max.setUserCount(maxNumber);
		this.setMaxOnlineUser(max);
		this.persistMaxOnlineUser(max);
	}

	/**
	 * 获取历史最大在线用户
	 * @return
	 */
	public abstract MaxOnlineUser getHistoryMaxOnlineUser();

	/**
	 * 持久化最大在线用户
	 * @param maxUser
	 */
	public abstract void persistMaxOnlineUser(MaxOnlineUser maxUser);

	/**
	 * 保存本次的最大在线用户记录
	 */
	private void setMaxOnlineUser(MaxOnlineUser max) {
		// Replaces the static cached peak; userLogin calls this while holding the class lock.
		if (maxOnlineUser == null) {
			maxOnlineUser = max;
		} else {
			synchronized (maxOnlineUser) {
				maxOnlineUser = max;
			}
		}
	}
	public String getKeyUserLogStore() {
		return keyUserLogStore;
	}

	public void setKeyUserLogStore(String keyUserLogStore) {
		this.keyUserLogStore = keyUserLogStore;
	}
	
	public String getUserLogStoreEnable() {
		return userLogStoreEnable;
	}

	public void setUserLogStoreEnable(String userLogStoreEnable) {
		this.userLogStoreEnable = userLogStoreEnable;
	}

	public String getLoginTimeout() {
		return loginTimeout;
	}

	public void setLoginTimeout(String loginTimeout) {
		this.loginTimeout = loginTimeout;
	}

	public String getLoginDuplication() {
		return loginDuplication;
	}

	public void setLoginDuplication(String loginDuplication) {
		this.loginDuplication = loginDuplication;
	}
	
}
