/*
 * Holds one person's HR record in bp_Employee, attached to at most one SecurityUser through a
 * unique userId join, plus a flat set of personal, contact and job fields. Department membership
 * is not stored here: the named queries reach it by joining from the user to DepartmentAndPerson
 * rows. Several time values are kept as free text (birth, takeSameOfficeHour, workingHours) while
 * others are Date, so only the Date fields get any type checking. The long remark text loads
 * lazily where the provider supports it.
 */
package com.base.organization.entity;

import com.base.security.entity.SecurityUser;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 人事信息记录，与SecurityUser建立联系，仅应用于组织架构之下<br/>
 * 只能包含与人员本身相关的信息<br/>
 * 人事档案（数据，附件）以及人员所属部门等其它信息应在其它模块中另行建立
 * 
 */
@Entity
@Table(name = "bp_Employee")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// searchEmployeeByName matches the linked user's fullname with caller-supplied wildcards.
		// getEmployeeOfDept keeps only enabled users with a membership row in the given
		// department, ordered by that row's indexNumber, and ignores this entity's own enable
		// flag. The user-id and username lookups each find at most one row because userId is
		// unique.
		@NamedQuery(name = "person.searchEmployeeByName", query = "select person from Employee as person where person.user.fullname like ?"),
		@NamedQuery(name = "person.getEmployeeOfDept", query = "select e from Employee as e left join e.user as su join su.belongDepartment as dap where su.enabled=true and dap.departmentalUnit.departmentalUnitId=? order by dap.indexNumber"),
		@NamedQuery(name = "person.getEmployeeOfUser", query = "select e from Employee as e where e.user.userId=?"),
		@NamedQuery(name = "person.getEmployeeOfUsername", query = "select e from Employee as e where e.user.username=?"),
		// Employees whose user has no enabled department-and-person row.
		@NamedQuery(name = "person.getNoDepEmployee", query = "select e from Employee as e where not exists "
				+ "(select dap.unid from DepartmentAndPerson as dap where dap.person = e.user and dap.enable=true)")
		})
public class Employee implements Serializable {

	// Stored by constant name because of the STRING mapping on sex, so reordering the constants is
	// harmless, but renaming one makes rows holding the old name fail to load.
	public enum SEX {
		MAN, WOMAN
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// unique = true allows at most one Employee per SecurityUser. EAGER loads the user with every
	// employee, so getUser() still works after the session closes.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "userId", unique = true)
	private SecurityUser user;

	/**
	 * 员工编号
	 */
	private String employeeCode;
	/**
	 * 
	 * 性别
	 */
	@Enumerated(EnumType.STRING)
	private SEX sex;
	/**
	 * 出生年月
	 */
	private String birth;
	/**
	 * 民族
	 */
	private String nation;
	/**
	 * 籍贯
	 */
	private String nativeProvince;
	/**
	 * 身份证号
	 */
	private String identificationNumber;
	/**
	 * 婚姻状况
	 */
	private String maritalStatus;
	/**
	 * 参加工作时间
	 */
	private Date jobBeginning;

	/**
	 * 工龄
	 */
	private String workingHours;
	/**
	 * 职称
	 */
	private String technologyPost;
	/**
	 * 进入本单位时间
	 */
	private Date takeOfficeHour;
	/**
	 * 进入本岗位时间
	 */
	private String takeSameOfficeHour;
	/**
	 * 文化程度 如，“双本”
	 */
	private String cultureDegree;
	/**
	 * 所学专业
	 */
	private String speciality;
	/**
	 * 入党时间
	 */
	private Date joinPartyTime;

	/**
	 * 工作电话
	 */
	private String workTelephone;
	
	/**
	 * 手机电话
	 */
	private String mobileTelephone;
	/**
	 * 家庭地址
	 */
	private String familyAddress;
	/**
	 * 家庭联系电话
	 */
	private String familyPhone;
	/**
	 * 家庭邮政编码
	 */
	private String familyPostalCode;
	/**
	 * 电子邮件
	 */
	private String eMail;
	/**
	 * 毕业院校
	 */
	private String graduateAcademy;
	// 备注
	@Lob
	@Basic(fetch=FetchType.LAZY)
	@Column(columnDefinition="text")
	private String remark;
	/**
	 * 工作电话分机
	 */
	private String workTelephoneSmallNumber;
	/**
	 * 传真
	 */
	private String fax;
	
