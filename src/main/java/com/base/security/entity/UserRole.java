/*
 * Maps one bp_UserRole grant with eager links to user and role. SecurityUser.roles is its inverse
 * side, and the user and resource queries reach roles through ur.user.userId and ur.role.
 */
package com.base.security.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Grants one role to one user.
 */
@Entity
@Table(name = "bp_UserRole")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// getUserRole binds the userId first and the rolename second; it answers an empty list
		// when the role is not granted.
		@NamedQuery(name = "userRole.getByUser", query = "select ur from UserRole as ur where ur.user.userId=?"),
		@NamedQuery(name = "userRole.getUserRole", query = "select ur from UserRole as ur where ur.user.userId=? and ur.role.rolename=?"),
		@NamedQuery(name = "userRole.getUserByRole", query = "select ur.user from UserRole as ur where ur.role.id=?") })
public class UserRole implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// The userId column; SecurityUser.roles is mapped by this field.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "userId")
	private SecurityUser user;
	// The roleId column; getAuthorities reads the rolename through it.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "roleId")
	private SecurityRole role;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SecurityUser getUser() {
		return user;
	}

	public void setUser(SecurityUser user) {
		this.user = user;
	}

	public SecurityRole getRole() {
		return role;
	}

	public void setRole(SecurityRole role) {
		this.role = role;
	}
}
