/*
 * Holds the option key names, the exact "yes" and "no" option values, and the defaults (a 50-user
 * limit and a 3600-second idle timeout) shared by the online-user tracking code.
 */
package com.base.security.onlineuser;

/**
 * 常量定义
 */
public final class KMPSSOConstDef {
	/**
	 * 用户登陆登出历史记录存储方式
	 */
	public final static String USERLOG_STORE_WAY = "KEYUserLogStore";
	/**
	 * 用户登陆登出历史记录存储开关
	 */
	public final static String USERLOG_STORE_ENABLE = "UserLogStoreEnable";
	/**
	 * 用户多长时间无活动认为下线时间
	 */
	public final static String KMP_LOGIN_TIMEOUT = "LoginTimeout";
	/**
	 * 是否限制用户使用相同用户登录
	 */
	public final static String DUPLICATION_ENABLE = "LoginDuplication";
	
	/**
	 * 密码加密方式
	 */
	public final static String PASSWORD_ENCRYPT = "PasswordEncrypt"; 
	/**
	 * 用户最大数
	 */
	public final static String USER_LIMIT = "UserLimit";
	/**
	 * Option值
	 */
	public final static String KMP_SSO_CONFIGOPTION_Y = "yes";
	/**
	 * Option values are compared exactly and are case-sensitive, so "No" or "YES" counts as
	 * neither value.
	 */
	public final static String KMP_SSO_CONFIGOPTION_N = "no";
	
	/**
	 * 默认的用户最大限制为50
	 */
	public final static int KMP_USER_LENCENSE_COUNT = 50; 
	
	/**
	 * SysOptions登陆默认超时的时间（秒）
	 */
	public final static long DEFAULT_LOGINTIMEOUT = 3600;
}
