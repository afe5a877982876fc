package com.base.crudrecord;

import com.base.orm.hibernate.SimpleHibernateDao;

/**
 * The application's DAO for its own entity.
 */
public class ContractDao extends SimpleHibernateDao<Contract, Integer> {
}
