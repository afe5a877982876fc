package com.base.security.license;

public interface LicenseManager {
	
	/**
	 * 判断系统是否过期。
	 * @return true表示系统过期，否则false。
	 */
	public boolean systemExpired();

}
