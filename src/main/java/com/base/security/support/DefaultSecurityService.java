/*
 * Answers permission questions through the SecurityEntityManager. Each resource overload rejects
 * null or empty input, resolves user and resource to entities, and ends in
 * hasPrivilege(SecurityUser, Resource), which tests whether the resource is in the user's resource
 * list. Role checks fetch the user's links to one role value and succeed when any exist. The
 * entity manager must be injected before any check with valid input.
 */
package com.base.security.support;

import com.base.security.SecurityConst;
import com.base.security.entity.Resource;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;
import com.base.security.service.SecurityEntityManager;
import com.base.security.service.SecurityService;

import java.util.List;

public class DefaultSecurityService implements SecurityService {
	private SecurityEntityManager securityEntityManager;

	
	
	public boolean hasPrivilege(SecurityUser user, Resource r) {
		if (user == null || r == null) {
			return false;
		}
		List<Resource> resources = securityEntityManager.getResources(user);
		if (resources.isEmpty()) {
			return false;
		}
		// Membership goes by Resource.equals, so the passed resource need not be the same instance
		// as the listed one.
		return resources.contains(r);
	}

	public boolean hasPrivilege(String userId, Resource r) {
		if (userId == null || "".equals(userId) || r == null) {
			return false;
		}
		// A null lookup result is caught by the delegate's null check and gives false.
		return hasPrivilege(securityEntityManager.getUserById(userId),r);
	}

	public boolean hasPrivilege(SecurityUser user, String resourceValue) {
		if (resourceValue == null || "".equals(resourceValue) || user == null) {
			return false;
		}
		return hasPrivilege(user,securityEntityManager.getResourceByValue(resourceValue));
	}

	public boolean hasPrivilege(String userId, String resourceValue) {
		if (resourceValue == null || "".equals(resourceValue) || userId == null || "".equals(userId)) {
			return false;
		}
		// Both lookups run before the delegate, which returns false if either yields null.
		return hasPrivilege(securityEntityManager.getUserById(userId),securityEntityManager.getResourceByValue(resourceValue));
	}
	
	public boolean hasPrivilegeByResourceId(SecurityUser user, String resourceId) {
		if (resourceId == null || "".equals(resourceId) || user == null) {
			return false;
		}
		return hasPrivilege(user,securityEntityManager.getResourceById(resourceId));
	}
	
	
	public boolean hasPrivilegeByResourceCode(SecurityUser user, String resourceCode) {
		if (resourceCode == null || "".equals(resourceCode) || user == null) {
			return false;
		}
		List list = securityEntityManager.getResourcesByCode(resourceCode);
		if(list==null||list.size()==0){
			return false;
		}
		// Only the first resource with this code is tested, so a user holding only a later match
		// gets false.
		return hasPrivilege(user,(Resource)list.get(0));
	}

	public boolean hasPrivilegeByResourceId(String userId, String resourceId) {
		if (resourceId== null || "".equals(resourceId) || userId == null || "".equals(userId)) {
			return false;
		}
		return hasPrivilege(securityEntityManager.getUserById(userId),securityEntityManager.getResourceById(resourceId));
	}

	public boolean hasRole(SecurityUser user, String roleValue) {
		if (roleValue == null || "".equals(roleValue) || user == null) {
			return false;
		}
		// Any link between the user and the role value counts; the links themselves are not
		// inspected.
		List<UserRole>  roles= securityEntityManager.getUserRoles(user.getUserId(), roleValue);
		if(!roles.isEmpty()){
			return true;
		}else{
			return false;
		}
	}
	public boolean hasRole(String userId, String roleValue) {
		if (roleValue == null || "".equals(roleValue) ||userId==null||"".equals(userId)) {
			return false;
		}
		// Integer.parseInt throws NumberFormatException for a non-numeric id such as "abc" instead
		// of returning false.
		List<UserRole>  roles= securityEntityManager.getUserRoles(Integer.parseInt(userId), roleValue);
		if(!roles.isEmpty()){
			return true;
		}else{
			return false;
		}
	}
	
	

	public boolean hasURLPrivilege(String userId, String url) {
		if (url == null || "".equals(url) || userId == null || "".equals(userId)) {
			return false;
		}
		// The URL is looked up as a resource value, so URL resources must store the URL as their
		// value.
		return hasPrivilege(userId,url);
	}

	public boolean hasURLPrivilege(SecurityUser user, String url) {
		if (url == null || "".equals(url) || user == null) {
			return false;
		}
		return hasPrivilege(user,url);
	}

	public SecurityEntityManager getSecurityEntityManager() {
		return securityEntityManager;
	}

	public void setSecurityEntityManager(
			SecurityEntityManager securityEntityManager) {
		this.securityEntityManager = securityEntityManager;
	}

	/*
	 * 判断是否为系统管理员
	 */
	public boolean isSysAdmin(SecurityUser user) {
		if(user ==null) {
			return false;
		}
		// A user linked to the role value SecurityConst.ROLE_ADMIN counts as administrator.
		return this.hasRole(user, SecurityConst.ROLE_ADMIN);
	}

	/* 
	 * 判断是否为系统管理员
	 */
	public boolean isSysAdmin(String userId) {
		if(userId ==null || "".equals(userId)) {
			return false;
		}
		// A non-numeric id fails in hasRole's parse as described there.
		return this.hasRole(userId, SecurityConst.ROLE_ADMIN);
	}
}
