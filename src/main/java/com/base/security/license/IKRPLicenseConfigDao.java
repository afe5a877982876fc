/*
 * Typed DAO contract for license configuration entities with String ids.
 */
package com.base.security.license;

import com.base.orm.IBaseDao;
import com.base.security.license.entity.KRPLicenseConfig;

public interface IKRPLicenseConfigDao extends IBaseDao<KRPLicenseConfig,String> {

}
