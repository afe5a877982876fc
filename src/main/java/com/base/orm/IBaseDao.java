package com.base.orm;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

/**
 * Data access for one entity class T with identifier type PK. Query values bind to the positional
 * ? parameters in the order given.
 */
public interface IBaseDao<T, PK extends Serializable> {

	/**
	 * Both answer null for an unknown id.
	 */
	public T get(PK id);

	public T getById(PK id);

	public List<T> getAll();

	public List<T> findByIds(List<PK> ids);

	public List<T> findAllByProperty(String propertyName, Object value);

	public T findUniqueByProperty(String propertyName, Object value);

	public List<T> find(Order[] orders, Criterion... criterions);

	public DetachedCriteria createCriteria(Criterion... criterions);

	public List<T> findByCriteria(DetachedCriteria criteria);

	public <X> List<X> findAllByNamedQuery(String queryName, Object... values);

	public <X> List<X> findByHql(String hql, Object... values);

	/**
	 * Runs an HQL update or delete and answers the number of rows it touched.
	 */
	public int batchExecute(String hql, Object... values);

	public void insert(T entity);

	public void update(T entity);

	public void saveOrUpdate(T entity);

	public void delete(T entity);

	public void refresh(T entity);

	public void evict(Object entity);

	public Class<T> getEntityClass();

	public String getIdName();

	public Serializable getIdValue(Object entity);
}
