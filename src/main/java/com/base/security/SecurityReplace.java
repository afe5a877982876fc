/*
 * Converts comma-separated lists of user ids, usernames, department ids, organization ids and
 * group names into display text. Entries are looked up through DAO and service beans fetched from
 * SpringBeanHolder on each call. The id-based methods parse every token to an Integer, fetch only
 * those rows, index them with the getXxxMap helpers and emit names in input order. The username
 * and group methods load every record and emit matches in the order the data source returns them.
 * Every replace method returns "" for null, empty or the literal "null", and joins its results
 * with commas.
 */
package com.base.security;

import com.base.commons.SpringBeanHolder;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.service.ICentralUnitDAO;
import com.base.organization.service.IDepartmentalUnitDAO;
import com.base.security.dao.ISecurityUserDao;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityUser;
import com.base.security.service.SecurityEntityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  部门中文名称替换部门id，用户中文全名替换用户id，安全组中文名称替换安全组名称，机构名称替换机构id的方法
 */
public class SecurityReplace {

	/**
	 * 用户id替换成user名称的方法
	 * @param userId 用户id，多个之间以逗号分隔
	 * @return 如果给定的id都不存在，返回空串，如果有的存在，有的不存在，返回存在的
	 */
	public static String replaceUserFullName(String userId){
		ISecurityUserDao userDao = (ISecurityUserDao) SpringBeanHolder.getBean("securityUserDao");
		if(userId == null || "".equals(userId) || "null".equals(userId))
			return "";
		// Tokens are not trimmed, so "3, 5" makes Integer.parseInt fail on " 5" with a
		// NumberFormatException; any non-numeric token aborts the whole call.
		String[] temp = userId.split(",");
		List<Integer> ids = new ArrayList<Integer>(temp.length);
		for(String id : temp)
			ids.add(Integer.parseInt(id));
		List<SecurityUser> users = userDao.findByIds(ids);
		// When none of the ids exist the result is "", unlike the username-based methods, which
		// return their input unchanged.
		if(users.isEmpty())
			return "";
		// Keys are the ids as getUserId().toString() prints them, so a token matches only when
		// written the same way; for example "07" finds no user 7.
		Map<String, SecurityUser> userMap = SecurityReplace.getUserMap(users, "userId");
		StringBuilder sb = new StringBuilder();
		// Walks the input tokens, not the query result, so output keeps input order and repeats
		// duplicates. For "3,5,3" with no user 5, the result is user 3's full name twice,
		// comma-separated.
		for(String id : temp){
			SecurityUser su = userMap.get(id);
			if(su != null){
				sb.append(su.getFullname());
				sb.append(",");
			}
		}
		// Drops the trailing comma; sb is empty only when no token matched, and then "" is
		// returned.
		return sb.length() > 0 ? sb.substring(0,sb.length()-1) : "";	
	}

