/*
 * Models a department or company as a row in bp_DepartmentalUnit, forming a tree through a plain
 * parent id rather than a mapped relation, and grouping units under a central unit id. Its
 * one-to-many sets point at the link entities for business lines, member persons and managers;
 * each is loaded lazily and removed along with the unit. Most named queries return only enabled
 * units, sorted by indexNumber where order matters. Equality and hashing rest solely on the
 * generated id.
 */
package com.base.organization.entity;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
 * 部门或者公司的领域模型，父子关系
 * 
 */
@Entity
@Table(name = "bp_DepartmentalUnit")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// Walking the tree takes getTopDeptOfUnit for a central unit's roots, whose parent id is
		// null, then getDirectDepts once per unit for its children, since each call returns only
		// one level. findByName and getDepartmentalUnitById do not filter on enable, and
		// searchByName expects the caller to put any % wildcards in the parameter.
		@NamedQuery(name = "departmentalUnit.searchDepartmentalUnitByEnable", query = "select du from DepartmentalUnit as du where du.enable = ?"),
		@NamedQuery(name = "departmentalUnit.getTopDeptOfUnit", query = "select du from DepartmentalUnit as du where du.parentDepartmentalUnitId is null and du.enable=true and du.centralUnitId=? order by du.indexNumber"),
		// 仅取出部门的直接子部门
		@NamedQuery(name = "departmentalUnit.getDirectDepts", query = "select du from DepartmentalUnit as du where du.enable =true and du.parentDepartmentalUnitId=? order by du.indexNumber"),
		@NamedQuery(name = "departmentalUnit.getDepartmentalUnitByCentralUnitId", query = "select du from DepartmentalUnit as du where du.enable =true and du.centralUnitId=?"),
		@NamedQuery(name = "departmentalUnit.getAll", query = "select du from DepartmentalUnit as du where du.enable =true order by du.indexNumber"),
		@NamedQuery(name = "departmentalUnit.findByName", query = "select du from DepartmentalUnit as du where du.name =?"),
		@NamedQuery(name = "departmentalUnit.searchByName", query = "select du from DepartmentalUnit as du where du.enable =true and du.name like ? order by du.indexNumber"),
		@NamedQuery(name = "departmentalUnit.getDepartmentalUnitById", query = "select du from DepartmentalUnit as du where du.departmentalUnitId =?") })
public class DepartmentalUnit implements Serializable {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer departmentalUnitId;
	// Only an Integer, not a mapped parent; null marks a top-level unit, and nothing loads or
	// cascades to the parent from it, so callers look the parent up by this id.
	private Integer parentDepartmentalUnitId;
	private Integer centralUnitId;
	/**
	 * 部门（单位）名称
	 */
	private String name;
	/**
	 * 部门（单位）编号
	 */
	private String departmentCode;
	
	@Column(length = 100)
	private boolean enable;
	// 部门从属哪些产品线
	@OneToMany(mappedBy = "departmentalUnit", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<DepartmentBusiness> businessLines;
	// Like the business-line rows above, deleting a unit through the entity manager also deletes
	// its DepartmentAndPerson and DepartmentManagement rows.
	@OneToMany(mappedBy = "departmentalUnit", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<DepartmentAndPerson> persons;
	@OneToMany(mappedBy = "departmentalUnit", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<DepartmentManagement> managers;
	/**
	 * 用于自定义排序
	 */
	private Integer indexNumber;
	/**
	 * 是否是虚拟部门，默认为false
	 */
	private boolean isVirtual;
	

	public boolean isVirtual() {
		return isVirtual;
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public Integer getDepartmentalUnitId() {
		return departmentalUnitId;
	}

	public void setDepartmentalUnitId(Integer departmentalUnitId) {
		this.departmentalUnitId = departmentalUnitId;
	}

	public Integer getParentDepartmentalUnitId() {
		return parentDepartmentalUnitId;
	}

	public void setParentDepartmentalUnitId(Integer parentDepartmentalUnitId) {
		this.parentDepartmentalUnitId = parentDepartmentalUnitId;
	}

	public Integer getCentralUnitId() {
		return centralUnitId;
	}

	public void setCentralUnitId(Integer centralUnitId) {
		this.centralUnitId = centralUnitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<DepartmentBusiness> getBusinessLines() {
		return businessLines;
	}

	public void setBusinessLines(Set<DepartmentBusiness> businessLines) {
		this.businessLines = businessLines;
	}

	public Set<DepartmentAndPerson> getPersons() {
		return persons;
	}

	public void setPersons(Set<DepartmentAndPerson> persons) {
		this.persons = persons;
	}

	public Set<DepartmentManagement> getManagers() {
		return managers;
	}

	public void setManagers(Set<DepartmentManagement> managers) {
		this.managers = managers;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DepartmentalUnit)) {
			return false;
		}

		DepartmentalUnit du = (DepartmentalUnit) o;
		// Two units are equal when their ids match, whatever their names or flags. Objects.equals
		// treats two null ids as equal, so all unsaved units compare equal to each other and
		// collapse to one entry in a HashSet.
		if (Objects.equals(this.getDepartmentalUnitId(), du.getDepartmentalUnitId())) {
			return true;
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0, and the hash changes once persisting assigns an
		// id, so a unit added to a hash set before saving may not be found there after.
		return Objects.hashCode(this.getDepartmentalUnitId());
	}

	public Integer getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(Integer indexNumber) {
		this.indexNumber = indexNumber;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		// For example, a unit named 销售部 with id 7 prints "部门名称：销售部 部门ID:7".
		return sb.append("部门名称：").append(this.getName()).append(" ")
				.append("部门ID:").append(this.getDepartmentalUnitId())
				.toString();

	}

}
