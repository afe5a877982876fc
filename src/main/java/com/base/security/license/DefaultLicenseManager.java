/*
 * Decides whether the system has expired by loading the first license configuration row through
 * the injected DAO and decoding its validation code with KRPLicenseUtil into a deadline. The DAO
 * must be set through the setter before systemExpired is called.
 */
package com.base.security.license;

import com.base.security.license.entity.KRPLicenseConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DefaultLicenseManager implements LicenseManager {
	private IKRPLicenseConfigDao krpLicenseConfigDao;
	
	
	@Override
	public boolean systemExpired(){
		// A missing row, a null or empty code, or a code that cannot be decoded all give a null
		// deadline, and a null deadline counts as expired.
		Calendar deadline=this.getOverdueTime();
		if(deadline==null)return true;
		if(Calendar.getInstance().after(deadline))
			return true;
		else
			return false;
	}

	/**
	 * Returns 0 when there is no row or no code, and otherwise whatever decodeCount returns, which
	 * is -1 for a malformed code.
	 */
	private int getLicenseCount() {
		int resultCount = 0;
		KRPLicenseConfig licenseConfig = this.getKRPLicenseConfig();
		if(licenseConfig==null)return resultCount;
		String gempNO = licenseConfig.getValidateCode();
		if(gempNO == null||"".equals(gempNO)) return resultCount;
		resultCount = new KRPLicenseUtil().decodeCount(gempNO, new Date());
		return resultCount;
	}
	
	private Calendar getOverdueTime() {
		Calendar overdueTime = null;
		KRPLicenseConfig licenseConfig = this.getKRPLicenseConfig();
		if(licenseConfig==null)return overdueTime;
		
		String gempNO = licenseConfig.getValidateCode();
		if(gempNO == null||"".equals(gempNO)) return overdueTime;
		overdueTime = new KRPLicenseUtil().decodeCalendar(gempNO, new Date());
		return overdueTime;
	}

	private KRPLicenseConfig getKRPLicenseConfig() {
		KRPLicenseConfig licenseConfig = null;
		// Only the first row returned is used, and an empty result gives null.
		List<KRPLicenseConfig> all = this.krpLicenseConfigDao.findAllByNamedQuery("krpLicenseConfig.getAll");
		if(all.isEmpty())return licenseConfig;
		else
			return all.get(0);
	}

	/**
	 * @return krpLicenseConfigDao 返回 krpLicenseConfigDao。
	 */
	public IKRPLicenseConfigDao getKrpLicenseConfigDao() {
		return krpLicenseConfigDao;
	}

	/**
	 * @param krpLicenseConfigDao 将 krpLicenseConfigDao 设置为 krpLicenseConfigDao。
	 */
	public void setKrpLicenseConfigDao(IKRPLicenseConfigDao krpLicenseConfigDao) {
		this.krpLicenseConfigDao = krpLicenseConfigDao;
	}

	
}
