/*
 * Hibernate DAO for RecordResource rows keyed by Integer, queried by both record services.
 */
package com.base.crudrecord.service;

import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.service.dao.IRecordResourceDao;
import com.base.orm.hibernate.SimpleHibernateDao;

public class RecordResourceDaoImpl extends SimpleHibernateDao<RecordResource, Integer> implements IRecordResourceDao {

}
