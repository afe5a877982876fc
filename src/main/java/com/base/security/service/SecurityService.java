/*
 * Yes-or-no permission checks for a user, given as an entity or an id string, against a resource
 * named by entity, value, id, code or URL, plus role and system-administrator checks.
 */
package com.base.security.service;

import com.base.security.entity.Resource;
import com.base.security.entity.SecurityUser;

public interface SecurityService {
	public boolean hasPrivilege(SecurityUser user,Resource r);
	public boolean hasPrivilege(String userId,Resource r);
	public boolean hasPrivilege(SecurityUser user,String resourceValue);
	public boolean hasPrivilege(String userId,String resourceValue);
	
	public boolean hasURLPrivilege(String userId,String url);
	public boolean hasURLPrivilege(SecurityUser user,String url);
	public boolean hasPrivilegeByResourceId(SecurityUser user,String resourceId);
	/**
	 * Takes a resource code rather than its value or id, and a code can match more than one
	 * resource.
	 */
	public boolean hasPrivilegeByResourceCode(SecurityUser user,String resourceCode);
	public boolean hasPrivilegeByResourceId(String userId,String resourceId);
	public boolean hasRole(SecurityUser user,String roleValue);
	public boolean hasRole(String userId,String roleValue);
	/******
	 * 判断是否为系统管理员
	 * @param user
	 * @return
	 */
	public boolean isSysAdmin(SecurityUser user);
	
	/******
	 * 判断是否为系统管理员
	 * @param userId
	 * @return
	 */
	public boolean isSysAdmin(String userId);
	
}
