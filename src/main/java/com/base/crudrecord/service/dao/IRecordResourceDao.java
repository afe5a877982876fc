package com.base.crudrecord.service.dao;

import com.base.crudrecord.entity.RecordResource;
import com.base.orm.IBaseDao;

/**
 * RecordResource接口类
 * 
 */
public interface IRecordResourceDao extends IBaseDao<RecordResource, Integer> {

}
