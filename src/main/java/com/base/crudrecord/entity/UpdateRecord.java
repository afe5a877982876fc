/*
 * Update-type audit row stored as UPDATE, which owns the per-field change details.
 */
package com.base.crudrecord.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

@Entity
@DiscriminatorValue("UPDATE")
public class UpdateRecord extends CRUDRecord {
	
	/**
	 * Inverse side of UpdateRecordDetail.updateRecord, so removing an update record removes its
	 * details too.
	 */
	@OneToMany(cascade={CascadeType.REMOVE}, fetch = FetchType.LAZY, mappedBy = "updateRecord")
	private Set<UpdateRecordDetail> updateRecordDetail;

}
