/*
 * Maps one bp_RoleResource row with eager many-to-one links, so loading a grant also loads its
 * role and its resource. The Resource queries walk these links as rr.role and rr.resource.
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
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Grants one resource to one role.
 */
@Entity
@Table(name = "bp_RoleResource")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class RoleResource implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The roleId column; queries filter on rr.role.id or rr.role.rolename.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "roleId")
	private SecurityRole role;
	/**
	 * The resourceId column; Resource.roles is the inverse side, mapped by this field.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "resourceId")
	private Resource resource;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SecurityRole getRole() {
		return role;
	}

	public void setRole(SecurityRole role) {
		this.role = role;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}
}
