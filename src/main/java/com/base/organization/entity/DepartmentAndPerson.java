/*
 * JPA entity linking one person, one departmental unit and one position, with an assignment kind,
 * a duty kind, an enable flag and an order index. It lives in bp_DepartmentAndPerson with a
 * read-write second-level cache. The named queries answer organisation questions from these rows,
 * returning persons, positions, units or whole rows, and take their arguments as positional
 * parameters in the order the placeholders appear. All three associations load eagerly, so every
 * row fetched brings its unit, person and position with it. Clearing enable hides a row from most
 * queries without deleting it.
 */
package com.base.organization.entity;

import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.security.entity.SecurityUser;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * 部门、岗位和人对应表，用于描述某人在某部门的某岗位上
 * 
 */
@Entity
@Table(name = "bp_DepartmentAndPerson")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// Not every query honours the enable flag. getPosition, getPositionByDepartment,
		// getAllPosition, the two Position-based person queries, getDeptAndPersonByType,
		// getDepartmentAndPerson and getDepartmentAndPersonByRole return disabled rows too, and
		// getPersonsByDuty checks only the user's enabled flag. Type and duty arguments must be
		// DAPType and DutyType values. For example, getDeptsOfPersonWithType takes the user id
		// first and the type second.
		@NamedQuery(name = "deptAndPerson.getPersonsOfDept", query = "select dap.person "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.enabled=true and dap.enable=true "
				+ "and dap.departmentalUnit.departmentalUnitId=? order by dap.indexNumber"),
		@NamedQuery(name = "deptAndPerson.getPosition", query = "select dap.position "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? "
				+ "and dap.departmentalUnit.departmentalUnitId=?"),
		@NamedQuery(name = "deptAndPerson.getPositionByDepartment", query = "select dap.position "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.departmentalUnit.departmentalUnitId=?"),
		@NamedQuery(name = "deptAndPerson.getAllPosition", query = "select dap.position "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.userId=?"),
		@NamedQuery(name = "deptAndPerson.getPersonsOfPosition", query = "select dap.person "
				+ "from Position as pos "
				+ "inner join pos.depAndPerson as dap "
				+ "where pos.unid=?"),
		@NamedQuery(name = "deptAndPerson.getPersonsByPositionName", query = "select dap.person "
				+ "from Position as pos "
				+ "inner join pos.depAndPerson as dap "
				+ "where pos.name=?"),
		@NamedQuery(name = "deptAndPerson.getDeptAndPersonByType", query = "select dap from DepartmentAndPerson as dap where dap.type=?"),
		@NamedQuery(name = "deptAndPerson.getDeptsOfPersonWithType", query = "select dap.departmentalUnit "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? "
				+ "and dap.type=? " + "and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDeptsOfPersonWithDuty", query = "select dap.departmentalUnit "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? "
				+ "and dap.duty=? " + "and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDeptsOfPerson", query = "select dap.departmentalUnit "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? " + "and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDepartmentAndPerson", query = "select dp from DepartmentAndPerson as dp where dp.departmentalUnit.departmentalUnitId=? and dp.person.userId=?"),
		@NamedQuery(name = "deptAndPerson.getAllDepartmentAndPerson", query = "select dp from DepartmentAndPerson as dp where dp.type=? and dp.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDepartmentAndPersonByRole", query = ""
				+ "select dap from DepartmentAndPerson as dap "
				+ "inner join dap.person as user inner join user.roles as ur "
				+ "where ur.role.id=?"),
		@NamedQuery(name = "deptAndPerson.getDAPOfPerson", query = "select dap from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDAPOfPersonWithType", query = "select dap from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? and dap.type=? and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getDAPOfPersonWithDuty", query = "select dap from DepartmentAndPerson as dap "
				+ "where dap.person.userId=? and dap.duty=? and dap.enable=true"),
		@NamedQuery(name = "deptAndPerson.getPersonsByDuty", query = "select dap.person "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.person.enabled=true "
				+ "and dap.departmentalUnit.departmentalUnitId=? "
				+ "and dap.duty=? " + "order by dap.indexNumber"),
		@NamedQuery(name = "deptAndPerson.getDAPOfDept", query = "select dap "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.departmentalUnit.id=? " + "and dap.enable=true "
				+ "order by indexNumber"),
		@NamedQuery(name = "deptAndPerson.getDAPOfDeptWithType", query = "select dap "
				+ "from DepartmentAndPerson as dap "
				+ "where dap.departmentalUnit.id=? "
				+ "and dap.type=? "
				+ "and dap.enable=true "
				+ "order by indexNumber") })
public class DepartmentAndPerson implements Serializable {
	// Generated by the database on insert, so it stays null on a new row until the row is
	// persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer unid;
	// 部门
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "departmentalUnitId")
	private DepartmentalUnit departmentalUnit;
	// 人员
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "personId")
	private SecurityUser person;
	// 岗位
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "positionId")
	private Position position;
	// 数据(岗位人员)类型.
	@Enumerated(EnumType.STRING)
	private DAPType type;
	// 职务类型
	@Enumerated(EnumType.STRING)
	private DutyType duty;
	// 是否有效,逻辑删除标志
	private boolean enable;
	// 加入时间
	private Date joinDate;
	private Date levelDate;
	// 排序索引
	private Integer indexNumber;

	public Integer getUnid() {
		return unid;
	}

	public void setUnid(Integer unid) {
		this.unid = unid;
	}

	// Rows with this false are skipped by every query that filters on dap.enable, which is how a
	// row is logically removed.
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	// Stored through the departmentalUnitId join column; the department queries match against this
	// unit's id.
	public void setDepartmentalUnit(DepartmentalUnit departmentalUnit) {
		this.departmentalUnit = departmentalUnit;
	}

	// Stored through the personId join column; the person queries match against its userId.
	public void setPerson(SecurityUser person) {
		this.person = person;
	}

	// Stored through the positionId join column; the position queries return this object.
	public void setPosition(Position position) {
		this.position = position;
	}

	public DepartmentalUnit getDepartmentalUnit() {
		return departmentalUnit;
	}

	public SecurityUser getPerson() {
		return person;
	}

	public Position getPosition() {
		return position;
	}

	// Persisted as the constant name, so the values passed to the type queries must be DAPType
	// constants.
	public DAPType getType() {
		return type;
	}

	// Nothing here limits a person to a single BELONG row; that rule rests with the callers.
	public void setType(DAPType type) {
		this.type = type;
	}

	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	public Date getLevelDate() {
		return levelDate;
	}

	public void setLevelDate(Date levelDate) {
		this.levelDate = levelDate;
	}

	// Sort key for getPersonsOfDept, getPersonsByDuty, getDAPOfDept and getDAPOfDeptWithType.
	public Integer getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(Integer indexNumber) {
		this.indexNumber = indexNumber;
	}

	// Persisted by constant name and compared with DutyType arguments in the duty queries.
	public DutyType getDuty() {
		return duty;
	}

	public void setDuty(DutyType duty) {
		this.duty = duty;
	}
}
