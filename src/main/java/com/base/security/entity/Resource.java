/*
 * Maps bp_Resource and defines the named queries for resources and grants. Lookups go by type,
 * module, code or display name, and by role or user through RoleResource and UserRole. The last
 * two queries in the first group go the other way, from a resource to its roles. The role-based
 * queries select rr.resource for each matching grant row, whereas the user-based ones filter with
 * an id subquery.
 */
package com.base.security.entity;

import java.io.Serializable;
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

/**
 * A protected thing: a URL pattern (type "URL") or a method name (type "METHOD"), granted to roles
 * through RoleResource rows. Two resources are equal when their ids are.
 */
@Entity
@Table(name = "bp_Resource")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// Each ? is positional and is filled in the order it appears in the query text, matching
		// the order of the values passed to findAllByNamedQuery.
		@NamedQuery(name = "resource.getAll", query = "select r from Resource as r"),
		@NamedQuery(name = "resource.getResourcesByType", query = "select r from Resource as r where r.type=?"),
		@NamedQuery(name = "resource.getByRole", query = "select rr.resource from RoleResource as rr where rr.role.rolename=?"),
		@NamedQuery(name = "resource.getByRoleWithType", query = "select rr.resource from RoleResource as rr where rr.role.rolename=? and rr.resource.type=?"),
		@NamedQuery(name = "resource.getByRoleId", query = "select rr.resource from RoleResource as rr where rr.role.id=?"),
		// Each resource granted through any of the user's roles, once.
		@NamedQuery(name = "resource.getByUser", query = "select r from Resource as r where r.id in "
				+ "(select rr.resource.id from RoleResource as rr, UserRole as ur where rr.role.id=ur.role.id and ur.user.userId=?)"),
		@NamedQuery(name = "resource.getByUserWithType", query = "select r from Resource as r where r.id in "
				+ "(select rr.resource.id from RoleResource as rr, UserRole as ur where rr.role.id=ur.role.id and ur.user.userId=?) and r.type=?"),
		@NamedQuery(name = "resource.getRolesOfResource", query = "select rr.role from RoleResource as rr where rr.resource.value=?"),
		@NamedQuery(name = "resource.getRolesByResourceId", query = "select rr.role from RoleResource as rr where rr.resource.id=?"),
		@NamedQuery(name = "resource.getByDisplayName", query = "select r from Resource as r where r.displayName like ?"),
		@NamedQuery(name = "resource.getByCode", query = "select r from Resource as r where r.code=?"),
		@NamedQuery(name = "resource.getModule", query = "select distinct r.module from Resource as r where r.module is not null"),
		@NamedQuery(name = "resource.getByModule", query = "select r from Resource as r where r.module=?"),
		@NamedQuery(name = "resource.getByNullModule", query = "select r from Resource as r where r.module is null"),
		// Module first, then role id.
		@NamedQuery(name = "resource.getById", query = "select rr.resource from RoleResource as rr where rr.resource.module=? and rr.role.id=?"),
		@NamedQuery(name = "resource.getByNullId", query = "select rr.resource from RoleResource as rr where rr.resource.module is null and rr.role.id=?"),
		@NamedQuery(name = "resource.getNullModule", query = "select distinct rr.resource.module from RoleResource as rr where rr.role.id=?") })
public class Resource implements Serializable {

	// Filled by the database identity column on insert, so it stays null until the resource is
	// saved; equals and hashCode depend on it.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// The text that resource.getRolesOfResource matches exactly to find the roles granted this
	// resource.
	private String value;
	private String type;
	private String displayName;
	private String code;
	// May be null; getByNullModule and getByNullId select such resources, and getModule skips
	// them.
	private String module;
	// The inverse side of RoleResource.resource; it is lazy, so reading it after the session has
	// closed throws LazyInitializationException.
	@OneToMany(mappedBy = "resource", fetch = FetchType.LAZY)
	private Set<RoleResource> roles;

	@Override
	public boolean equals(Object o) {
		// Uses instanceof rather than a class comparison, so a Hibernate proxy subclass of
		// Resource can still compare equal.
		if (!(o instanceof Resource)) {
			return false;
		}
		// Reads the other id through getId() so that a proxy answers it. A resource with a null id
		// equals no other resource.
		return id != null && id.equals(((Resource) o).getId());
	}

	@Override
	public int hashCode() {
		// Every unsaved resource hashes to 0 and the hash changes once an id is assigned, so a
		// resource should be saved before it goes into a hash-based set.
		return id == null ? 0 : id.hashCode();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Set<RoleResource> getRoles() {
		return roles;
	}

	public void setRoles(Set<RoleResource> roles) {
		this.roles = roles;
	}
}
