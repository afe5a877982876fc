/*
 * Hibernate-backed license configuration DAO whose queries all come from its generic base class.
 */
package com.base.security.license;

import com.base.orm.hibernate.SimpleHibernateDao;
import com.base.security.license.entity.KRPLicenseConfig;

public class KRPLicenseConfigDao extends SimpleHibernateDao<KRPLicenseConfig,String> implements
		IKRPLicenseConfigDao {

}
