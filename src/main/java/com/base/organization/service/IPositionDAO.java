/*
 * Contract for Position data access that adds a method listing every position.
 */
package com.base.organization.service;

import com.base.organization.entity.Position;
import com.base.orm.IBaseDao;

import java.util.List;

/**
 * 职位DAO类
 * 
 */
public interface IPositionDAO extends IBaseDao<Position, Integer>{
	public List<Position> getAll();
}
