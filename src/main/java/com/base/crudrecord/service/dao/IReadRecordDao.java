package com.base.crudrecord.service.dao;

import com.base.crudrecord.entity.ReadRecord;
import com.base.orm.IBaseDao;

/**
 * ReadRecord接口类
 * 
 */
public interface IReadRecordDao extends IBaseDao<ReadRecord, Integer> {

}
