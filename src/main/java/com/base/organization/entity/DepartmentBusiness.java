/*
 * Links one DepartmentalUnit to one BusinessLine per row in bp_DepartmentBusiness, with both ends
 * loaded eagerly whenever a row is read and rows held in Hibernate's read-write second-level
 * cache. The two named queries read the link from either side by id. DepartmentalUnit maps its
 * businessLines set back onto the departmentalUnit field here and removes these rows when a unit
 * is deleted.
 */
package com.base.organization.entity;

import java.io.Serializable;
import java.util.Date;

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
 * 部门与产品线关联
 *
 */
@Entity
@Table(name="bp_DepartmentBusiness")
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
	// Takes one positional department id and returns BusinessLine objects, not link rows. The
	// reverse query below also drops disabled departments, so a line linked only to disabled units
	// yields an empty list.
	@NamedQuery(name="deptBusiness.getBusinessLinesOfDept",query="select depb.businessLine from DepartmentBusiness as depb where depb.departmentalUnit.departmentalUnitId=?"),
	@NamedQuery(name="deptBusiness.getDeptsOfBusinessLine",query="select depb.departmentalUnit from DepartmentBusiness as depb where depb.departmentalUnit.enable=true and depb.businessLine.bussinessLineId=?")
})
public class DepartmentBusiness implements Serializable {
	
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Integer  id;
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="departmentalUnitId")
	private DepartmentalUnit departmentalUnit;
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="bussinessLineId")
	private BusinessLine businessLine;
	// Nothing here fills createTime, so it stays null unless a caller sets it before saving.
	private Date createTime;
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setDepartmentalUnit(DepartmentalUnit departmentalUnit) {
		this.departmentalUnit = departmentalUnit;
	}
	public DepartmentalUnit getDepartmentalUnit() {
		return departmentalUnit;
	}
	public BusinessLine getBusinessLine() {
		return businessLine;
	}
	public void setBusinessLine(BusinessLine businessLine) {
		this.businessLine = businessLine;
	}
	
	
}
