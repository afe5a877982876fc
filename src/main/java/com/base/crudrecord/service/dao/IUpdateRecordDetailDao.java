package com.base.crudrecord.service.dao;

import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.orm.IBaseDao;

/**
 * UpdateRecordDetail接口类
 * 
 */
public interface IUpdateRecordDetailDao extends IBaseDao<UpdateRecordDetail, Integer> {

}
