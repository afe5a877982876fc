/*
 * One changed field within an update record: the field name, its FieldDescription label, and the
 * old and new values as strings in columns of length 4000. UpdateAdvice builds a list of these
 * through CRUDRecordUtils.compareValues and passes them with their UpdateRecord to the compare
 * service to save. The named queries filter by following detail.updateRecord to the bean id and on
 * to recordResource.beanClass.
 */
package com.base.crudrecord.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "bp_UpdateRecordDetail")
@NamedQueries({
	// Positional parameters run in the order bean id, bean class name, then field name where
	// present. List queries return the newest details first by id, and each count query uses the
	// same filter as its list query, so counts match list sizes for paging.
	@NamedQuery(name = "UpdateRecordDetail.getCount", query = "select count(*) from UpdateRecordDetail"),
	@NamedQuery(name = "UpdateRecordDetail.getCountByBeanClassAndId",
	 query = "select count(*) from UpdateRecordDetail detail where detail.updateRecord.beanId=? and detail.updateRecord.recordResource.beanClass=?"),
	@NamedQuery(name = "UpdateRecordDetail.getByBeanClassAndId", 
	query = "from UpdateRecordDetail detail where detail.updateRecord.beanId=? and detail.updateRecord.recordResource.beanClass=? order by detail.id desc"),
	@NamedQuery(name = "UpdateRecordDetail.getAll", 
	query = "from UpdateRecordDetail detail order by detail.id desc"),
	@NamedQuery(name = "UpdateRecordDetail.getByBeanClassAndIdAndFieldName",
	 query = "from UpdateRecordDetail detail where detail.updateRecord.beanId=? and detail.updateRecord.recordResource.beanClass=? and detail.fieldName=? order by detail.id desc"),
	@NamedQuery(name = "UpdateRecordDetail.getCountByBeanClassAndIdAndFieldName",
	 query = "select count(*) from UpdateRecordDetail detail where detail.updateRecord.beanId=? and detail.updateRecord.recordResource.beanClass=? and detail.fieldName=?")
})
public class UpdateRecordDetail implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// 属性名称
	private String fieldName;
	// 描述名称
	private String fieldDescription;
	// 旧值
	@Column(length = 4000)
	private String oldValue;
	// 新值
	@Column(length = 4000)
	private String newValue;
	// Joined on updateRecordId and loaded eagerly, so each detail arrives with the parent record
	// that holds the bean id and resource the queries filter on.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "updateRecordId")
	private UpdateRecord updateRecord;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDescription() {
		return fieldDescription;
	}

	public void setFieldDescription(String fieldDescription) {
		this.fieldDescription = fieldDescription;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public UpdateRecord getUpdateRecord() {
		return updateRecord;
	}

	public void setUpdateRecord(UpdateRecord updateRecord) {
		this.updateRecord = updateRecord;
	}

}