	/**
	 * 是否在职（在职状态，而非离职人员）
	 */
	private boolean enable;

	// jobNumber sits beside employeeCode with no link between them, and neither is checked for
	// uniqueness here.
	private String jobNumber;
	
	// This pair and getEMail/setEMail further down read and write the same eMail field. Bean tools
	// derive the property name eMail from geteMail and EMail from getEMail, so both names appear
	// as properties backed by one value.
	public String geteMail() {
		return eMail;
	}

	public void seteMail(String eMail) {
		this.eMail = eMail;
	}

	public String getWorkTelephoneSmallNumber() {
		return workTelephoneSmallNumber;
	}

	public void setWorkTelephoneSmallNumber(String workTelephoneSmallNumber) {
		this.workTelephoneSmallNumber = workTelephoneSmallNumber;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	// Free text with no format enforced, unlike jobBeginning and takeOfficeHour, which are Date
	// values.
	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getNativeProvince() {
		return nativeProvince;
	}

	public void setNativeProvince(String nativeProvince) {
		this.nativeProvince = nativeProvince;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public Date getJobBeginning() {
		return jobBeginning;
	}

	public void setJobBeginning(Date jobBeginning) {
		this.jobBeginning = jobBeginning;
	}

	public String getWorkingHours() {
		return workingHours;
	}

	public void setWorkingHours(String workingHours) {
		this.workingHours = workingHours;
	}

	public String getTechnologyPost() {
		return technologyPost;
	}

	public void setTechnologyPost(String technologyPost) {
		this.technologyPost = technologyPost;
	}

	public Date getTakeOfficeHour() {
		return takeOfficeHour;
	}

	public void setTakeOfficeHour(Date takeOfficeHour) {
		this.takeOfficeHour = takeOfficeHour;
	}

	public String getTakeSameOfficeHour() {
		return takeSameOfficeHour;
	}

	public void setTakeSameOfficeHour(String takeSameOfficeHour) {
		this.takeSameOfficeHour = takeSameOfficeHour;
	}

	public String getCultureDegree() {
		return cultureDegree;
	}

	public void setCultureDegree(String cultureDegree) {
		this.cultureDegree = cultureDegree;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public Date getJoinPartyTime() {
		return joinPartyTime;
	}

	public void setJoinPartyTime(Date joinPartyTime) {
		this.joinPartyTime = joinPartyTime;
	}

	public String getWorkTelephone() {
		return workTelephone;
	}

	public void setWorkTelephone(String workTelephone) {
		this.workTelephone = workTelephone;
	}

	public String getFamilyAddress() {
		return familyAddress;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public String getFamilyPhone() {
		return familyPhone;
	}

	public void setFamilyPhone(String familyPhone) {
		this.familyPhone = familyPhone;
	}

	// Same field as geteMail; writing through either setter overwrites what the other returns.
	public String getEMail() {
		return eMail;
	}

	public void setEMail(String mail) {
		eMail = mail;
	}

	public String getGraduateAcademy() {
		return graduateAcademy;
	}

	public void setGraduateAcademy(String graduateAcademy) {
		this.graduateAcademy = graduateAcademy;
	}

	// The lazy fetch on remark is a hint; when the provider honors it, this first call triggers a
	// separate load and needs an open session.
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// Null until set, since no default is given; the column holds MAN or WOMAN as text.
	public SEX getSex() {
		return sex;
	}

	public void setSex(SEX sex) {
		this.sex = sex;
	}

	/**
	 * @return the maritalStatus
	 */
	public String getMaritalStatus() {
		return maritalStatus;
	}

	/**
	 * @param maritalStatus
	 *            the maritalStatus to set
	 */
	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getFamilyPostalCode() {
		return familyPostalCode;
	}

	public void setFamilyPostalCode(String familyPostalCode) {
		this.familyPostalCode = familyPostalCode;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public SecurityUser getUser() {
		return user;
	}

	public void setUser(SecurityUser user) {
		this.user = user;
	}

	public String getMobileTelephone() {
		return mobileTelephone;
	}

	public void setMobileTelephone(String mobileTelephone) {
		this.mobileTelephone = mobileTelephone;
	}

	// Marks an employee as still in service. It is separate from the SecurityUser enabled flag
	// that getEmployeeOfDept filters on, so a departed employee with an enabled account still
	// appears in department lists.
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}
}
