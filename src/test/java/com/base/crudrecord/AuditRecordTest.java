/*
 * Tests the read and update recording around the contract DAO. Each test first points the shared
 * RecordResource row at Contract and sets its two flags, then reads or writes Contracts. It finds
 * the resulting ReadRecord and UpdateRecordDetail rows by id text and class name. The last test
 * calls CRUDRecordUtils.compareValues directly to show which old and new value pairs produce a
 * detail.
 */
package com.base.crudrecord;

import static org.junit.Assert.*;

import com.base.TestContext;
import com.base.crudrecord.entity.ReadRecord;
import com.base.crudrecord.entity.RecordResource;
import com.base.crudrecord.entity.UpdateRecordDetail;
import com.base.crudrecord.service.dao.IReadRecordDao;
import com.base.crudrecord.service.dao.IRecordResourceDao;
import com.base.crudrecord.service.dao.IUpdateRecordDetailDao;
import com.base.crudrecord.utils.CRUDRecordUtils;
import com.base.orm.IBaseDao;
import com.base.security.SecurityUserHolder;
import com.base.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 23 and 24: the advices on the application's own DAO, switched by a RecordResource row.
 */
public class AuditRecordTest {

	private final IBaseDao<Contract, Integer> contracts = TestContext.bean("contractDao");
	private final IRecordResourceDao resources = TestContext.bean("recordResourceDaoImpl");
	private final IReadRecordDao reads = TestContext.bean("readRecordDaoImpl");
	private final IUpdateRecordDetailDao details = TestContext.bean("updateRecordDetailDaoImpl");
	/**
	 * The class name that the recording rows and lookups are keyed on.
	 */
	private static final String CLASS = Contract.class.getName();
	/**
	 * Static, so one row is inserted by the first test and reused by all the others; each test
	 * must call switchTo before relying on its class or flags.
	 */
	private static RecordResource resource;

	@Before
	public void recordContracts() {
		// With no logged-in user, the records carry SecurityUserHolder.Anonymous_User as operator,
		// as the assertions expect.
		SecurityUserHolder.nonHTTPUserLogin(null);
		if (resource == null) {
			resource = new RecordResource();
			resources.insert(resource);
		}
	}

	private void switchTo(boolean read, boolean update) {
		// The class is reset on every switch because noReadRecordWhenReadRecordingIsOffOrHasNoRow
		// points the row at another class.
		resource.setBeanClass(CLASS);
		resource.setReadRecordEnabled(read);
		resource.setUpdateRecordEnabled(update);
		resources.update(resource);
	}

	private Contract contract(String title, Date signedOn, String note) {
		Contract c = new Contract();
		c.setTitle(title);
		c.setSignedOn(signedOn);
		c.setNote(note);
		contracts.insert(c);
		return c;
	}

	private List<ReadRecord> readsOf(Contract c) {
		// The id text binds to the first ? and the class name to the second.
		return reads.findAllByNamedQuery("ReadRecord.findAllByBeanClassAndBeanId", c.getId().toString(), CLASS);
	}

	private List<UpdateRecordDetail> changesOf(Contract c) {
		return details.findAllByNamedQuery("UpdateRecordDetail.getByBeanClassAndId", c.getId().toString(), CLASS);
	}

	@Test
	public void aLookupByIdWritesAReadRecord() {
		switchTo(true, false);
		Contract c = contract("Lease", null, null);
		assertEquals("Lease", contracts.get(c.getId()).getTitle());
		List<ReadRecord> records = readsOf(c);
		// Exactly one record after one get, so the insert above wrote no read record.
		assertEquals(1, records.size());
		assertEquals(SecurityUserHolder.Anonymous_User, records.get(0).getOperator());
		assertEquals(resource.getId(), records.get(0).getRecordResource().getId());
		assertNotNull(records.get(0).getOccurTime());
		// getById is recorded as well, bringing the count to 2.
		contracts.getById(c.getId());
		assertEquals(2, readsOf(c).size());
	}

	@Test
	public void noReadRecordWhenReadRecordingIsOffOrHasNoRow() {
		switchTo(false, true);
		Contract c = contract("Loan", null, null);
		contracts.get(c.getId());
		assertTrue(readsOf(c).isEmpty());
		switchTo(true, true);
		// With the flag on but the row naming another class, Contract reads are still not
		// recorded.
		resource.setBeanClass("some.other.Bean");
		resources.update(resource);
		contracts.get(c.getId());
		assertTrue(readsOf(c).isEmpty());
	}

