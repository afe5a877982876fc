/*
 * Hibernate DAO for UpdateRecordDetail rows keyed by Integer, inheriting all operations from
 * SimpleHibernateDao.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.crudrecord.service.dao.IUpdateRecordDetailDao;
import com.base.orm.hibernate.SimpleHibernateDao;

public class UpdateRecordDetailDaoImpl extends SimpleHibernateDao<UpdateRecordDetail, Integer> implements
		IUpdateRecordDetailDao {

}
