/*
 * JPA entity for a central unit, kept in table bp_CentralUnit with a read-write second-level
 * cache. Units form a tree through the plain Integer parentCentralUnitId rather than through an
 * association, so a parent is loaded by a separate query on its id. The named queries list enabled
 * top-level or direct-child units, sorted by indexNumber.
 */
package com.base.organization.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 中心部门或职能，如：信息中心，人力资源部，机构与编制，等
 * 
 * 
 */
@Entity
@Table(name = "bp_CentralUnit")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// The first query takes the enable flag as its one parameter. getTop needs no parameter
		// and treats a null parent as top level, and getDirectChild takes the parent id. Disabled
		// units never appear in the last two.
		@NamedQuery(name = "centralUnit.searchCentralUnitByEnable", query = "select cu from CentralUnit as cu where cu.enable = ?"),
		@NamedQuery(name = "centralUnit.getTop", query = "select cu from CentralUnit as cu where cu.parentCentralUnitId is null and cu.enable=true order by cu.indexNumber"),
		@NamedQuery(name = "centralUnit.getDirectChild", query = "select cu from CentralUnit as cu where cu.parentCentralUnitId=? and cu.enable=true order by cu.indexNumber") })
public class CentralUnit implements Serializable {
	// 部门编号
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer centralUnitId;
	// 上级部门
	private Integer parentCentralUnitId;
	// 部门代号
	private String unitCode;
	// 类型
	private String type;
	// 名称
	private String name;
	// 是否有效
	@Column(length = 100)
	private boolean enable;
	// 排列索引号
	private Integer indexNumber;

	// Stays null until the database assigns the identity value on insert.
	public Integer getCentralUnitId() {
		return centralUnitId;
	}

	public void setCentralUnitId(Integer centralUnitId) {
		this.centralUnitId = centralUnitId;
	}

	public Integer getParentCentralUnitId() {
		return parentCentralUnitId;
	}

	public void setParentCentralUnitId(Integer parentCentralUnitId) {
		this.parentCentralUnitId = parentCentralUnitId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public Integer getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(Integer indexNumber) {
		this.indexNumber = indexNumber;
	}
}
