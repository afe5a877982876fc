/*
 * Per-class settings for audit recording. A row is looked up by the entity's fully qualified class
 * name and carries a display name and four switches for create, read, update and delete records.
 * Every CRUDRecord points back to its resource, so the resource both configures recording and
 * groups the records made under it.
 */
package com.base.crudrecord.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "bp_RecordResource")
@NamedQueries({
	// getAll lists resources newest first by id, and getByBeanClass takes the class name as its
	// single positional parameter.
	@NamedQuery(name="RecordResource.getAll",query="from RecordResource rr order by rr.id desc "),
	@NamedQuery(name="RecordResource.getByBeanClass",query="from RecordResource rr where rr.beanClass=?") 
})
public class RecordResource implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	// Holds Class.getName() of the tracked entity as the advices pass it, so a lookup by a simple
	// name finds nothing.
	private String beanClass;
	private String displayName;
	// These primitive switches are false on a newly built instance until set.
	private boolean createRecordEnabled;
	private boolean readRecordEnabled;
	private boolean updateRecordEnabled;
	private boolean deleteRecordEnabled;
	// Inverse side of CRUDRecord.recordResource. The REMOVE cascade deletes all of a resource's
	// records with it, and the set loads only when accessed.
	@OneToMany(cascade={CascadeType.REMOVE}, fetch = FetchType.LAZY, mappedBy = "recordResource")
	private Set<CRUDRecord> crudRecord;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(String beanClass) {
		this.beanClass = beanClass;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isCreateRecordEnabled() {
		return createRecordEnabled;
	}

	public void setCreateRecordEnabled(boolean createRecordEnabled) {
		this.createRecordEnabled = createRecordEnabled;
	}

	public boolean isUpdateRecordEnabled() {
		return updateRecordEnabled;
	}

	public void setUpdateRecordEnabled(boolean updateRecordEnabled) {
		this.updateRecordEnabled = updateRecordEnabled;
	}

	public boolean isDeleteRecordEnabled() {
		return deleteRecordEnabled;
	}

	public void setDeleteRecordEnabled(boolean deleteRecordEnabled) {
		this.deleteRecordEnabled = deleteRecordEnabled;
	}

	public boolean isReadRecordEnabled() {
		return readRecordEnabled;
	}

	public void setReadRecordEnabled(boolean readRecordEnabled) {
		this.readRecordEnabled = readRecordEnabled;
	}

	public Set<CRUDRecord> getCrudRecord() {
		return crudRecord;
	}

	public void setCrudRecord(Set<CRUDRecord> crudRecord) {
		this.crudRecord = crudRecord;
	}
}
