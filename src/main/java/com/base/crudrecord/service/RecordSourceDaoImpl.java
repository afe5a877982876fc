/*
 * Second Hibernate DAO over RecordResource; all behaviour comes from SimpleHibernateDao.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.service.dao.IRecordSourceDao;
import com.base.orm.hibernate.SimpleHibernateDao;

public class RecordSourceDaoImpl extends SimpleHibernateDao<RecordResource, Integer> implements IRecordSourceDao {

}
