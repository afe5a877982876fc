/*
 * Contract for CentralUnit data access that adds a method listing every central unit.
 */
package com.base.organization.service;

import com.base.organization.entity.CentralUnit;
import com.base.orm.IBaseDao;

import java.util.List;

/**
 * 事业部DAO
 * 
 */
public interface ICentralUnitDAO extends IBaseDao<CentralUnit, Integer>{
	public List<CentralUnit> getAll();
}
