package com.base.security.license.entity;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="bp_KRPLicenseConfig")
@NamedQuery(name="krpLicenseConfig.getAll",query="select krp from KRPLicenseConfig as krp")
public class KRPLicenseConfig {
	@Id
    private String systemId ;
    private String orgName ;
    private String orgShortenName ;
    private String orgKind ;
    private String orgBelongIndustry ;
    private String orgBelongRegion ;
    private String orgAddress ;
    private String orgMailAddress ;
    private String orgPostcode ;
    private static Date orgSetupDate ;
    private String ownerName ;
    private String employeeCount ;
    private String orgWebsite ;
    private String orgEmail ;
    private String orgAccountBank ;
    private String orgAccountNumber ;
    
    @Lob
    @Basic(fetch=FetchType.LAZY)
    private byte[] orgLogo ;
    
    private Integer licenseCount ;
    private String validateCode ;
    private String version ;
    @Lob
    @Basic(fetch=FetchType.LAZY)
    private String licenseTerm ;
	/**
	 * @return systemId 返回 systemId。
	 */
	public String getSystemId() {
		return systemId;
	}
	/**
	 * @param systemId 将 systemId 设置为 systemId。
	 */
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
	/**
	 * @return orgName 返回 orgName。
	 */
	public String getOrgName() {
		return orgName;
	}
	/**
	 * @param orgName 将 orgName 设置为 orgName。
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	/**
	 * @return orgShortenName 返回 orgShortenName。
	 */
	public String getOrgShortenName() {
		return orgShortenName;
	}
	/**
	 * @param orgShortenName 将 orgShortenName 设置为 orgShortenName。
	 */
	public void setOrgShortenName(String orgShortenName) {
		this.orgShortenName = orgShortenName;
	}
	/**
	 * @return orgKind 返回 orgKind。
	 */
	public String getOrgKind() {
		return orgKind;
	}
	/**
	 * @param orgKind 将 orgKind 设置为 orgKind。
	 */
	public void setOrgKind(String orgKind) {
		this.orgKind = orgKind;
	}
	/**
	 * @return orgBelongIndustry 返回 orgBelongIndustry。
	 */
	public String getOrgBelongIndustry() {
		return orgBelongIndustry;
	}
	/**
	 * @param orgBelongIndustry 将 orgBelongIndustry 设置为 orgBelongIndustry。
	 */
	public void setOrgBelongIndustry(String orgBelongIndustry) {
		this.orgBelongIndustry = orgBelongIndustry;
	}
	/**
	 * @return orgBelongRegion 返回 orgBelongRegion。
	 */
	public String getOrgBelongRegion() {
		return orgBelongRegion;
	}
	/**
	 * @param orgBelongRegion 将 orgBelongRegion 设置为 orgBelongRegion。
	 */
	public void setOrgBelongRegion(String orgBelongRegion) {
		this.orgBelongRegion = orgBelongRegion;
	}
	/**
	 * @return orgAddress 返回 orgAddress。
	 */
	public String getOrgAddress() {
		return orgAddress;
	}
	/**
	 * @param orgAddress 将 orgAddress 设置为 orgAddress。
	 */
	public void setOrgAddress(String orgAddress) {
		this.orgAddress = orgAddress;
	}
	/**
	 * @return orgMailAddress 返回 orgMailAddress。
	 */
	public String getOrgMailAddress() {
		return orgMailAddress;
	}
	/**
	 * @param orgMailAddress 将 orgMailAddress 设置为 orgMailAddress。
	 */
	public void setOrgMailAddress(String orgMailAddress) {
		this.orgMailAddress = orgMailAddress;
	}
	/**
	 * @return orgPostcode 返回 orgPostcode。
	 */
	public String getOrgPostcode() {
		return orgPostcode;
	}
	/**
	 * @param orgPostcode 将 orgPostcode 设置为 orgPostcode。
	 */
	public void setOrgPostcode(String orgPostcode) {
		this.orgPostcode = orgPostcode;
	}
	/**
	 * @return orgSetupDate 返回 orgSetupDate。
	 */
	public static Date getOrgSetupDate() {
		return orgSetupDate;
	}
	/**
	 * @param orgSetupDate 将 orgSetupDate 设置为 orgSetupDate。
	 */
	public static void setOrgSetupDate(Date orgSetupDate) {
		KRPLicenseConfig.orgSetupDate = orgSetupDate;
	}
	/**
	 * @return ownerName 返回 ownerName。
	 */
	public String getOwnerName() {
		return ownerName;
	}
	/**
	 * @param ownerName 将 ownerName 设置为 ownerName。
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * @return employeeCount 返回 employeeCount。
	 */
	public String getEmployeeCount() {
		return employeeCount;
	}
	/**
	 * @param employeeCount 将 employeeCount 设置为 employeeCount。
	 */
	public void setEmployeeCount(String employeeCount) {
		this.employeeCount = employeeCount;
	}
	/**
	 * @return orgWebsite 返回 orgWebsite。
	 */
	public String getOrgWebsite() {
		return orgWebsite;
	}
	/**
	 * @param orgWebsite 将 orgWebsite 设置为 orgWebsite。
	 */
	public void setOrgWebsite(String orgWebsite) {
		this.orgWebsite = orgWebsite;
	}
	/**
	 * @return orgEmail 返回 orgEmail。
	 */
	public String getOrgEmail() {
		return orgEmail;
	}
	/**
	 * @param orgEmail 将 orgEmail 设置为 orgEmail。
	 */
	public void setOrgEmail(String orgEmail) {
		this.orgEmail = orgEmail;
	}
	/**
	 * @return orgAccountBank 返回 orgAccountBank。
	 */
	public String getOrgAccountBank() {
		return orgAccountBank;
	}
	/**
	 * @param orgAccountBank 将 orgAccountBank 设置为 orgAccountBank。
	 */
	public void setOrgAccountBank(String orgAccountBank) {
		this.orgAccountBank = orgAccountBank;
	}
	/**
	 * @return orgAccountNumber 返回 orgAccountNumber。
	 */
	public String getOrgAccountNumber() {
		return orgAccountNumber;
	}
	/**
	 * @param orgAccountNumber 将 orgAccountNumber 设置为 orgAccountNumber。
	 */
	public void setOrgAccountNumber(String orgAccountNumber) {
		this.orgAccountNumber = orgAccountNumber;
	}
	/**
	 * @return licenseCount 返回 licenseCount。
	 */
	public Integer getLicenseCount() {
		return licenseCount;
	}
	/**
	 * @param licenseCount 将 licenseCount 设置为 licenseCount。
	 */
	public void setLicenseCount(Integer licenseCount) {
		this.licenseCount = licenseCount;
	}
	/**
	 * @return validateCode 返回 validateCode。
	 */
	public String getValidateCode() {
		return validateCode;
	}
	/**
	 * @param validateCode 将 validateCode 设置为 validateCode。
	 */
	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
	/**
	 * @return version 返回 version。
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version 将 version 设置为 version。
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return licenseTerm 返回 licenseTerm。
	 */
	public String getLicenseTerm() {
		return licenseTerm;
	}
	/**
	 * @param licenseTerm 将 licenseTerm 设置为 licenseTerm。
	 */
	public void setLicenseTerm(String licenseTerm) {
		this.licenseTerm = licenseTerm;
	}
	/**
	 * @return orgLogo 返回 orgLogo。
	 */
	public byte[] getOrgLogo() {
		return orgLogo;
	}
	/**
	 * @param orgLogo 将 orgLogo 设置为 orgLogo。
	 */
	public void setOrgLogo(byte[] orgLogo) {
		this.orgLogo = orgLogo;
	}

}
