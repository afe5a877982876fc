/*
 * Delete-type audit row, stored in the shared table as DELETE.
 */
package com.base.crudrecord.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("DELETE")
public class DeleteRecord extends CRUDRecord{

}
