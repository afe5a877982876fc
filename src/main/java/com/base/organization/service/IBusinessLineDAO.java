/*
 * Contract for BusinessLine data access, adding nothing to IBaseDao.
 */
package com.base.organization.service;

import com.base.organization.entity.BusinessLine;
import com.base.orm.IBaseDao;

public interface IBusinessLineDAO extends IBaseDao<BusinessLine, Integer> {

}
