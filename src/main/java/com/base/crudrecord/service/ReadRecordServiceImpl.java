/*
 * Stores read records and reports whether read recording is switched on for a bean class. The
 * switch comes from the RecordResource row that the named query finds for that bean class. Both
 * DAOs arrive through the setters, and each method dereferences its DAO, so both must be set
 * before the first call.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.ReadRecord;
import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.service.dao.IReadRecordDao;
import com.base.crudrecord.service.dao.IRecordResourceDao;

import java.util.List;

public class ReadRecordServiceImpl implements IReadRecordService {
	// 定义实例变量recordResourceDao实体持久接口类
	private IRecordResourceDao recordResourceDao;

	// 定义实例变量readRecordDao实体持久接口类
	private IReadRecordDao readRecordDao;

	/**
	 * 创建记录
	 * 
	 * @param readRecord
	 */
	public void createReadRecord(ReadRecord readRecord) {
		// 调用实体持久接口类的数据持久化方法
		readRecordDao.insert(readRecord);
	}

	/**
	 * 判断控制变更记录是否启用
	 * 
	 * @param beanClass
	 * @return
	 */
	public boolean getReadRecordAbled(String beanClass) {
		// 定义局部变量ok，并初始化为false
		boolean ok = false;

		// 声明局部变量list，并调用recordResourceDao.findAllByNamedQuery()给局部变量list赋值
		List<RecordResource> list = recordResourceDao.findAllByNamedQuery("RecordResource.getByBeanClass",
				new Object[] { beanClass });

		// 如果局部变量list不为空，并且局部变量list的集合大小不为0就声明实体类变量source，并赋值为集合的第一个元素
		// 然后调用source.isReadRecordEnabled()方法给局部变量ok赋值
		if (list != null && list.size() != 0) {
			// Only the first match is consulted, so further rows with the same bean class are
			// ignored; a null or empty result leaves the answer false.
			RecordResource source = list.get(0);
			ok = source.isReadRecordEnabled();
		}

		// 返回局部变量ok的值
		return ok;
	}

	public IRecordResourceDao getRecordResourceDao() {
		return recordResourceDao;
	}

	public void setRecordResourceDao(IRecordResourceDao recordResourceDao) {
		this.recordResourceDao = recordResourceDao;
	}

	public IReadRecordDao getReadRecordDao() {
		return readRecordDao;
	}

	public void setReadRecordDao(IReadRecordDao readRecordDao) {
		this.readRecordDao = readRecordDao;
	}
}
