/*
 * Read-type audit row stored as READ, which QueryAdvice writes when reads are enabled.
 */
package com.base.crudrecord.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

@Entity
@DiscriminatorValue("READ")
@NamedQueries({
	// Both queries take positional parameters in the order bean id, then bean class name, and the
	// list is newest first.
	@NamedQuery(name = "ReadRecord.findAllByBeanClassAndBeanId",
			query = "from ReadRecord rr where rr.beanId=? and rr.recordResource.beanClass=? order by rr.occurTime desc"),
	@NamedQuery(name = "ReadRecord.findCountByBeanClassAndBeanId",
			query = "select count(*) from ReadRecord rr where rr.beanId=? and rr.recordResource.beanClass=? ")
})
public class ReadRecord extends CRUDRecord {
	
}