	/**
	 * 部门ID==替换==部门名称
	 * @param depId 部门id
	 * @return
	 */
	public static String replaceDepartmentName(String depId){
		IDepartmentalUnitDAO depDao = (IDepartmentalUnitDAO) SpringBeanHolder.getBean("departmentalUnitDAO");
		if(depId == null || "".equals(depId) || "null".equals(depId))
			return "";
		String[] temp = depId.split(",");
		List<Integer> ids = new ArrayList<Integer>(temp.length);
		for(String id : temp)
			ids.add(Integer.parseInt(id));
		// Same flow as replaceUserFullName: unknown ids are skipped, and an all-unknown list gives
		// "".
		List<DepartmentalUnit> deps = depDao.findByIds(ids);
		if(deps.isEmpty())
			return "";
		Map<String, DepartmentalUnit> deptMap = SecurityReplace.getDeptMap(deps,
				"departmentalUnitId");
		StringBuilder sb = new StringBuilder();
		for (String id : temp) {
			DepartmentalUnit du = deptMap.get(id);
			if (du != null) {
				sb.append(du.getName());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}

	/**
	 * 机构ORG==替换==机构名称
	 * @param orgId 机构id
	 * @return
	 */
	public static String replaceCentralUnitName(String orgId){
		ICentralUnitDAO unitDao = (ICentralUnitDAO) SpringBeanHolder.getBean("centralUnitDAO");
		if(orgId == null || "".equals(orgId) || "null".equals(orgId))
			return "";
		String[] temp = orgId.split(",");
		List<Integer> ids = new ArrayList<Integer>(temp.length);
		for(String id : temp)
			ids.add(Integer.parseInt(id));
		// Same flow for organization ids, keyed by centralUnitId; unknown ids are dropped
		// silently.
		List<CentralUnit> orgs = unitDao.findByIds(ids);
		if(orgs.isEmpty())
			return "";
		Map<String, CentralUnit> unitsMap = SecurityReplace.getUnitMap(orgs,
				"centralUnitId");
		StringBuilder sb = new StringBuilder();
		for (String id : temp) {
			CentralUnit cu = unitsMap.get(id);
			if (cu != null) {
				sb.append(cu.getName());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}

	/**
	 * 用户username替换成user fullName的方法
	 * @param userName 用户username，多个之间以逗号分隔
	 * @return 如果给定的用户名不存在，原样返回用户名
	 */
	public static String replaceUserFullNameByUsername(String userName){
		if(userName == null || "".equals(userName) || "null".equals(userName))
			return "";
		String[] temp = userName.split(",");
		List<String> userNames = new ArrayList<String>(temp.length);
		for(String ss : temp)
			userNames.add(ss);
		ISecurityUserDao userDao = (ISecurityUserDao) SpringBeanHolder.getBean("securityUserDao");
		// Loads every user and tests each against the token list. Cost grows with the total user
		// count, and output follows getAll's order, not input order; a duplicated token still
		// yields one entry per matching user.
		List<SecurityUser> users = userDao.getAll();
		if(users.isEmpty())
			return userName;
		StringBuilder sb = new StringBuilder();
		for(SecurityUser su : users){
			// Matching uses List.contains, so it is exact and case-sensitive, with no trimming of
			// tokens.
			if(userNames.contains(su.getUsername())){
				sb.append(su.getFullname());
				sb.append(",");
			}
		}
		// With no match, the original input comes back unchanged rather than "".
		return sb.length() > 0 ? sb.substring(0,sb.length()-1) : userName;
	}
	
	/**
	 * 用户userId替换成user name的方法
	 * @param userId 用户Id，多个之间用逗号分隔
	 * @return 如果用户不存在，原样返回用户userId
	 */
	public static String replaceUserNameByUserId(String userId){
		if(userId == null || "".equals(userId) || "null".equals(userId))
			return "";
		String[] temp = userId.split(",");
		List<String> userNames = new ArrayList<String>(temp.length);
		for(String id : temp)
			userNames.add(id);
		ISecurityUserDao userDao = (ISecurityUserDao) SpringBeanHolder.getBean("securityUserDao");
		List<SecurityUser> users = userDao.getAll();
		if(users.isEmpty())
			return userId;
		StringBuilder sb = new StringBuilder();
		for(SecurityUser su : users){
			// Ids are compared as text via String.valueOf, so unlike replaceUserFullName a
			// non-numeric token throws nothing; it simply never matches.
			if(userNames.contains(String.valueOf(su.getUserId()))){
				sb.append(su.getUsername());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0,sb.length()-1) : userId;		
	}
	
	/**
	 * 用户username替换为userId
	 * @param username 用户名，多个以逗号隔开
	 * @return 如果用户名不存在，则原样返回用户名
	 */
	public static String replaceUserIdByUsername(String username){
		if(username == null || "".equals(username) || "null".equals(username))
			return "";
		String[] temp = username.split(",");
		List<String> userNames = new ArrayList<String>(temp.length);
		for(String id : temp)
			userNames.add(id);
		ISecurityUserDao userDao = (ISecurityUserDao) SpringBeanHolder.getBean("securityUserDao");
		List<SecurityUser> users = userDao.getAll();
		if(users.isEmpty())
			return username;
		StringBuilder sb = new StringBuilder();
		for(SecurityUser su : users){
			if(userNames.contains(su.getUsername())){
				// Appends the id; for input "a,b" where only user a exists, the result is a's id
				// alone.
				sb.append(su.getUserId());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0,sb.length()-1) : username;
	}
	
	/**
	 * 替换安全组groupName为group displayName的方法
	 * @param groupName
	 * @return 如果传入的安全组名不存在，则返回原样
	 */
	public static String replaceSecurityGroupFullNameByGroupName(String groupName){
		if(groupName == null || "".equals(groupName) || "null".equals(groupName))
			return "";
		String[] temp = groupName.split(",");
		List<String> groupNames = new ArrayList<String>(temp.length);
		for(String ss : temp)
			groupNames.add(ss);
		SecurityEntityManager securityEntityManager = (SecurityEntityManager) SpringBeanHolder.getBean("securityEntityManager");
		// Group names come from SecurityEntityManager rather than a DAO, and display names are
		// emitted in that list's order.
		List<SecurityGroup> groups = securityEntityManager.getAllSecurityGroup();
		if(groups.isEmpty())
			return groupName;
		StringBuilder sb = new StringBuilder();
		for(SecurityGroup su : groups){
			if(groupNames.contains(su.getGroupName())){
				sb.append(su.getDisplayName());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0,sb.length()-1) : groupName;
	}
	
	/**
	 * 得到以用户主键或者用户名为key，用户为value的map
	 * @param users
	 * @param pName
	 * @return 参数传入不正确，则返回空的map
	 */
	public static Map<String, SecurityUser> getUserMap(List<SecurityUser> users, String pName){
		Map<String, SecurityUser> result = new HashMap<String, SecurityUser>();
		if(users == null || pName == null || "".equals(pName))
			return result;
		for(SecurityUser su : users){
			// An unrecognised pName leaves every key as "", so each put overwrites the previous
			// one and the map ends with only the last user.
			String key = "";
			if("userId".equals(pName))
				key = su.getUserId().toString();
			if("username".equals(pName))
				key = su.getUsername();
			if("fullname".equals(pName))
				key = su.getFullname();
			// Duplicate keys, such as two users with the same full name, keep only the later user.
			result.put(key, su);
		}
		return result;
	}
	
	/**
	 * 得到以部门主键或者部门名称为key，部门为value的map
	 * @param depts
	 * @param pName
	 * @return 参数传入不正确，则返回空的map
	 */
	public static Map<String, DepartmentalUnit> getDeptMap(List<DepartmentalUnit> depts, String pName){
		Map<String, DepartmentalUnit> result = new HashMap<String, DepartmentalUnit>();
		if(depts == null || pName == null || "".equals(pName))
			return result;
		for(DepartmentalUnit du : depts){
			String key = "";
			// Same rule for departments: "departmentalUnitId" or "name" select the key, and
			// anything else collapses to a single "" key.
			if("departmentalUnitId".equals(pName))
				key = du.getDepartmentalUnitId().toString();
			if("name".equals(pName))
				key = du.getName();
			result.put(key, du);
		}
		return result;
	}
	
	/**
	 * 得到以机构主键或机构名为key，机构为value的map
	 * @param units
	 * @param pName
	 * @return 参数传入不正确，则返回空的map
	 */
	public static Map<String, CentralUnit> getUnitMap(List<CentralUnit> units, String pName){
		Map<String, CentralUnit> result = new HashMap<String, CentralUnit>();
		if(units == null || pName == null || "".equals(pName))
			return result;
		for(CentralUnit du : units){
			String key = "";
			if("centralUnitId".equals(pName))
				key = du.getCentralUnitId().toString();
			if("name".equals(pName))
				key = du.getName();
			result.put(key, du);
		}
		return result;
	}
}
