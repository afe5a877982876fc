/*
 * Implements SecurityEntityManager on top of injected DAOs for users, roles, resources, groups,
 * the UserRole, RoleResource and UserGroup link tables, and department-person records. Most
 * lookups first check their argument, return null or a fresh empty list when it is null or empty,
 * and otherwise run a named query with positional parameters. The merge methods replace a whole
 * link set: they delete every existing link for one role, user or group through HQL built by the
 * matching delete method, parse a comma-separated id string, load the entities with findByIds and
 * insert one link per loaded entity. Several helpers load every user or group once and index them
 * in a map, which the group-hierarchy and name-formatting methods then use. Each DAO field starts
 * null and is set only through its setter, so the setters must run before any method that uses
 * that DAO.
 */
package com.base.security.support;

import com.base.organization.DAPType;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.service.IDepartmentAndPersonDAO;
import com.base.security.GroupOrUserExistException;
import com.base.security.dao.IResourceDao;
import com.base.security.dao.IRoleResourceDao;
import com.base.security.dao.ISecurityGroupDao;
import com.base.security.dao.ISecurityRoleDao;
import com.base.security.dao.ISecurityUserDao;
import com.base.security.dao.IUserGroupDao;
import com.base.security.dao.IUserRoleDao;
import com.base.security.entity.Resource;
import com.base.security.entity.RoleResource;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserGroup;
import com.base.security.entity.UserRole;
import com.base.security.service.SecurityEntityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultSecurityEntityManager implements SecurityEntityManager {
	/**
	 * Used only by getUserById to log the incoming id at debug level.
	 */
	private static final Log logger = LogFactory.getLog(DefaultSecurityEntityManager.class);
	// 用户信息dao
	private ISecurityUserDao securityUserDao;
	// 资源信息dao
	private IResourceDao resourceDao;
	// 角色信息dao
	private ISecurityRoleDao securityRoleDao;
	// 组信息dao
	private ISecurityGroupDao securityGroupDao;
	// 用户角色信息dao
	private IUserRoleDao userRoleDao;
	// 用户组信息dao
	private IUserGroupDao userGroupDao;
	// 角色资源信息dao
	private IRoleResourceDao roleResourceDao;
	// 部门人员dao，查询部门与人员，人员与岗位信息
	private IDepartmentAndPersonDAO departmentAndPersonDAO;
	
	/**
	 * Accessor pair for the link-table DAO that mergeUserGroup inserts UserGroup rows through.
	 */
	public IUserGroupDao getUserGroupDao() {
		return userGroupDao;
	}

	public void setUserGroupDao(IUserGroupDao userGroupDao) {
		this.userGroupDao = userGroupDao;
	}

	/**
	 * 查询用户信息
	 */
	public SecurityUser getUserByUsername(String username)
	{
		// Returns null for a null or empty username instead of sending it to the DAO.
		if(username==null||"".equals(username)) return null;
		return securityUserDao.getUserByUsername(username);
		
	}
	/**
	 * Passes fullname unchanged, whereas getUsersOfFullname sends the same named query the value
	 * wrapped in % signs.
	 */
	public List<SecurityUser> getUsersByFullname(String fullname)
	{
		List<SecurityUser> list=new ArrayList<SecurityUser>();
		if(fullname==null||"".equals(fullname))
		{
			return list;
		}
		return this.securityUserDao.findAllByNamedQuery("user.searchUserByFullName", new Object[]{fullname});
	}
	public List<SecurityUser> getDisableUsersByFullname(String fullname){
		List<SecurityUser> list=new ArrayList<SecurityUser>();
		if(fullname==null||"".equals(fullname))
		{
			return list;
		}
		// The name is wrapped as %fullname%, so for example "an" is sent as "%an%".
		return this.securityUserDao.findAllByNamedQuery("user.searchDisableUserByFullName", new Object[]{"%"+fullname+"%"});
	}
	public SecurityGroup getGroupByGroupName(String groupName)
	{
		if(groupName==null||"".equals(groupName)){
			return null;
		}
		// Several rows may match one group name; only the first is returned, and an empty or null
		// result gives null.
		List list=securityGroupDao.findAllByNamedQuery("group.getByGroupName",new Object[]{groupName});
		if(list!=null&&list.size()>0){
			return (SecurityGroup)list.get(0);
		}else{
			return null;
		}
	}
	public List<SecurityGroup> getGroupByDisplayName(String displayName)
	{
		// Unlike most list lookups here, empty input yields null rather than an empty list.
		if(displayName==null||"".equals(displayName)){
			return null;
		}
		return securityGroupDao.findAllByNamedQuery("group.getByDisplayName",new Object[]{displayName});

	}
	public SecurityUser getUserById(String userId)
	{
		logger.debug("user id :"+userId);
		if(userId==null||"".equals(userId))return null;
			// The id arrives as text and is parsed, so a non-numeric value throws
			// NumberFormatException.
			return this.securityUserDao.get(Integer.parseInt(userId));
	}
	
	/**
	 * Maps each person's username to the departmental unit from the BELONG-type department-person
	 * records; when one username appears in several records, the later record overwrites the
	 * earlier entry.
	 */
	public Map getUserNameAndDepartment(){
		Map map = new HashMap();
		List list = this.getAllDepartmentAndPerson(DAPType.BELONG);
		if(null != list && list.size() > 0){
			for (int i=0;i<list.size();i++){
				DepartmentAndPerson dp = (DepartmentAndPerson)list.get(i);
				map.put(dp.getPerson().getUsername(), dp.getDepartmentalUnit());
			}
		}
		return map;
	}
	/**
	 * 查询角色信息
	 */
	public SecurityRole getRoleByValue(String roleValue)
	{
		if(roleValue==null || "".equals(roleValue)) return null;
		// Matches the rolename property exactly; if several roles share the name, the first one
		// returned by the DAO wins.
		List<SecurityRole>  roles=this.securityRoleDao.findAllByProperty("rolename", roleValue);
		if(roles.isEmpty()) return null;
		return roles.get(0);
	}
	public SecurityRole getRoleById(Integer id)
	{
		if(id==null) return null;
		return this.securityRoleDao.get(id);
	}
	/**
	 * 查询资源信息
	 */
	public Resource getResourceByValue(String value)
	{
		if(value==null || "".equals(value)) return null;
		// Same first-match rule as getRoleByValue, applied to the resource value property.
		List<Resource> resources=this.resourceDao.findAllByProperty("value",value);
		if(resources.isEmpty()) return null;
		return resources.get(0);
	}
	public Resource getResourceById(String resourceId)
	{
		if(resourceId==null || "".equals(resourceId)) return null;
		// Parsed with Integer.parseInt, so a non-numeric id throws before the DAO is reached.
		return this.resourceDao.getById(Integer.parseInt(resourceId));
	}
	
	public List<Resource> getResources(String type)
	{
		// The type is passed through without a null or empty check.
		return securityUserDao.findAllByNamedQuery("resource.getResourcesByType",new Object[]{type});
	}
	public Resource saveResource(Resource r)
	{
		 // saveOrUpdate is given the caller's object, and that same reference is returned.
		 this.resourceDao.saveOrUpdate(r);
		 return r;
	}

	public SecurityRole saveRole(SecurityRole role)
	{
		this.securityRoleDao.saveOrUpdate(role);
		return role;
	}

	public SecurityUser saveUser(SecurityUser user)
	{
		this.securityUserDao.saveOrUpdate(user);
		return user;
	}
	
	/**
	 * An empty role name yields a new empty list; otherwise resources are found through the role
	 * name.
	 */
	public List<Resource> getRoleResources(String roleValue)
	{
		List<Resource> result=new ArrayList<Resource>();
		if(roleValue==null ||"".equals(roleValue)) return result;
		return resourceDao.findAllByNamedQuery("resource.getByRole",new Object[]{roleValue});
		
	}
	public List<Resource> getRoleResources(SecurityRole role)
	{
		List<Resource> result=new ArrayList<Resource>();
		if(role==null) return result;
		// Delegates by role name, so a role whose rolename is empty also yields an empty list.
		return  getRoleResources(role.getRolename());
	}
	
	public List<Resource> getRoleResources(String roleValue, String resourceType)
	{
		List<Resource> result=new ArrayList<Resource>();
		// Both the role name and the resource type are required; either missing gives an empty
		// list.
		if(roleValue==null ||"".equals(roleValue)) return result;
		if(resourceType==null ||"".equals(resourceType)) return result;
		return resourceDao.findAllByNamedQuery("resource.getByRoleWithType",new Object[]{roleValue,resourceType});
	}
	
	public List<SecurityRole> getRoles(String roleType)
	{
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		if(roleType==null||"".equals(roleType)) return result;
		return resourceDao.findAllByNamedQuery("role.getByType",new Object[]{roleType});	
	}
	public List<SecurityRole> getUserRoles(String userId)
	{
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		if(userId==null ||"".equals(userId)) return result;
		// The id string is parsed to an Integer before binding, so non-numeric text throws
		// NumberFormatException.
		return resourceDao.findAllByNamedQuery("role.getByUser",new Object[]{Integer.parseInt(userId)});
	}
	public List<SecurityRole> getUserRoles(SecurityUser user)
	{
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		if(user==null) return result;
		// Binds the user's own id object, so this overload does no parsing.
		return resourceDao.findAllByNamedQuery("role.getByUser",new Object[]{user.getUserId()});
	}
	public List<Resource> getResources(SecurityUser user){
		List<Resource> result=new ArrayList<Resource>();
		if(user==null) return result;
		return resourceDao.findAllByNamedQuery("resource.getByUser",new Object[]{user.getUserId()});
	}
	public List<Resource> getResources(SecurityUser user ,String resourceType){
		List<Resource> result=new ArrayList<Resource>();
		// Needs both a user and a non-empty type; otherwise returns an empty list.
		if(user==null||resourceType==null||"".equals(resourceType)) return result;
		return resourceDao.findAllByNamedQuery("resource.getByUserWithType",new Object[]{user.getUserId(),resourceType});
	}
	public List<SecurityRole> getRolesOfResource(String resourceValue){
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		if(resourceValue==null||"".equals(resourceValue)) return result;
		return resourceDao.findAllByNamedQuery("resource.getRolesOfResource",new Object[]{resourceValue});
	}
	public List<SecurityUser> getUsersOfFullname(String fullname){
		List<SecurityUser> list=new ArrayList<SecurityUser>();
		if(fullname==null||"".equals(fullname))
		{
			return list;
		}
		return this.securityUserDao.findAllByNamedQuery("user.searchUserByFullName", new Object[]{"%"+fullname+"%"});
	}
	
	/**
	 * 部门与人员
	 */
	public List<DepartmentAndPerson> getDepartmentAndPerson(Integer departmentId,Integer userId){
		List<DepartmentAndPerson> result=new ArrayList<DepartmentAndPerson>();
		// Zero counts as missing for both ids, so either being null or 0 returns an empty list
		// without a query.
		if((departmentId==null||departmentId==0 ) ) return result;
		if((userId==null||userId==0)) return result;
		return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getDepartmentAndPerson",new Object[]{departmentId,userId});
	}
	
	public List<DepartmentAndPerson> getAllDepartmentAndPerson(DAPType dt){
		List<DepartmentAndPerson> result=new ArrayList<DepartmentAndPerson>();
		// The type is bound unchecked, including null.
		return this.departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getAllDepartmentAndPerson", new Object[]{dt});
	}
	/***
	 * 根据角色名称查询角色 
	 */
	public List<SecurityRole> getRoleByDisplayName(String displayName)
	{
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		if((displayName==null||"".equals(displayName))) return result;
		// Wraps the display name in % signs, e.g. "admin" becomes "%admin%".
		return securityRoleDao.findAllByNamedQuery("role.getByDisplayName",new Object[]{"%"+displayName+"%"});
	}
	/**
	 * 根据角色id 查询用户角色关联表
	 */
	public List<SecurityUser> getUserByRole(Integer roleId){
		List<SecurityUser> result=new ArrayList<SecurityUser>();
		// A role id of null or 0 returns an empty list.
		if((roleId==null||roleId==0 ) ) return result;
		return this.securityUserDao.findAllByNamedQuery("userRole.getUserByRole", roleId);
	}
	
	public List<DepartmentAndPerson> getDepartmentAndUserByRoleId(Integer roleId)
	{
		List<DepartmentAndPerson> result=new ArrayList<DepartmentAndPerson>();
		if((roleId==null||roleId==0 ) ) return result;
		// Same null-or-zero rule for the role id as getUserByRole.
		return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getDepartmentAndPersonByRole",new Object[]{roleId});
		
	}
	
	public List<Resource> getResourcesByRoleId(Integer roleId)
	{
		List<Resource> result=new ArrayList<Resource>();
		if((roleId==null||roleId==0 ) ) return result;
		return resourceDao.findAllByNamedQuery("resource.getByRoleId",new Object[]{roleId});
	}
	
    //根据角色id查询资源id
	public List getResourceIdsByRoleId(Integer roleId){
	    	List<Resource> result=new ArrayList<Resource>();
			if((roleId==null||roleId==0 ) ) return result;
			result=resourceDao.findAllByNamedQuery("resource.getByRoleId",new Object[]{roleId});
			List ids=new ArrayList();
			for(Resource r: result){
				// Converts whatever numeric type getId returns into an Integer, so callers receive
				// a list of Integer ids.
				ids.add(Integer.valueOf(r.getId().intValue()));
			}
			return ids;
	}
	
	/**
	 *根据角色id查询用户 
	 */
	public List<SecurityUser> getUsersOfRole(String roleId)
	{
		List<SecurityUser> users=new ArrayList<SecurityUser>();
		if(roleId==null||"".equals(roleId)) return users;
		// Parses the role id text; non-numeric input throws NumberFormatException.
		return securityUserDao.findAllByNamedQuery("user.getUsersOfRole",new Object[]{Integer.parseInt(roleId)});
	}
	public List<String> getNullModule(Integer roleId)
	{
		// No argument check; the role id is bound as given, including null.
		return resourceDao.findAllByNamedQuery("resource.getNullModule",new Object[]{roleId});
	}
	
	/**
	 * 根据角色名查询用户
	 */
	public List<SecurityUser> getUsersByRolename(String rolename)
	{
		List<SecurityUser> result=new ArrayList<SecurityUser>();
		if(rolename==null||"".equals(rolename)) return result;
		return securityUserDao.findAllByNamedQuery("user.getUsersByRolename",new Object[]{rolename});
	}
	
	/**
	 * 查询所有用户
	 */
	public List<SecurityUser> getAllUsers()
	{
		return securityUserDao.findAllByNamedQuery("user.getAll");
	}
	
	/**
	 * 查询所有失效的用户
	 */
	public List<SecurityUser> getAllDisableUsers()
	{
		return securityUserDao.findAllByNamedQuery("user.getAllDisable");
	}
	
	/**
	 * 查询所有角色
	 */
	public List<SecurityRole> getAllSecurityRole()
	{
		return securityRoleDao.findAllByNamedQuery("role.getAll");
	}
	
	/**
	 * 查询所有资源
	 */
	public List<Resource> getAllResource()
	{
		return resourceDao.findAllByNamedQuery("resource.getAll");
	}
	
	/**
	 * 根据名称模糊查询资源
	 */
	public List<Resource> getResourcesByDisplayName(String displayName)
	{
		
		// No argument check: a null displayName is concatenated as the text null, so the pattern
		// sent is "%null%".
		return resourceDao.findAllByNamedQuery("resource.getByDisplayName", new Object[]{"%"+displayName+"%"});
	}
	
	/**
	 * 根据用户id和角色名查询UserRole
	 */
	public List<UserRole> getUserRoles(Integer userId, String rolename)
	{
		// Both values are bound as given; neither is checked for null.
		return userRoleDao.findAllByNamedQuery("userRole.getUserRole", new Object[]{userId, rolename});
	}
	
	/**
	 * 查询某个资源的RoleResource
	 */
	public List<RoleResource> getRoleResourceOfRes(Integer resId)
	{
		List<RoleResource> rr=new ArrayList<RoleResource>();
		if(resId==null) return rr;
		// Loads the resource itself and, if found, copies its roles collection into a new list, so
		// changing the returned list does not change the entity's collection.
		Resource r=this.resourceDao.get(resId);
		if(r==null) return rr;
		rr.addAll(r.getRoles());
		return rr;
	}
	
	/**
	 * 查询某个角色的RoleResource
	 */
	public List<RoleResource> getRoleResourceOfRole(Integer roleId)
	{
		List<RoleResource> rr=new ArrayList<RoleResource>();
		if(roleId==null) return rr;
		// Same copy pattern, taking the role's resources collection; a missing role gives an empty
		// list.
		SecurityRole r=this.securityRoleDao.get(roleId);
		if(r==null) return rr;
		rr.addAll(r.getResources());
		return rr;
	}
	
	/**
	 * 查询某个角色的UserRole
	 */
	public List<UserRole> getUserRoleOfRole(Integer roleId)
	{
		List<UserRole> ur=new ArrayList<UserRole>();
		if(roleId==null) return ur;
		// Copies the role's users collection of UserRole links into a new list.
		SecurityRole r=this.securityRoleDao.get(roleId);
		if(r==null) return ur;
		ur.addAll(r.getUsers());
		return ur;
	}
	
	/**
	 * 查询某个用户的UserRole
	 */
	public List<UserRole> getUserRoleOfUser(Integer userId)
	{
		List<UserRole> ur=new ArrayList<UserRole>();
		if(userId==null) return ur;
		// Unlike the two methods above, this goes through a named query rather than loading the
		// owning entity.
		return userRoleDao.findAllByNamedQuery("userRole.getByUser",new Object[]{userId});
	}
	
	/**
	 * 保存RoleResource
	 */
	public RoleResource saveRoleResource(RoleResource roleResource)
	{
		// Returns the same instance that was passed to saveOrUpdate.
		this.roleResourceDao.saveOrUpdate(roleResource);
		return roleResource;
	}
	
	/**
	 * 保存UserRole
	 */
	public UserRole saveUserRole(UserRole userRole)
	{
		this.userRoleDao.saveOrUpdate(userRole);
		return userRole;
	}
	
	/**
	 * 删除userRole
	 * userId与roleId不能同时为空，如果只有一个为空则批量删除另一个的所有对应项。
	 */
	public void deleteUserRole(Integer userId,Integer roleId)
	{
		// With both ids null it returns without deleting anything, so one call can never empty the
		// whole table.
		if(userId==null&&roleId==null) return;
		// Builds an HQL delete whose filter depends on which id is present, with ids written as
		// quoted literals; for example userId=5, roleId=null gives "delete from UserRole as ur
		// where ur.user.userId='5'".
		StringBuilder sb=new StringBuilder();
		sb.append("delete from UserRole as ur");
		if(userId==null){
			sb.append(" where ur.role.id='");
			sb.append(roleId);
			sb.append("'");
		}else if (roleId==null)
		{
			sb.append(" where ur.user.userId='");
			sb.append(userId);
			sb.append("'");
		}else{
			sb.append(" where ur.user.userId='");
			sb.append(userId);
			sb.append("' and ur.role.id='");
			sb.append(roleId);
			sb.append("'");
		}
		// Runs as one bulk statement through the DAO.
		this.userRoleDao.batchExecute(sb.toString());
	}
	
	/**
	 * 删除RoleResource
	 */
	public void deleteRoleResource(Integer resId,Integer roleId)
	{
		// Same guard as deleteUserRole: nothing is deleted when both ids are null.
		if(resId==null&&roleId==null) return;
		StringBuilder sb=new StringBuilder();
		// Follows the same three cases as deleteUserRole; for example resId=3, roleId=7 gives
		// "delete from RoleResource as rr where rr.resource.id='3' and rr.role.id='7'".
		sb.append("delete from RoleResource as rr");
		if(resId==null){
			sb.append(" where rr.role.id='");
			sb.append(roleId);
			sb.append("'");
		}else if (roleId==null)
		{
			sb.append(" where rr.resource.id='");
			sb.append(resId);
			sb.append("'");
		}else{
			sb.append(" where rr.resource.id='");
			sb.append(resId);
			sb.append("' and rr.role.id='");
			sb.append(roleId);
			sb.append("'");
		}
		this.roleResourceDao.batchExecute(sb.toString());
	}
	
	/**
	 * 修改角色-用户关联
	 */
	public void mergeUserRole(String users,String roleId)
	{
		if(roleId==null||"".equals(roleId)) return;
		// The role must exist; otherwise the method returns before any link is removed.
		SecurityRole role=this.securityRoleDao.get(Integer.parseInt(roleId));
		if(role==null) return;
		// Every existing link for the role is deleted before the new list is parsed, so the result
		// replaces the old set rather than adding to it, and an empty users string leaves the role
		// with no users.
		this.deleteUserRole(null, Integer.parseInt(roleId));
		if(users.isEmpty()) return ;
		// Ids must be plain digits separated by commas with no spaces; for example "4,9" gives ids
		// [4, 9], while "4, 9" makes parseInt throw.
		String[] temp=users.split(",");
		List<Integer> ids=new ArrayList<Integer>();
		for(String id:temp){
			ids.add(Integer.parseInt(id));
		}
		// One UserRole is inserted for each user the DAO returns for these ids.
		List<SecurityUser> susers=this.securityUserDao.findByIds(ids);
		for(SecurityUser su:susers){
			UserRole ur=new UserRole();
			ur.setUser(su);
			ur.setRole(role);
			this.userRoleDao.insert(ur);
		}
	}
	
	/**
	 * 修改用户角色关联
	 */
	public void mergeRolesOfUser(String roles,String userId)
	{
		if(userId==null||"".equals(userId)) return ;
		// Mirror of mergeUserRole from the user's side: check that the user exists, delete all of
		// their role links, then insert one link per role loaded from the comma-separated ids.
		SecurityUser user=this.securityUserDao.get(Integer.parseInt(userId));
		if(user==null) return;
		this.deleteUserRole(Integer.parseInt(userId), null);
		if(roles.isEmpty()) return ;
		String[] temp=roles.split(",");
		List<Integer> ids=new ArrayList<Integer>();
		for(String id:temp){
			ids.add(Integer.parseInt(id));
		}
		List<SecurityRole> sRoles=this.securityRoleDao.findByIds(ids);
		for(SecurityRole sr:sRoles){
			UserRole ur=new UserRole();
			ur.setUser(user);
			ur.setRole(sr);
			this.userRoleDao.insert(ur);
		}
	}
	
	/**
	 * 根据资源id查询角色
	 */
	public List<SecurityRole> getRolesByResourceId(Integer resourceId)
	{
		List<SecurityRole> result=new ArrayList<SecurityRole>();
		// A resource id of null or 0 returns an empty list.
		if(resourceId==null||0==resourceId) return result;
		return this.resourceDao.findAllByNamedQuery("resource.getRolesByResourceId", new Object[]{resourceId});
	}
	
	/**
	 * 修改角色资源关联
	 */
	public void mergeRoleResource(String resources,String roleId)
	{
		if(roleId==null||"".equals(roleId)) return ;
		// Same replace-all order as mergeUserRole: the role must exist, its RoleResource links are
		// deleted, then one link is inserted per resource loaded from the ids.
		SecurityRole role=this.securityRoleDao.get(Integer.parseInt(roleId));
		if(role==null) return;
		this.deleteRoleResource(null, Integer.parseInt(roleId));
		if(resources.isEmpty()) return ;
		String[] temp=resources.split(",");
		List<Integer> ids=new ArrayList<Integer>();
		for(String id:temp){
			ids.add(Integer.parseInt(id));
		}
		List<Resource> susers=this.resourceDao.findByIds(ids);
		for(Resource su:susers){
			RoleResource ur=new RoleResource();
			ur.setResource(su);
			ur.setRole(role);
			this.roleResourceDao.insert(ur);
		}
	}

	/**
	 * Setter-injected DAO accessors; each setter must be called before methods that use its DAO.
	 */
	public ISecurityUserDao getSecurityUserDao() {
		return securityUserDao;
	}

	public void setSecurityUserDao(ISecurityUserDao securityUserDao) {
		this.securityUserDao = securityUserDao;
	}

	public IResourceDao getResourceDao() {
		return resourceDao;
	}

	public void setResourceDao(IResourceDao resourceDao) {
		this.resourceDao = resourceDao;
	}

	public ISecurityRoleDao getSecurityRoleDao() {
		return securityRoleDao;
	}

	public void setSecurityRoleDao(ISecurityRoleDao securityRoleDao) {
		this.securityRoleDao = securityRoleDao;
	}

	public IDepartmentAndPersonDAO getDepartmentAndPersonDAO() {
		return departmentAndPersonDAO;
	}

	public void setDepartmentAndPersonDAO(
			IDepartmentAndPersonDAO departmentAndPersonDAO) {
		this.departmentAndPersonDAO = departmentAndPersonDAO;
	}

	public IUserRoleDao getUserRoleDao() {
		return userRoleDao;
	}

	public void setUserRoleDao(IUserRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	public IRoleResourceDao getRoleResourceDao() {
		return roleResourceDao;
	}

	public void setRoleResourceDao(IRoleResourceDao roleResourceDao) {
		this.roleResourceDao = roleResourceDao;
	}

	public Map<Integer, SecurityUser> getAllUserMap()
	{
		// Indexes every user by the Integer userId; a null or empty user list gives an empty map.
		Map<Integer, SecurityUser> map = new HashMap<Integer, SecurityUser>();
		List list = getAllUsers();
		if(null != list && list.size() > 0){
			for (int i=0;i<list.size();i++){
				SecurityUser user = (SecurityUser)list.get(i);
				map.put(user.getUserId(), user);
			}
		}
		return map;
	}
	
	public Map<String, SecurityUser> getAllUserStringMap()
	{
		Map<String, SecurityUser> map = new HashMap<String, SecurityUser>();
		List list = getAllUsers();
		if(null != list && list.size() > 0){
			for (int i=0;i<list.size();i++){
				SecurityUser user = (SecurityUser)list.get(i);
				// Keys by the id's text form, e.g. id 12 becomes "12", which lets getUserNameByIds
				// look up the raw strings it splits.
				map.put(String.valueOf(user.getUserId()), user);
			}
		}
		return map;
	}
	
	public Map<String, SecurityUser> getAllUserMapOfUserName()
	{
		Map<String, SecurityUser> map = new HashMap<String, SecurityUser>();
		List list = getAllUsers();
		if(null != list && list.size() > 0){
			for (int i=0;i<list.size();i++){
				SecurityUser user = (SecurityUser)list.get(i);
				// Keyed by username; if two users share one, the later one in the list replaces
				// the earlier.
				map.put(user.getUsername(), user);
			}
		}
		return map;
	}

	public Map<String, SecurityGroup> getAllGroupMapOfGroupName() {
		// Indexes every group by group name; a later group with the same name replaces an earlier
		// one.
		Map<String, SecurityGroup> map = new HashMap<String, SecurityGroup>();
		@SuppressWarnings("rawtypes")
		List list = getAllSecurityGroup();
		if(null != list && list.size() > 0){
			for (int i=0;i<list.size();i++){
				SecurityGroup group = (SecurityGroup)list.get(i);
				map.put(group.getGroupName(), group);
			}
		}
		return map;
	}

	public List<SecurityGroup> getTopSecurityGroup() {
		
		return securityGroupDao.findAllByNamedQuery("group.getTop");
	}
	
	public List<SecurityGroup> getAllSecurityGroup() {
		
		return securityGroupDao.findAllByNamedQuery("group.getAll");
	}

	public List<SecurityGroup> getChildSecurityGroup(String parentGroupName) {
		
		// Children are matched by the parent's group name, not by id.
		return securityGroupDao.findAllByNamedQuery("group.getByParentGroupName",new Object[]{parentGroupName});
	}

	public void saveSecurityGroup(SecurityGroup group)
			throws GroupOrUserExistException {
		
		securityGroupDao.saveOrUpdate(group);
		
	}

	/**
	 * 以组名为键返回所有组
	 */
	public Map<String, SecurityGroup> getSecurityGroupNameMap() {

		// Builds the same name-to-group index as getAllGroupMapOfGroupName; the three hierarchy
		// methods below use it to resolve names.
		Map map = new HashMap();
		List list = this.getAllSecurityGroup();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				SecurityGroup group = (SecurityGroup) list.get(i);
				map.put(group.getGroupName(), group);
			}
		}
		return map;
	}


	/**
	 * 将所选的组设为groupName的下级组
	 */
	public void addAuthorizableToGroup(String[] authorizables, String groupName) {
		// Each name in authorizables is looked up as a group name, and each group found gets
		// groupName as its parent name and is updated; names with no group are skipped.
		Map map = getSecurityGroupNameMap();
		for (int i = 0; i < authorizables.length; i++) {
			if (map.get(authorizables[i]) != null) {

				SecurityGroup gp = (SecurityGroup) map.get(authorizables[i]);
				if (gp != null) {
					gp.setParentGroupName(groupName);
					securityGroupDao.update(gp);
				}
			}
		}
	}

	/**
	 * 如果将部门A设为部门B的上级当，如果想部门A不想为部门B的上级部门这需要 将部门A的父级部门设为空。
	 * @param authorizables
	 * @param groupName
	 */
	public void removeAuthorizableFromGroup(String[] authorizables,String groupName) {
		// Clears the parent group name on each listed group that exists, which detaches it from
		// whatever parent it had.
		Map map = getSecurityGroupNameMap();
		for (int i = 0; i < authorizables.length; i++) {
			if (map.get(authorizables[i]) != null) {

				SecurityGroup gp = (SecurityGroup) map.get(authorizables[i]);
				if (gp != null) {
					gp.setParentGroupName(null);
					securityGroupDao.update(gp);
				}
			}
		}
	}
	/**
	 * 删除所选的组
	 */
	public void deleteSecurityGroup(String[] authorizables){
		// Deletes each listed group that exists in the name index; unknown names are ignored.
		Map map = getSecurityGroupNameMap();
		for (int i = 0; i < authorizables.length; i++) {
			if (map.get(authorizables[i]) != null) {
				SecurityGroup gp = (SecurityGroup) map.get(authorizables[i]);
				if (gp != null) {
					securityGroupDao.delete(gp);
				}
			}
		}
	}

	public List<SecurityGroup> getAllEnabledGroup() {
		return securityGroupDao.findAllByNamedQuery("group.getAllEnable");
	}

	public void disableSecurityGroup(Long id) {
		// Builds the update by appending the id to the HQL text, so a null id produces
		// "groupId=null".
		String hql = "update SecurityGroup set enabled=false where groupId="+id;
		securityGroupDao.batchExecute(hql);
	}

	public List<SecurityGroup> getSecurityGroupByDisplayName(String displayName) {
		// Returns null for empty input and otherwise searches with %displayName%, whereas
		// getGroupByDisplayName sends the name unwrapped.
		if(displayName==null||"".equals(displayName)){
			return null;
		}
		return securityGroupDao.findAllByNamedQuery("group.getByDisplayName",new Object[]{"%"+displayName+"%"});
	}

	public SecurityGroup getSecurityGroupById(Integer id) {
		return securityGroupDao.get(id);
	}

	public ISecurityGroupDao getSecurityGroupDao() {
		return securityGroupDao;
	}

	public void setSecurityGroupDao(ISecurityGroupDao securityGroupDao) {
		this.securityGroupDao = securityGroupDao;
	}
	
	public void updateSecurityUser(SecurityUser user){
		securityUserDao.update(user);
	}
	
	public List<String> getModule()
	{
		return resourceDao.findAllByNamedQuery("resource.getModule");
	}
	public List<Resource> getResourceByModule(String module)
	{
		return resourceDao.findAllByNamedQuery("resource.getByModule",new Object[]{module});
	}
	
	public List<Resource> getResourceByModuleNull()
	{
		return resourceDao.findAllByNamedQuery("resource.getByNullModule");
	}
	
	public List<Resource> getResourceByModuleRoleId(String module,Integer roleId)
	{
		return resourceDao.findAllByNamedQuery("resource.getById",new Object[]{module,roleId});
	}
	
	public List<Resource> getResourceByModuleNullRoleId(Integer roleId)
	{
		return resourceDao.findAllByNamedQuery("resource.getByNullId",new Object[]{roleId});
		
	}
	
	public List<Resource> getResourcesByCode(String code)
	{
		return resourceDao.findAllByNamedQuery("resource.getByCode",new Object[]{code});
	}
	
	public List<SecurityUser> getUserByPositonId(Integer positionId)
	{
		List<SecurityUser> userList=new ArrayList<SecurityUser>();
		if(positionId==null||"".equals(positionId)) return  userList;
		// Queries persons holding the position through the department-person DAO.
		return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getPersonsOfPosition",new Object[]{positionId});
	}

	public List<SecurityUser> getUserByPositionName(String positionName)
	{
		List<SecurityUser> userList=new ArrayList<SecurityUser>();
		if(positionName==null||"".equals(positionName)) return  userList;
		// A null or empty position name returns an empty list.
		return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getPersonsByPositionName",new Object[]{positionName});
	}
	public List<SecurityUser> getUserByPosition(Integer positionId,String positionName)
	{
		// positionId takes precedence, and positionName is used only when positionId is null. If
		// neither is given, the result is null.
		if(positionId!=null){
			return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getPersonsOfPosition",new Object[]{positionId});
		}
		if(positionName!=null&&!"".equals(positionName)){
			return departmentAndPersonDAO.findAllByNamedQuery("deptAndPerson.getPersonsByPositionName",new Object[]{positionName});
		}
		
		// Reached only when no position id and no non-empty name were given.
		return null;
	}

	/**
	 * Turns a comma-separated id string into usernames in the same order, keeping any id with no
	 * matching user as it was; for example "3,99" where user 3 has username "admin" and no user 99
	 * exists gives "admin,99".
	 */
	public String getUserNameByIds(String id) {
		// Loads every user once per call so each id can be resolved from the string-keyed map.
		Map map = getAllUserStringMap();
		StringBuilder sb=new StringBuilder();
		String[] ids=id.split(",");
		int length=ids.length;
		if(length>0){
			for(int i=0;i<length;i++){
				SecurityUser user = (SecurityUser) map.get(ids[i]);
				if(user!=null){
					// A comma is added after every element except the last, so the output has no
					// trailing separator.
					if(i<length-1){
						sb.append(user.getUsername()).append(",");
					}else{
						sb.append(user.getUsername());
					}
				}else{
					if(i<length-1){
						sb.append(ids[i]).append(",");
					}else{
						sb.append(ids[i]);
					}
				}
			}
		}
		
		return sb.toString();
	}
	
	
	/**
	 * 根据组id查询组内用户
	 */
	public List<SecurityUser> getUserByGroup(Integer groupId)
	{
		// A null group id returns null rather than an empty list.
		if(groupId!=null){
			return this.securityGroupDao.findAllByNamedQuery("userGroup.getUserByGroup",new Object[]{groupId});
		}else{
			return null;
		}
		
	}
	
	/**
	 *更新或保存用户与组的关系 
	 */
	public void mergeUserGroup(String users,String groupId)
	{
		// The group id is treated as missing when it is null or only whitespace.
		if(groupId==null||"".equals(groupId.trim())) return ;
		SecurityGroup group=this.securityGroupDao.get(Integer.parseInt(groupId));
		if(group==null) return;
		
		// Removes all of the group's user links first, so an empty users string leaves the group
		// empty.
		this.deleteUserGroup(null, Integer.parseInt(groupId));
		if(users.isEmpty()) return ;
		String[] temp=users.split(",");
		List<Integer> ids=new ArrayList<Integer>();
		for(String id:temp){
			ids.add(Integer.parseInt(id));
		}
		// One UserGroup link is inserted for each user the DAO returns for the parsed ids.
		List<SecurityUser> susers=this.securityUserDao.findByIds(ids);
		for(SecurityUser su:susers){
			UserGroup ug=new UserGroup();
			ug.setUser(su);
			ug.setGroup(group);
			this.userGroupDao.insert(ug);
		}
	}
	
	public void deleteUserGroup(Integer userId, Integer groupId)
	{
		// Nothing is deleted when both ids are null.
		if(userId==null&&groupId==null) return;
		StringBuilder sb=new StringBuilder();
		// Same three cases as deleteUserRole, but filtered on ur.group.groupId; for example
		// userId=null, groupId=8 gives "delete from UserGroup as ur where ur.group.groupId='8'".
		sb.append("delete from UserGroup as ur");
		if(userId==null){
			sb.append(" where ur.group.groupId='");
			sb.append(groupId);
			sb.append("'");
		}else if (groupId==null)
		{
			sb.append(" where ur.user.userId='");
			sb.append(userId);
			sb.append("'");
		}else{
			sb.append(" where ur.user.userId='");
			sb.append(userId);
			sb.append("' and ur.group.groupId='");
			sb.append(groupId);
			sb.append("'");
		}
		this.userRoleDao.batchExecute(sb.toString());
	}
}
