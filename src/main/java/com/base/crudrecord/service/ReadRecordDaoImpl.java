/*
 * Hibernate DAO for ReadRecord rows keyed by Integer; every operation is inherited from
 * SimpleHibernateDao.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.ReadRecord;
import com.base.crudrecord.service.dao.IReadRecordDao;
import com.base.orm.hibernate.SimpleHibernateDao;

public class ReadRecordDaoImpl extends SimpleHibernateDao<ReadRecord, Integer> implements IReadRecordDao {

}
