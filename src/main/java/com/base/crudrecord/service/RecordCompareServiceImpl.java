/*
 * Looks up the RecordResource configured for a bean class and persists an UpdateRecord together
 * with its change details. Both lookups run the same named query with the bean class as its only
 * positional parameter and use just the first row returned. saveRecord walks the detail list,
 * links each detail to the given UpdateRecord, then calls the header insert followed by the detail
 * insert on every pass, so an empty list writes nothing at all. The three DAOs are injected
 * through setters and must be set before use.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.entity.UpdateRecord;
import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.crudrecord.service.dao.IRecordResourceDao;
import com.base.crudrecord.service.dao.IUpdateRecordDao;
import com.base.crudrecord.service.dao.IUpdateRecordDetailDao;

import java.util.Iterator;
import java.util.List;

public class RecordCompareServiceImpl implements IRecordCompareService {
	// 定义实例变量updateRecordDao
	private IUpdateRecordDao updateRecordDao;

	// 定义实例变量updateRecordDetailDao
	private IUpdateRecordDetailDao updateRecordDetailDao;

	// 定义实例变量recordResourceDao
	private IRecordResourceDao recordResourceDao;

	/**
	 * 获取记录源
	 * 
	 * @param beanClass
	 * @return
	 */
	public RecordResource getRecordResource(String beanClass) {
		// 定义局部变量recordSource并赋初值为Null
		RecordResource recordSource = null;

		// 定义局部变量list，并调用 recordResourceDao.findAllByNamedQuery()给list赋值
		List<RecordResource> list = recordResourceDao.findAllByNamedQuery("RecordResource.getByBeanClass",
				new Object[] { beanClass });

		// 如果局部变量list不为空，并且局部变量list的集合大小不为0就把局部变量recordSource赋值为集合中的第一个元素
		if (list != null && list.size() != 0) {
			// The first row wins; a null or empty result makes the method return null, so callers
			// must check for null.
			recordSource = list.get(0);
		}

		// 返回recordSource的值
		return recordSource;
	}

	/**
	 * 获取是否配置了变更日志
	 * 
	 * @param beanClass
	 * @return
	 */
	public boolean getUpdateRecordAbled(String beanClass) {
		// 定义局部变量ok并赋初值为false
		boolean ok = false;

		// 声明局部变量list并调用recordResourceDao.findAllByNamedQuery()给list赋值
		List<RecordResource> list = recordResourceDao.findAllByNamedQuery("RecordResource.getByBeanClass",
				new Object[] { beanClass });

		// 如果局部变量list不为空并且list的集合大小不为0,就声明实体类变量source，并把list的第一个元素赋值给source
		// 并调用source.isUpdateRecordEnabled();给局部变量ok赋值。
		if (list != null && list.size() != 0) {
			// Same lookup as getRecordResource; when no row matches, update recording counts as
			// disabled.
			RecordResource source = list.get(0);
			ok = source.isUpdateRecordEnabled();
		}

		// 返回局部变量ok的值。
		return ok;
	}

	/**
	 * 保存记录
	 * 
	 * @param updateRecord
	 * @param updateRecordDetailList
	 */
	public void saveRecord(UpdateRecord updateRecord, List<UpdateRecordDetail> updateRecordDetailList) {
		// 遍历updateRecordDetailList的List集合中的所有UpdateRecordDetail对象
		for (Iterator<UpdateRecordDetail> iter = updateRecordDetailList.iterator(); iter.hasNext();) {
			// 声明实体类的变量detail并等于循环下的updateRecordDetailList对象
			UpdateRecordDetail detail = iter.next();
			// 调用detail.setUpdateRecord()方法，把程序接收到的updateRecord参数赋值给detail
			detail.setUpdateRecord(updateRecord);
			// 循环调用updateRecordDao.insert()保存数据
			updateRecordDao.insert(updateRecord);
			// 调用updateRecordDetailDao.insert()保存数据
			updateRecordDetailDao.insert(detail);
		}
	}

	public IUpdateRecordDao getUpdateRecordDao() {
		return updateRecordDao;
	}

	/**
	 * Used by saveRecord for the header insert, so leaving it unset fails on the first detail.
	 */
	public void setUpdateRecordDao(IUpdateRecordDao updateRecordDao) {
		this.updateRecordDao = updateRecordDao;
	}

	public IUpdateRecordDetailDao getUpdateRecordDetailDao() {
		return updateRecordDetailDao;
	}

	/**
	 * Used by saveRecord for each detail insert.
	 */
	public void setUpdateRecordDetailDao(IUpdateRecordDetailDao updateRecordDetailDao) {
		this.updateRecordDetailDao = updateRecordDetailDao;
	}

	public IRecordResourceDao getRecordResourceDao() {
		return recordResourceDao;
	}

	/**
	 * Needed by both lookup methods.
	 */
	public void setRecordResourceDao(IRecordResourceDao recordResourceDao) {
		this.recordResourceDao = recordResourceDao;
	}
}
