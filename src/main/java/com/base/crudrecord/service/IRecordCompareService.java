package com.base.crudrecord.service;

import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.entity.UpdateRecord;
import com.base.crudrecord.entity.UpdateRecordDetail;

import java.util.List;

/**
 * Service that looks up the record source for a bean class, reports whether change logging is on,
 * and saves change records.
 */
public interface IRecordCompareService {
	/**
	 * 获取记录源
	 * 
	 * @param beanClass
	 * @return
	 */
	public RecordResource getRecordResource(String beanClass);

	/**
	 * 获取是否配置了变更日志
	 * 
	 * @param beanClass
	 * @return
	 */
	public boolean getUpdateRecordAbled(String beanClass);

	/**
	 * 保存记录
	 * 
	 * @param updateRecord
	 * @param updateRecordDetailList
	 */
	public void saveRecord(UpdateRecord updateRecord, List<UpdateRecordDetail> updateRecordDetailList);
}
