package com.base.crudrecord.service;

import com.base.crudrecord.entity.ReadRecord;

/**
 * Service for read records, and for whether a bean class has read recording switched on.
 */
public interface IReadRecordService {
	/**
	 * 创建记录
	 * 
	 * @param readRecord
	 */
	public void createReadRecord(ReadRecord readRecord);

	/**
	 * 判断控制变更记录是否启用
	 * 
	 * @param beanClass
	 * @return
	 */
	public boolean getReadRecordAbled(String beanClass);
}
