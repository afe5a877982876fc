/*
 * Contract for DepartmentBusiness data access, adding nothing to IBaseDao.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentBusiness;
import com.base.orm.IBaseDao;

public interface IDepartmentBusinessDAO extends IBaseDao<DepartmentBusiness, Integer> {

}
