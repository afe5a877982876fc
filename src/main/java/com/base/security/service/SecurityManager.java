package com.base.security.service;

import java.util.Map;

/**
 * URL,用户-权限
 * 接口
 * 
 */
public interface SecurityManager {
	/**
	 * 加载URL权限信息
	 * 
	 */
	public Map<String,String> loadUrlAuthorities();
	
	/**
	 * 重新加载URL权限信息
	 * 
	 */
	public void reloadUrlAuthorities();
	/**
	 * 加载用户权限信息
	 * 
	 */
	public Map<Integer, String> loadUserResources();
	/**
	 * 重新加载用户权限
	 */
	public void reloadUserResources() ;
	/**
	 * 获取用户权限
	 * @param userId
	 * 
	 */
	public String getResourceOfUser(Integer userId);
	
}
