package com.base.security.service;

import com.base.organization.DAPType;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.security.GroupOrUserExistException;
import com.base.security.entity.Resource;
import com.base.security.entity.RoleResource;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：安全操作管理器接口定义
 * 
 */
public interface SecurityEntityManager {
	/**
	 * Returns null for an unknown name; DefaultSecurityManager turns that null into
	 * UsernameNotFoundException at login.
	 */
	public SecurityUser getUserByUsername(String username);

	/**
	 * Takes the user id as a String, while getUserRoleOfUser and getUserRoles(Integer, String)
	 * take it as an Integer.
	 */
	public SecurityUser getUserById(String userId);

	/**
	 * 按部门和职位查找人员
	 * 
	 * @param positionId
	 *            职位的id
	 * @param positionName
	 *            职位
	 * @return
	 */
	public List<SecurityUser> getUserByPosition(Integer positionId,
			String positionName);

	public List<SecurityUser> getUserByPositionName(String positionName);

	public List<SecurityUser> getUserByPositonId(Integer positionId);

	public SecurityRole getRoleByValue(String roleValue);

	public SecurityRole getRoleById(Integer roleId);

	/**
	 * hasPrivilege passes this result on unchecked, so a null for an unknown value makes the check
	 * answer false.
	 */
	public Resource getResourceByValue(String resourceValue);

	public Resource getResourceById(String resourceId);

	/**
	 * These overloads return SecurityRole objects; the (Integer, String) overload returns UserRole
	 * links instead.
	 */
	public List<SecurityRole> getUserRoles(String userId);

	public List<SecurityRole> getUserRoles(SecurityUser user);

	// ~ RoleName:getResources
	public List<Resource> getRoleResources(String roleName);

	// ~ RoleName,resourceType:getResources
	public List<Resource> getRoleResources(String roleName, String resourceType);

	public List<Resource> getRoleResources(SecurityRole role);

	/**
	 * 
	 * @param filter
	 *            过滤条件
	 * @return
	 */
	public List<SecurityRole> getRoles(String filter);

	/***
	 * 
	 * @param resourceType
	 *            类型
	 * @return
	 */
	public List<Resource> getResources(String resourceType);

	/**
	 * hasPrivilege calls isEmpty and contains on this result, so it must be a list, possibly
	 * empty, never null.
	 */
	public List<Resource> getResources(SecurityUser user);

	/***
	 * 
	 * @param user
	 * @param resourceType
	 * @return
	 */
	public List<Resource> getResources(SecurityUser user, String resourceType);

	/***
	 * 得到拥有这个权限的角色
	 * 
	 * @param resourceValue
	 * @return
	 */
	public List<SecurityRole> getRolesOfResource(String resourceValue);

	/***
	 * 得到拥有这个角色的用户
	 * 
	 * @param roleId
	 * @return
	 */
	public List<SecurityUser> getUsersOfRole(String roleId);

	public List<SecurityUser> getUsersByRolename(String rolename);

	/**
	 * loadUserResources iterates this result without a null check.
	 */
	public List<SecurityUser> getAllUsers();

	public List<SecurityUser> getAllDisableUsers();

	public SecurityUser saveUser(SecurityUser user);

	public SecurityRole saveRole(SecurityRole role);

	public Resource saveResource(Resource resource);

	public UserRole saveUserRole(UserRole userRole);

	public RoleResource saveRoleResource(RoleResource resourceRole);

	public List<SecurityUser> getUsersOfFullname(String fullname);

	public List<DepartmentAndPerson> getDepartmentAndPerson(Integer departmentId,
			Integer userId);

	public List<SecurityRole> getRoleByDisplayName(String dispayName);

	public List<DepartmentAndPerson> getDepartmentAndUserByRoleId(Integer roleid);

	public List getResourceIdsByRoleId(Integer roleId);

	public List<Resource> getResourcesByRoleId(Integer roleId);

	// 查询某一个用户有什么角色
	public List<UserRole> getUserRoleOfUser(Integer userId);

	// 查询某一个角色有哪些用户
	public List<UserRole> getUserRoleOfRole(Integer roleId);

	// 根据角色id查询用户
	public List<SecurityUser> getUserByRole(Integer roleId);

	/**
	 * hasRole calls isEmpty on this result without a null check and treats any non-empty result as
	 * holding the role.
	 */
	public List<UserRole> getUserRoles(Integer userId, String roleValue);

	public List<RoleResource> getRoleResourceOfRole(Integer Roleid);

	public List<RoleResource> getRoleResourceOfRes(Integer resid);

	/**
	 * User first, then role; both are Integer, so swapped arguments still compile.
	 */
	public void deleteUserRole(Integer userid, Integer roleId);

	/**
	 * Resource first, then role; swapped arguments also compile here.
	 */
	public void deleteRoleResource(Integer resId, Integer roleId);

	/**
	 * User id list first, role id second; both are String.
	 */
	public void mergeUserRole(String users, String roleId);

	public void mergeRolesOfUser(String userroles, String UserId);

