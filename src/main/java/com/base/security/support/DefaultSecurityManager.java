/*
 * Builds two comma-joined string caches from the SecurityEntityManager: URL value to the names of
 * roles holding it, and user id to the values of that user's METHOD resources. It also serves the
 * login lookup. Each reload clears its cache and rebuilds it under the instance lock, and
 * getResourceOfUser reads under the same lock.
 */
package com.base.security.support;

import com.base.security.entity.Resource;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;
import com.base.security.service.SecurityEntityManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Spring Security calls loadUserByUsername at login. Both caches are static, so every instance
 * shares them; the one securityManager bean fills and reads them under its own lock.
 */
public class DefaultSecurityManager  implements com.base.security.service.SecurityManager,UserDetailsService {
	
	/**
	 * Injected through the setter; every non-accessor method dereferences it, so it must be set
	 * first.
	 */
	private SecurityEntityManager securityEntityManager;
	
	//URl资源-角色，name-authorities
	private static final Map<String,String> urlAuthorities= new HashMap<String,String>();
	
	//用户权限-资源
	private static final Map<Integer,String> userResources=new HashMap<Integer,String>();
	
	public SecurityEntityManager getSecurityEntityManager() {
		return securityEntityManager;
	}

	public void setSecurityEntityManager(SecurityEntityManager securityEntityManager) {
		this.securityEntityManager = securityEntityManager;
	}
	
	/**
	 * 
	 * SpringSecurity ~ DB
	 * 
	 */
	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException, DataAccessException {
		SecurityUser user=securityEntityManager.getUserByUsername(username);
		if (user == null) {
			throw new UsernameNotFoundException(("User " + username + " has no GrantedAuthority"));
		}
		// Returning the entity as the UserDetails means SecurityUser implements that interface; a
		// null lookup is turned into UsernameNotFoundException rather than returned.
		return user;
	}
	/**
	 * 
	 * URL-ROLEs
	 * 
	 */
	public synchronized Map<String,String> loadUrlAuthorities() {
		List<Resource> resources=securityEntityManager.getResources("URL");
		// With no URL resources the map is returned unchanged, so right after a reload it stays
		// empty.
		if(resources.isEmpty()){
			return 	urlAuthorities;
		}
		for(Resource r:resources){
			String url=r.getValue();
			List<SecurityRole> roles=securityEntityManager.getRolesOfResource(url);
			if(!roles.isEmpty()){
				StringBuffer sb=new StringBuffer();
				for(SecurityRole rr:roles){
					sb.append(rr.getRolename());
					sb.append(",");
				}
				// Cuts the trailing comma: roles ADMIN and USER give "ADMIN,USER". A URL resource
				// with no roles is still stored, mapped to "".
				urlAuthorities.put(url, sb.substring(0, sb.length()-1));
			}else{
				urlAuthorities.put(url, "");
			}
		}
		return   urlAuthorities;
	}
	/**
	 * Resources Reload
	 * 
	 */
	public synchronized void reloadUrlAuthorities(){
		// Clearing first drops URLs that no longer exist; the nested call re-enters the same lock.
		urlAuthorities.clear();
		this.loadUrlAuthorities();
	}
	/**
	 * 
	 * USER-Resources
	 * 
	 */
	public synchronized Map<Integer, String> loadUserResources() {
		List<SecurityUser> users=securityEntityManager.getAllUsers();
		for(SecurityUser user:users){
			List<UserRole> urs=securityEntityManager.getUserRoleOfUser(user.getUserId());
			// Users without role links get no entry, so getResourceOfUser returns null for them,
			// not "".
			if(urs==null||urs.isEmpty()){
				continue;
			}
			// The set keeps a resource reached through two roles only once, by Resource's equals
			// and hashCode; its iteration order, and so the order in the joined string, is not
			// fixed.
			Set<Resource> resourcesOfUser=new HashSet<Resource>();
			for(UserRole ur:urs){
				List<Resource> res=securityEntityManager.getRoleResources(ur.getRole().getRolename(), "METHOD");
				for(Resource r:res){
					resourcesOfUser.add(r);
				}
			}
			StringBuilder sb=new StringBuilder();
			for(Resource r:resourcesOfUser){
				sb.append(r.getValue());
				sb.append(",");
			}
			// Values a and b give "a,b"; roles with no METHOD resources leave "".
			String resString=sb.length()>0?sb.substring(0, sb.length()-1):"";
			userResources.put(user.getUserId(), resString);
		}
		return userResources;
	}
	/**
	 * 
	 * Reload Resource
	 * 
	 */
	public synchronized void reloadUserResources() {
		userResources.clear();
		this.loadUserResources();
		
	}
	/**
	 * 获取用户的资源
	 * 
	 */
	public synchronized String getResourceOfUser(Integer userid) {
		if(userid==null){
			return "";
		}
		return userResources.get(userid);
	}
	
	

}
