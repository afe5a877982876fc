/*
 * Spring before-advice that logs a read. When an intercepted DAO method has exactly one argument,
 * it treats that argument as the entity id. If read recording is enabled for the DAO's entity
 * class, it saves a ReadRecord stamped with the current user, the time and that class's
 * RecordResource. Both services are injected through setters and must be set before the advice
 * runs.
 */
package com.base.crudrecord.intercepters;

import com.base.crudrecord.entity.ReadRecord;
import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.service.IReadRecordService;
import com.base.crudrecord.service.IRecordCompareService;
import com.base.orm.IBaseDao;
import com.base.security.SecurityUserHolder;

import java.lang.reflect.Method;
import java.util.Date;

import org.springframework.aop.MethodBeforeAdvice;

public class QueryAdvice implements MethodBeforeAdvice {

	private IReadRecordService readRecordService;

	private IRecordCompareService recordCompareService;

	@Override
	public void before(Method method, Object[] args, Object target) throws Throwable {
		IBaseDao srcDao = null;
		// Only single-argument calls count as lookups by id, and any other call passes through
		// unrecorded.
		if (args == null || args.length != 1) {
			return;
		}
		// A target that is not an IBaseDao raises ClassCastException, which is caught, so the
		// advised call proceeds without a record.
		try {
			srcDao = (IBaseDao) target;
		} catch (Exception e) {
			return;
		}
		String beanClass = srcDao.getEntityClass().getName();
		// toString lets Integer and String ids share the string beanId column.
		String beanId = args[0].toString();
		Class clazz = srcDao.getEntityClass();
		boolean enabled = readRecordService.getReadRecordAbled(beanClass);
		if (enabled) {
			ReadRecord readRecord = new ReadRecord();
			RecordResource resource = recordCompareService.getRecordResource(clazz.getName());
			readRecord.setBeanId(beanId);
			readRecord.setOccurTime(new Date());
			readRecord.setRecordResource(resource);
			readRecord.setOperator(SecurityUserHolder.getCurrentUserFullName());
			readRecordService.createReadRecord(readRecord);
		}
	}

	public IReadRecordService getReadRecordService() {
		return readRecordService;
	}

	public void setReadRecordService(IReadRecordService readRecordService) {
		this.readRecordService = readRecordService;
	}

	public IRecordCompareService getRecordCompareService() {
		return recordCompareService;
	}

	public void setRecordCompareService(IRecordCompareService recordCompareService) {
		this.recordCompareService = recordCompareService;
	}
}
