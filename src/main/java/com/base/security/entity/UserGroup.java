/*
 * Maps one bp_UserGroup membership row with eager links to the user and the group. Its named query
 * lists the users of a group by groupId.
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
 * Puts one user in one security group.
 */
@Entity
@Table(name = "bp_UserGroup")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// Answers one user for each membership row, so a user placed in the same group twice is
		// listed twice.
		@NamedQuery(name = "userGroup.getUserByGroup", query = "select ug.user from UserGroup as ug where ug.group.groupId=?") })
public class UserGroup implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// The userId column.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "userId")
	private SecurityUser user;
	// The groupId column; the query matches on its groupId property.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "groupId")
	private SecurityGroup group;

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

	public SecurityGroup getGroup() {
		return group;
	}

	public void setGroup(SecurityGroup group) {
		this.group = group;
	}
}
