/*
 * Implements IBaseDao over Hibernate. Each query method builds a Criteria, a DetachedCriteria or
 * an HQL Query for the entity class found at construction, binds any values by position and
 * returns the list. Each write passes the entity straight to the session. The session factory must
 * be set before any call, because getSession, getIdName and getIdValue all read it.
 */
package com.base.orm.hibernate;

import com.base.orm.IBaseDao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * IBaseDao on the session factory's current session, so every call must run inside a
 * transaction. The entity class is the first generic argument of the subclass.
 */
@SuppressWarnings("unchecked")
public class SimpleHibernateDao<T, PK extends Serializable> implements IBaseDao<T, PK> {

	private SessionFactory sessionFactory;

	private final Class<T> entityClass;

	public SimpleHibernateDao() {
		// Reads the first type argument of the direct superclass, so only a subclass that names
		// concrete types works, e.g. "extends SimpleHibernateDao<Contract, Integer>" gives
		// Contract.class. Instantiating this class directly leaves Object as the superclass, which
		// is not a ParameterizedType, so the cast throws.
		this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	protected Session getSession() {
		// Answers the session bound to the current context; nothing here opens or closes it.
		return sessionFactory.getCurrentSession();
	}

	public T get(PK id) {
		return (T) getSession().get(entityClass, id);
	}

	public T getById(PK id) {
		return get(id);
	}

	public List<T> getAll() {
		return getSession().createCriteria(entityClass).list();
	}

	public List<T> findByIds(List<PK> ids) {
		// The identifier property name comes from the factory's metadata, so callers need not know
		// it; the empty Order array means no ordering.
		return find(new Order[0], Restrictions.in(getIdName(), ids));
	}

	public List<T> findAllByProperty(String propertyName, Object value) {
		return find(new Order[0], Restrictions.eq(propertyName, value));
	}

	public T findUniqueByProperty(String propertyName, Object value) {
		// Hibernate's uniqueResult answers null when no row matches and throws
		// NonUniqueResultException when more than one does.
		return (T) getSession().createCriteria(entityClass).add(Restrictions.eq(propertyName, value))
				.uniqueResult();
	}

	public List<T> find(Order[] orders, Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(entityClass);
		// Criterions added one by one are combined with AND.
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		// Orders apply in array order, so the first one is the primary sort key.
		for (Order o : orders) {
			criteria.addOrder(o);
		}
		return criteria.list();
	}

	public DetachedCriteria createCriteria(Criterion... criterions) {
		// Built without a session, so it can be assembled outside a transaction and run later
		// through findByCriteria.
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}

	public List<T> findByCriteria(DetachedCriteria criteria) {
		// Attaches the detached criteria to the current session only at execution time.
		return criteria.getExecutableCriteria(getSession()).list();
	}

	public <X> List<X> findAllByNamedQuery(String queryName, Object... values) {
		return bind(getSession().getNamedQuery(queryName), values).list();
	}

	public <X> List<X> findByHql(String hql, Object... values) {
		return bind(getSession().createQuery(hql), values).list();
	}

	public int batchExecute(String hql, Object... values) {
		return bind(getSession().createQuery(hql), values).executeUpdate();
	}

	private Query bind(Query query, Object[] values) {
		// Binds by zero-based position: values[0] fills the first ?. For example,
		// "resource.getByRoleWithType" with ("ROLE_ADMIN", "URL") sets rolename, then type. An
		// empty values array binds nothing.
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}

	public void insert(T entity) {
		getSession().save(entity);
	}

	public void update(T entity) {
		getSession().update(entity);
	}

	public void saveOrUpdate(T entity) {
		getSession().saveOrUpdate(entity);
	}

	public void delete(T entity) {
		getSession().delete(entity);
	}

	public void refresh(T entity) {
		getSession().refresh(entity);
	}

	public void evict(Object entity) {
		getSession().evict(entity);
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	public String getIdName() {
		// Looks up the mapping metadata of the entity class, not of the runtime class of any
		// object.
		return sessionFactory.getClassMetadata(entityClass).getIdentifierPropertyName();
	}

	public Serializable getIdValue(Object entity) {
		// Reads the identifier from the given object through the entity class's metadata in POJO
		// mode.
		return sessionFactory.getClassMetadata(entityClass).getIdentifier(entity, EntityMode.POJO);
	}
}
