package com.base.crudrecord.service.dao;

import com.base.crudrecord.entity.UpdateRecord;
import com.base.orm.IBaseDao;

/**
 * UpdateRecord接口类
 * 
 */
public interface IUpdateRecordDao extends IBaseDao<UpdateRecord, Integer> {

}
