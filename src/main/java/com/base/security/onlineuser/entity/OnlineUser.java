/*
 * JPA entity stored in table bp_UserLoginRecord that describes one login session: login id,
 * display name, IP, login and last-activity times, and a comma-separated list of modules visited.
 * The three-argument constructor stamps both times with the current time. act() then derives a
 * module name from each request URI, adds it to the record's module list and refreshes the
 * last-activity time. The session duration is not persisted; getTimeInterval computes it from the
 * two calendars.
 */
package com.base.security.onlineuser.entity;

import com.base.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Entity
@Table(name = "bp_UserLoginRecord")
@NamedQueries( {
		// Newest logins come first, and logins with the same time are ordered by login id.
		@NamedQuery(name = "onlineUser.getAll", query = "select ou from OnlineUser as ou order by ou.loginTime desc,ou.loginId"),
		@NamedQuery(name = "onlineUser.getAllCount", query = "select count(*) from OnlineUser as ou"), })
public class OnlineUser {
	// act() skips these 7 characters plus the following slash, which is why it cuts at index 8.
	public final static String MODULE_PREFIX = "modules";
	private final static Log logger = LogFactory.getLog(OnlineUser.class);
	@Id
	private String loginId;
	// 用户名（显示用）
	private String userName;

	// 用户登录时间
	private Calendar loginTime;

	// 用户最新活动时间
	private Calendar latestActTime;
	// 使用模块
	private String modules;
	// 记录用户登录IP
	private String ipAddress;
	//用户登陆时间
	private Date loginTimeDate;
	//不在数据库中保存，用于保存在线时长
	@Transient
	private  long timeInterval;
	
	public OnlineUser() {
	}

	// Sets no loginId, so it stays null until setLoginId is called.
	public OnlineUser(String userName, Calendar loginTime,
			Calendar latestActTime, String modules,Date loginTimeDate,String ipAddress) {
		this.userName = userName;
		this.loginTime = loginTime;
		this.latestActTime = latestActTime;
		this.modules = modules;
		this.loginTimeDate=loginTimeDate;
		this.ipAddress=ipAddress;
		// Fills the transient field from the calendars just assigned, but getTimeInterval
		// recomputes the value and never reads this field.
		this.timeInterval = this.getTimeInterval();
	}

	/**
	 * 构造函数
	 */
	public OnlineUser(String loginId, String userName, String ip) {
		this.loginId = loginId;
		this.userName = userName;
		// Login time and last-activity time are taken milliseconds apart, so the duration starts
		// near 0 until the activity time moves.
		this.loginTime = Calendar.getInstance();
		this.latestActTime = Calendar.getInstance();
		this.ipAddress = ip;
		this.loginTimeDate = Calendar.getInstance().getTime();
	}
	
	/**
	 * 用户活动处理
	 */
	public void act(HttpServletRequest request, OnlineUser ou) {
		// Updates the passed record ou, not this object.
		String modules = ou.getModules();
		String rootContext = request.getContextPath();
		String root_prefix = rootContext + "/";
		logger.debug("得到的contextPath:" + rootContext);
		String contextTemp = request.getRequestURI();
		logger.debug("得到的RequestURI:" + contextTemp);
		//其他资源时，modules指向传来值
		String currentModules = null;

		if (contextTemp != null && !"".equals(contextTemp)) {
			// Strips the context path and its slash when the URI starts with them, and otherwise
			// keeps the whole URI. For example, context /app and URI /app/modules/crm/list.do give
			// other = modules/crm/list.do.
			String other = contextTemp.substring(((contextTemp
					.indexOf(root_prefix) == 0)) ? (contextTemp
					.indexOf(root_prefix) + root_prefix.length()) : 0);
			logger.debug("other:" + other);
			// No slash left means a top-level page, which is counted as the home module.
			if (other.indexOf("/") == -1) {
				// home
				currentModules = "home";
			} else {
				// Only paths starting with the module prefix name a module. Any other path
				// containing a slash leaves currentModules null.
				if (other.startsWith(MODULE_PREFIX)) {
					String temp = other.substring(8);
					// 模块名后没有"/"时取整个剩余部分
					int end = temp.indexOf("/");
					// For example, modules/crm/list.do gives temp crm/list.do and module crm,
					// while modules/crm gives crm.
					currentModules = end == -1 ? temp : temp.substring(0, end);
				}
			}
		}
		logger.debug("currentModules:" + currentModules);
		// The first value found replaces an empty list, even when that value is null.
		if (modules == null || "".equals(modules)) {
			modules = currentModules;
			ou.setModules(modules);
		} 
		else {
			if (currentModules != null && !("".equals(currentModules))) {
				// 不能包含该名称
				if (!StringUtils.contains(currentModules, modules)) {
					StringBuffer buffer = new StringBuffer();
					// For example, an existing list of home plus a new module crm gives home,crm.
					buffer.append(modules).append(",").append(currentModules);
					modules = buffer.toString();
					ou.setModules(modules);
				}
			}
		}
		// 设置最后访问时间
		ou.setLatestActTime(Calendar.getInstance());
	}
	
	/**
	 * 获取用户最近活动时间
	 */
	public Calendar getLatestActTime() {
		return latestActTime;
	}

	/**
	 * 设置用户活动时间
	 */
	public void setLatestActTime(Calendar latestActTime) {
		this.latestActTime = latestActTime;
	}

	/**
	 * 获取登录号
	 */
	public String getLoginId() {
		return loginId;
	}

	/**
	 * 设置登录号
	 */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	/**
	 * 获取用户登录时间
	 */
	public Calendar getLoginTime() {
		return loginTime;
	}

	/**
	 * 设置用户登录时间
	 */
	public void setLoginTime(Calendar loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * 获取用户所使用模块
	 */
	public String getModules() {
		return modules;
	}

	/**
	 * 设置用户使用模块
	 */
	public void setModules(String modules) {
		this.modules = modules;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Date getLoginTimeDate() {
		return loginTimeDate;
	}

	public void setLoginTimeDate(Date loginTimeDate) {
		this.loginTimeDate = loginTimeDate;
	}

	// Returns the last-activity time minus the login time in milliseconds, or 0 when either time
	// is null. For example, a login at 10:00:00 and activity at 10:30:00 give 1,800,000.
	public long getTimeInterval() {
		if((this.getLoginTime() != null) && (this.getLatestActTime() != null)){
			return (this.getLatestActTime().getTimeInMillis() - this.getLoginTime().getTimeInMillis());
		}
		else{
			return 0;
		}
	}

	// Sets only the transient field, which getTimeInterval does not read.
	public void setTimeInterval(long timeInterval) {
		this.timeInterval = timeInterval;
	}
}