	/**
	 * 通过资源id 查询资源角色
	 * 
	 * @return
	 */
	public List<SecurityRole> getRolesByResourceId(Integer resouceId);

	/***
	 * 功能:取得所有的角色
	 * 
	 * @return
	 */
	public List<SecurityRole> getAllSecurityRole();

	/**
	 * Resource ids first, role id second; both are String.
	 */
	public void mergeRoleResource(String resourceIds, String roleId);

	/***
	 * 功能:取得所有的资源对象
	 * 
	 * @return
	 */
	public abstract List<Resource> getAllResource();
	
	/**
	 * 根据显示名称获取资源
	 * @return 返回资源对象
	 */
	public List<Resource> getResourcesByDisplayName(String contents);

	/***
	 * 将所有的用户对象放一个Map中
	 * 
	 * @return Map Key is [id] value is [user]
	 */
	public Map<Integer, SecurityUser> getAllUserMap();

	/***
	 * 将所有的用户对象放一个Map中
	 * 
	 * @return Map Key is [id] value is [user]
	 */
	public abstract Map<String, SecurityUser> getAllUserStringMap();

	/**
	 * 将所有得用户对象放在MAP中，key为用户登录名，value为用户
	 * 
	 * @return
	 */
	public Map<String, SecurityUser> getAllUserMapOfUserName();

	/**
	 * 取得所有的顶级用户组
	 * 
	 * @return
	 */
	public List<SecurityGroup> getTopSecurityGroup();

	/**
	 * 取得所有的子用户组
	 * 
	 * @param parentGroupName
	 * @return
	 */
	public List<SecurityGroup> getChildSecurityGroup(String parentGroupName);

	/**
	 * 新增一个SecurityGroup
	 * 
	 * @param sg
	 * @throws GroupOrUserExistException
	 */
	public void saveSecurityGroup(SecurityGroup sg)
			throws GroupOrUserExistException;

	/**
	 * 通过组名称查询
	 * 
	 * @param groupName
	 * @return
	 */
	public SecurityGroup getGroupByGroupName(String groupName);

	/**
	 * 模糊查询
	 * 
	 * @param displayName
	 * @return
	 */
	public List<SecurityGroup> getGroupByDisplayName(String displayName);

	public List<SecurityGroup> getSecurityGroupByDisplayName(String displayName);

	/**
	 * 将人员加入组中
	 * 
	 * @param authorizables
	 * @param groupName
	 */
	public void addAuthorizableToGroup(String[] authorizables, String groupName);

	/**
	 * 将所有的SecurityGroup放一个Map中
	 * 
	 * @return
	 */
	public Map<String, SecurityGroup> getSecurityGroupNameMap();

	public List<SecurityGroup> getAllSecurityGroup();

	/**
	 * 通过fullname模糊查询人员,将人员加入组的时候是用
	 * 
	 * @param value
	 * @return
	 */
	public List<SecurityUser> getUsersByFullname(String value);

	public List<SecurityUser> getDisableUsersByFullname(String value);

	/**
	 * 将组下面的人员移除
	 * 
	 * @param authorizables
	 * @param groupName
	 */
	public void removeAuthorizableFromGroup(String[] authorizables,
			String groupName);

	/**
	 * 删除用户组
	 * 
	 * @param authorizables
	 */
	public void deleteSecurityGroup(String[] authorizables);

	public List<SecurityGroup> getAllEnabledGroup();

	/**
	 * 修改用户组的状态为禁用状态
	 * 
	 * @param groupId
	 */
	public void disableSecurityGroup(Long groupId);

	public Map<String, SecurityGroup> getAllGroupMapOfGroupName();

	/**
	 * Group ids are typed as Integer here and Long in disableSecurityGroup.
	 */
	public SecurityGroup getSecurityGroupById(Integer groupId);

	public void updateSecurityUser(SecurityUser user);

	public List<DepartmentAndPerson> getAllDepartmentAndPerson(DAPType personType);

	public List<String> getModule();

	public List<Resource> getResourceByModule(String module);

	public List<Resource> getResourceByModuleNull();

	public List<Resource> getResourceByModuleRoleId(String module, Integer roleId);

	public List<Resource> getResourceByModuleNullRoleId(Integer roleId);
	
	public List<String> getNullModule(Integer roleId);

	/**
	 * 根据编号拿资源
	 * 
	 * @param resourceCode 资源编号
	 * @return List<Resource> 集合     注：多个
	 */
	public List<Resource> getResourcesByCode(String resourceCode);
	
	public Map getUserNameAndDepartment();
	
	public String getUserNameByIds(String userIds);
	
	/**
	 * 获取用户组的所有用户
	 * @param groupId
	 * @return
	 */
	public List<SecurityUser> getUserByGroup(Integer groupId) ;
	
	/**
	 * User ids first, then group id; both are String.
	 */
	public void mergeUserGroup(String userIds, String groupId) ;
	
	/**
	 * User first, then group; both are Integer, so swapped arguments still compile.
	 */
	public void deleteUserGroup(Integer userId, Integer groupId) ;
}
