/*
 * Records that a SecurityUser manages a DepartmentalUnit, one row per pairing in
 * bp_DepartmentManagement, with an enable flag so a pairing can be switched off without deleting
 * the row. Both ends load eagerly and rows sit in the read-write second-level cache. The named
 * queries take a user id and/or a department id as positional parameters. Except for the disabled
 * lookup, they return only enabled pairings.
 */
package com.base.organization.entity;

import com.base.security.entity.SecurityUser;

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
 * 部门管理者关联表， 包含被管理部门，管理者，以及是否启用。
 *
 */
@Entity
@Table(name = "bp_DepartmentManagement")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// The Disable and Enable lookups differ only in the flag they match, so a caller can tell
		// an existing switched-off pairing from an active one for the same user and department.
		@NamedQuery(name = "deptMgmt.findByUserAndDepDisable", query = "select dap from DepartmentManagement as dap where dap.person.userId=? and dap.departmentalUnit.departmentalUnitId=? and dap.enable=false"),
		@NamedQuery(name = "deptMgmt.findByUserAndDepEnable", query = "select dap from DepartmentManagement as dap where dap.person.userId=? and dap.departmentalUnit.departmentalUnitId=? and dap.enable=true"),
		@NamedQuery(name = "deptMgmt.findByDepartment", query = "select dap.person from DepartmentManagement as dap where dap.departmentalUnit.departmentalUnitId=? and dap.enable=true"),
		@NamedQuery(name = "deptMgmt.findByUser", query = "select dap.departmentalUnit from DepartmentManagement as dap where dap.person.userId=? and dap.enable=true"),
		@NamedQuery(name = "deptMgmt.findDepManagementByUser", query = "select dap from DepartmentManagement as dap where dap.person.userId=? and dap.enable=true") })
public class DepartmentManagement implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer unid;
	/**
	 * 管理的部门/公司
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "departmentalUnitId")
	private DepartmentalUnit departmentalUnit;
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "personId")
	private SecurityUser person;
	// A primitive, so a new pairing starts as false and none of the enable-filtered queries return
	// it until setEnable(true) is called.
	private boolean enable;

	public Integer getUnid() {
		return unid;
	}

	public void setUnid(Integer unid) {
		this.unid = unid;
	}

	public DepartmentalUnit getDepartmentalUnit() {
		return departmentalUnit;
	}

	public void setDepartmentalUnit(DepartmentalUnit departmentalUnit) {
		this.departmentalUnit = departmentalUnit;
	}

	public SecurityUser getPerson() {
		return person;
	}

	public void setPerson(SecurityUser person) {
		this.person = person;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