	@Test
	public void anUpdateWritesOneRecordWithADetailPerChangedDescribedField() {
		switchTo(false, true);
		Calendar signed = Calendar.getInstance();
		// Seconds are set explicitly, and the milliseconds left over from now are dropped by the
		// format, so the new value reads "2020-03-04 05:06:07" in local time.
		signed.set(2020, Calendar.MARCH, 4, 5, 6, 7);
		Contract c = contract("Lease", new Date(0), "first");
		c.setTitle("Lease 2");
		c.setSignedOn(signed.getTime());
		c.setNote("second");
		contracts.update(c);

		List<UpdateRecordDetail> changes = changesOf(c);
		// Three fields changed but only two details appear: title and signedOn have descriptions
		// and note does not.
		assertEquals(2, changes.size());
		Map<String, UpdateRecordDetail> byField = new HashMap<String, UpdateRecordDetail>();
		for (UpdateRecordDetail d : changes) {
			byField.put(d.getFieldName(), d);
		}
		assertEquals("Title", byField.get("title").getFieldDescription());
		assertEquals("Lease", byField.get("title").getOldValue());
		assertEquals("Lease 2", byField.get("title").getNewValue());
		assertEquals("Signed on", byField.get("signedOn").getFieldDescription());
		// Date(0) is formatted in the local time zone, so the expected text is computed rather
		// than written literally.
		assertEquals(DateUtils.getTimeString(new Date(0)), byField.get("signedOn").getOldValue());
		assertEquals("2020-03-04 05:06:07", byField.get("signedOn").getNewValue());
		// Both details hang off the same UpdateRecord, one per update call.
		assertEquals(changes.get(0).getUpdateRecord().getId(), changes.get(1).getUpdateRecord().getId());
		assertEquals(SecurityUserHolder.Anonymous_User, changes.get(0).getUpdateRecord().getOperator());
		Contract stored = contracts.get(c.getId());
		assertEquals("Lease 2", stored.getTitle());
		assertEquals("second", stored.getNote());
	}

	@Test
	public void noUpdateRecordForUndescribedChangesNewObjectsOrRecordingOff() {
		switchTo(false, true);
		Contract c = contract("Deed", null, "a");
		c.setNote("b");
		// Only the undescribed note changed, so no record is written, yet the change is still
		// saved.
		contracts.saveOrUpdate(c);
		assertTrue(changesOf(c).isEmpty());
		assertEquals("b", contracts.get(c.getId()).getNote());

		Contract fresh = new Contract();
		fresh.setTitle("New");
		// A new object saved through saveOrUpdate gets an id but no update record.
		contracts.saveOrUpdate(fresh);
		assertNotNull(fresh.getId());
		assertTrue(changesOf(fresh).isEmpty());

		// With both flags off, even a change to the described title is saved without a record.
		switchTo(false, false);
		c.setTitle("Deed 2");
		contracts.update(c);
		assertTrue(changesOf(c).isEmpty());
		assertEquals("Deed 2", contracts.get(c.getId()).getTitle());
	}

	@Test
	public void compareValuesRecordsFilledAndClearedFields() {
		// Empty, so any detail produced here has a null description.
		HashMap<String, String> described = new HashMap<String, String>();
		Map<String, Object> now = new HashMap<String, Object>();
		Map<String, Object> before = new HashMap<String, Object>();
		now.put("bothNull", null);
		before.put("bothNull", null);
		now.put("cleared", null);
		before.put("cleared", 5);
		now.put("filled", "x");
		before.put("filled", null);
		now.put("same", 7);
		// 7 and "7" compare equal as text, so "same" yields no detail, and neither does
		// "bothNull". A cleared value gives old "5" and new "", and a filled one gives old "" and
		// new "x".
		before.put("same", "7");
		Map<String, UpdateRecordDetail> byField = new HashMap<String, UpdateRecordDetail>();
		for (UpdateRecordDetail d : CRUDRecordUtils.compareValues(now, before, described)) {
			byField.put(d.getFieldName(), d);
		}
		assertEquals(new HashSet<String>(Arrays.asList("cleared", "filled")), byField.keySet());
		assertEquals("5", byField.get("cleared").getOldValue());
		assertEquals("", byField.get("cleared").getNewValue());
		assertNull(byField.get("cleared").getFieldDescription());
		assertEquals("", byField.get("filled").getOldValue());
		assertEquals("x", byField.get("filled").getNewValue());
	}
}
