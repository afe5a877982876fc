/*
 * Describes a job position in bp_Position by name, grade, code, type, headcount and reporting
 * positions. One position can be reused by many departments through DepartmentAndPerson rows that
 * refer back to it. Chief and junior positions are plain strings, not links to other Position
 * rows, and the qualification text loads lazily. The single named query lists positions by their
 * enable flag.
 */
package com.base.organization.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 通用字段的岗位信息表，不同部门的岗位可以相同的岗位名
 *
 */
@Entity
@Table(name="bp_Position")
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
	// Takes one boolean positional parameter and returns positions in no set order, since
	// indexNumber is not used here; callers must sort if they need it.
	@NamedQuery(name="position.searchPositionByEnable",query="select p from Position as p where p.enable = ?")
})
public class Position implements Serializable {
	
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Integer unid;
	//名称
	private String name;
	// 是否启用
	private boolean enable;
	//与部门拥有的岗位表进行关联
	@OneToMany(mappedBy="position",fetch=FetchType.LAZY)
	@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
	private Set<DepartmentAndPerson> depAndPerson;
	//用于自定义排序
	private Integer indexNumber;
	/**
	 * 岗位等级
	 */
	private String postGrade;
	/**
	 * 岗位编号
	 */
	private String postCode;
	/**
	 * 岗位类别
	 */
	private String postType;
	
	/**
	 * 岗位定额(人数)
	 */
	private Long postNumber;
	/**
	 * 直属上级岗位
	 */
	private  String directChief;
	/**
	 * 直属下级岗位
	 */
	private String directJunior;
	/**
	 * 任职资格
	 */
	@Lob
	@Basic(fetch=FetchType.LAZY)
	@Column(columnDefinition="text")
	private String postEssential;

	/**
	 * @return the unid
	 */
	public Integer getUnid() {
		return unid;
	}

	/**
	 * @param unid the unid to set
	 */
	public void setUnid(Integer unid) {
		this.unid = unid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the depAndPerson
	 */
	public Set<DepartmentAndPerson> getDepAndPerson() {
		// Inverse side of the link (mappedBy), loaded lazily and with no cascade. Adding to this
		// set saves nothing, removing a position does not remove its DepartmentAndPerson rows, and
		// the set must be read while the session is open.
		return depAndPerson;
	}

	/**
	 * @param depAndPerson the depAndPerson to set
	 */
	public void setDepAndPerson(Set<DepartmentAndPerson> depAndPerson) {
		this.depAndPerson = depAndPerson;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * @return the indexNumber
	 */
	public Integer getIndexNumber() {
		return indexNumber;
	}

	/**
	 * @param indexNumber the indexNumber to set
	 */
	public void setIndexNumber(Integer indexNumber) {
		this.indexNumber = indexNumber;
	}

	public String getPostGrade() {
		return postGrade;
	}

	public void setPostGrade(String postGrade) {
		this.postGrade = postGrade;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	// A Long that is null until set, so callers comparing a head count must handle null before
	// unboxing.
	public Long getPostNumber() {
		return postNumber;
	}

	public void setPostNumber(Long postNumber) {
		this.postNumber = postNumber;
	}

	// Holds the chief position's text as entered; renaming the referenced position does not update
	// it.
	public String getDirectChief() {
		return directChief;
	}

	public void setDirectChief(String directChief) {
		this.directChief = directChief;
	}

	public String getDirectJunior() {
		return directJunior;
	}

	public void setDirectJunior(String directJunior) {
		this.directJunior = directJunior;
	}
	// Lazy loading of this text is a provider hint; when it is honored, the first read here issues
	// its own query.
	public String getPostEssential() {
		return postEssential;
	}
	public void setPostEssential(String postEssential) {
		this.postEssential = postEssential;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
}
