/*
 * Maps bp_SecurityUser and adapts it to UserDetails. getAuthorities turns each UserRole row into
 * one authority. The three expiry and lock checks always answer true, so the stored enabled flag
 * is the only account status these methods can refuse on. The named queries split users by that
 * flag or reach them through UserRole.
 */
package com.base.security.entity;

import com.base.organization.entity.DepartmentAndPerson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * A login account. Spring Security uses it as the principal, so its roles are loaded with it:
 * the authorities are read after the session has ended.
 */
@Entity
@Table(name = "bp_SecurityUser")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// The fullname lookups take the pattern as given; callers add any % wildcards.
		@NamedQuery(name = "user.getAll", query = "select u from SecurityUser as u where u.enabled=true"),
		@NamedQuery(name = "user.getAllDisable", query = "select u from SecurityUser as u where u.enabled=false"),
		@NamedQuery(name = "user.searchUserByFullName", query = "select u from SecurityUser as u where u.enabled=true and u.fullname like ?"),
		@NamedQuery(name = "user.searchDisableUserByFullName", query = "select u from SecurityUser as u where u.enabled=false and u.fullname like ?"),
		@NamedQuery(name = "user.getUsersOfRole", query = "select ur.user from UserRole as ur where ur.role.id=?"),
		@NamedQuery(name = "user.getUsersByRolename", query = "select ur.user from UserRole as ur where ur.role.rolename=?") })
public class SecurityUser implements UserDetails {

	// Filled by the identity column on insert; UserRole queries match it as ur.user.userId.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer userId;
	private String username;
	private String password;
	private String fullname;
	// A primitive, so a new SecurityUser starts disabled and is left out of user.getAll until
	// setEnabled(true) is called.
	private boolean enabled;
	// The key of the user's login in the online-user tables.
	private String saltValue;
	// The inverse of DepartmentAndPerson.person; it is lazy, unlike roles, so it cannot be read
	// once the session has ended.
	@OneToMany(mappedBy = "person", fetch = FetchType.LAZY)
	private Set<DepartmentAndPerson> belongDepartment;
	// The inverse of UserRole.user.
	@OneToMany(mappedBy = "user", fetch = FetchType.EAGER)
	private Set<UserRole> roles;

	/**
	 * One authority per role, named by its rolename.
	 */
	public Collection<GrantedAuthority> getAuthorities() {
		// A new list is built on each call. A user holding roles "ROLE_ADMIN" and "R5" gets two
		// authorities with those names; two UserRole rows for the same role yield that name twice.
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		// A user whose roles were never set, such as one not yet saved, gets an empty list.
		if (roles != null) {
			for (UserRole ur : roles) {
				authorities.add(new GrantedAuthorityImpl(ur.getRole().getRolename()));
			}
		}
		return authorities;
	}

	// Expiry, lock and credential checks are constant; only isEnabled reads stored state.
	public boolean isAccountNonExpired() {
		return true;
	}

	public boolean isAccountNonLocked() {
		return true;
	}

	public boolean isCredentialsNonExpired() {
		return true;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	// The stored flag that the user.getAll and user.getAllDisable queries split on.
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSaltValue() {
		return saltValue;
	}

	public void setSaltValue(String saltValue) {
		this.saltValue = saltValue;
	}

	public Set<DepartmentAndPerson> getBelongDepartment() {
		return belongDepartment;
	}

	public void setBelongDepartment(Set<DepartmentAndPerson> belongDepartment) {
		this.belongDepartment = belongDepartment;
	}

	public Set<UserRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<UserRole> roles) {
		this.roles = roles;
	}
}
