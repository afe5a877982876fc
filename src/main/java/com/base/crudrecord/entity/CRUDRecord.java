/*
 * Base JPA entity for every audit record. All subclasses share the single bp_CRUDRecord table, and
 * the recordType discriminator column tells create, read, update and delete rows apart. Each row
 * stores who acted, when, which instance (its id as text) and the RecordResource for the tracked
 * class.
 */
package com.base.crudrecord.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** 
 * 指定映射关系
 * 单表映射
 */
@Entity
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorValue(value="CRUDRECORD") 
@DiscriminatorColumn(name="recordType",discriminatorType=DiscriminatorType.STRING)
@Table(name = "bp_CRUDRecord")
public class CRUDRecord implements Serializable {
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Not insertable or updatable: the provider writes this column from the subclass discriminator
	 * value, so setRecordType does not change what is stored.
	 */
	@Column(updatable = false,insertable = false)
	private String recordType;
	private Date occurTime;
	private String operator;
	/**
	 * Kept as a string so Integer and String keys fit one column, and both advices pass the id
	 * through toString().
	 */
	private String beanId;
	/**
	 * Joined on recordResourceId and loaded eagerly. The subclass named queries filter through
	 * recordResource.beanClass.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "recordResourceId")
	private RecordResource recordResource;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public RecordResource getRecordResource() {
		return recordResource;
	}

	public void setRecordResource(RecordResource recordResource) {
		this.recordResource = recordResource;
	}
}
