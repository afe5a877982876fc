/*
 * Hibernate DAO for UpdateRecord headers keyed by Integer, inheriting all operations from
 * SimpleHibernateDao.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.UpdateRecord;
import com.base.crudrecord.service.dao.IUpdateRecordDao;
import com.base.orm.hibernate.SimpleHibernateDao;

public class UpdateRecordDaoImpl extends SimpleHibernateDao<UpdateRecord, Integer> implements IUpdateRecordDao {

}
