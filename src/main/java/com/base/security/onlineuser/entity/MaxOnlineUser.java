package com.base.security.onlineuser.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One row each time the number of users online reaches a new maximum.
 */
@Entity
@Table(name = "bp_MaxOnlineUser")
@NamedQueries({
		// Highest count first, so the first row is the historic maximum.
		@NamedQuery(name = "maxOnlineUser.getAll", query = "select m from MaxOnlineUser as m order by m.userCount desc") })
public class MaxOnlineUser implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Date currentDate;
	private Integer userCount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}
}
