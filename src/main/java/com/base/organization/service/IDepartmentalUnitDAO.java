/*
 * Contract for DepartmentalUnit data access that adds a method listing every departmental unit.
 */
package com.base.organization.service;

import com.base.organization.entity.DepartmentalUnit;
import com.base.orm.IBaseDao;

import java.util.List;

public interface IDepartmentalUnitDAO  extends IBaseDao<DepartmentalUnit, Integer>{
	public List<DepartmentalUnit> getAll();

}
