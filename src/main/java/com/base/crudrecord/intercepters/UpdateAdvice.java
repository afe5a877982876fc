/*
 * Spring before-advice that compares an entity with its stored state just before a DAO update
 * runs. It takes the first argument as the new object and reloads the persisted copy by id. It
 * narrows both to fields carrying FieldDescription and, when values differ, saves an UpdateRecord
 * with its UpdateRecordDetail list. Any exception ends the advice quietly, so the update itself
 * still proceeds.
 */
package com.base.crudrecord.intercepters;

import com.base.crudrecord.annotation.CRUDAnnotationUtil;
import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.entity.UpdateRecord;
import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.crudrecord.service.IRecordCompareService;
import com.base.crudrecord.utils.CRUDRecordUtils;
import com.base.orm.IBaseDao;
import com.base.security.SecurityUserHolder;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.aop.MethodBeforeAdvice;

public class UpdateAdvice implements MethodBeforeAdvice {

	private IRecordCompareService recordCompareService;

	@Override
	public void before(Method method, Object[] args, Object target) throws Throwable {
		IBaseDao srcDao = null;
		Object srcObj = null;
		// With no arguments there is no object to compare.
		if (args == null || args.length == 0) {
			return;
		}
		try {
			srcDao = (IBaseDao) target;
		} catch (Exception e) {
			return;
		}

		try {
			Object targetObj = args[0];
			Class clazz = srcDao.getEntityClass();
			// 判断是否需要运行记录
			boolean enabled = recordCompareService.getUpdateRecordAbled(clazz.getName());
			if (!enabled) {
				return;
			}
			// Only annotated fields are compared, so a class with none skips the reload entirely.
			HashMap<String, String> fieldNames = CRUDAnnotationUtil.getAnnotationField(clazz);
			if (fieldNames.isEmpty()) {
				return;
			}
			srcDao.getIdName(); // 返回主键属性名称
			Object id = srcDao.getIdValue(targetObj);

			// Copying into a LazyDynaBean turns the object's readable properties into a
			// name-to-value map that can be filtered and compared.
			LazyDynaBean targetBean = new LazyDynaBean(clazz.getName());
			BeanUtils.copyProperties(targetBean, targetObj);
			Map targetMap = targetBean.getMap();
			targetMap = CRUDRecordUtils.removeNoDescriptionField(fieldNames, targetMap);
			if (id != null) {
				// Detaching the incoming object first lets getById load the stored state instead
				// of returning the object being saved.
				srcDao.evict(targetObj);
				// 持久对象的id
				if (id instanceof Integer) {
					srcObj = srcDao.getById(Integer.parseInt(id.toString()));
				} else {
					srcObj = srcDao.getById(id.toString());
				}

				LazyDynaBean srcBean = new LazyDynaBean(srcObj.getClass().getName());
				BeanUtils.copyProperties(srcBean, srcObj);
				Map srcMap = srcBean.getMap();
				srcMap = CRUDRecordUtils.removeNoDescriptionField(fieldNames, srcMap);
				// compareValues receives the new values first, the stored values second, and the
				// field labels third.
				List<UpdateRecordDetail> details = CRUDRecordUtils.compareValues(targetMap, srcMap, fieldNames);
				RecordResource recordResource = recordCompareService.getRecordResource(clazz.getName());
				// An update that changes no annotated field writes nothing.
				if (details != null && details.size() != 0) {
					UpdateRecord record = new UpdateRecord();
					record.setBeanId(id.toString());
					record.setOccurTime(new Date());
					record.setOperator(SecurityUserHolder.getCurrentUserFullName());
					record.setRecordResource(recordResource);
					recordCompareService.saveRecord(record, details);
				}
			} else {
				// With no id there is no stored copy to load, so nothing is recorded.
				return;
			}
		} catch (Exception e) {
			return;

		} finally {
			// The reloaded copy is detached on every path once loaded, so it does not stay
			// attached next to the object about to be saved.
			if (srcObj != null)
				srcDao.evict(srcObj);
		}
	}

	public IRecordCompareService getRecordCompareService() {
		return recordCompareService;
	}

	public void setRecordCompareService(IRecordCompareService recordCompareService) {
		this.recordCompareService = recordCompareService;
	}
}
