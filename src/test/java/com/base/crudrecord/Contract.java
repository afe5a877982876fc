/*
 * Entity mapped to table test_Contract, whose key the database assigns on insert, with plain
 * getters and setters for each of its four fields.
 */
package com.base.crudrecord;

import com.base.crudrecord.annotation.FieldDescription;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An entity of the application's own, as the audit records see one: two described fields and one
 * that is not.
 */
@Entity
@Table(name = "test_Contract")
public class Contract {

	/**
	 * Null until the row is first inserted, because GenerationType.IDENTITY leaves the value to
	 * the table's identity column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@FieldDescription("Title")
	private String title;
	@FieldDescription("Signed on")
	private Date signedOn;
	private String note;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getSignedOn() {
		return signedOn;
	}

	public void setSignedOn(Date signedOn) {
		this.signedOn = signedOn;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
