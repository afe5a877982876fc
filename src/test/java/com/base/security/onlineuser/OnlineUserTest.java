/*
 * Drives the defaultUserLoginHandler bean directly with made-up login ids: online counts and
 * peaks, log-out, record storage at once, queued or off, and timing out idle log-ins. It also
 * covers OnlineUser.act, which notes the modules a user visits, and the licence check reporting an
 * expired system. The handler is a shared bean from TestContext, so its settings are changed
 * within tests and restoreSettings puts the usual values back after each one.
 */
package com.base.security.onlineuser;

import static org.junit.Assert.*;

import com.base.TestContext;
import com.base.security.license.IKRPLicenseConfigDao;
import com.base.security.license.LicenseManager;
import com.base.security.license.entity.KRPLicenseConfig;
import com.base.security.onlineuser.entity.OnlineUser;
import com.base.security.onlineuser.service.DefaultUserLoginHandler;
import com.base.security.onlineuser.service.IOnlineUserDao;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * Jobs 25 to 28: the defaultUserLoginHandler bean, OnlineUser.act and the licence check.
 */
public class OnlineUserTest {

	private final DefaultUserLoginHandler handler = TestContext.bean("defaultUserLoginHandler");
	private final IOnlineUserDao records = TestContext.bean("onlineUserDao");

	@After
	public void restoreSettings() {
		// "yes" stores a record at log-out; "session" puts it on the offline queue until
		// userLoginRecordStore runs.
		handler.setKeyUserLogStore("yes");
		handler.setLoginTimeout("3600");
		handler.setLoginDuplication("yes");
		handler.setUserLogStoreEnable("yes");
	}

	private String login() {
		String id = TestContext.unique("login");
		handler.userLogin(id, "name of " + id, "127.0.0.1");
		return id;
	}

	private boolean queued(String loginId) {
		// Scans the offline queue for an entry with this login id.
		for (Object ou : handler.getOfflineUsers()) {
			if (loginId.equals(((OnlineUser) ou).getLoginId())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void tracksLoginsAndTheMaximumOnline() {
		int before = handler.getOnlineUserCount();
		String a = login();
		String b = login();
		assertEquals(before + 2, handler.getOnlineUserCount());
		assertEquals("name of " + a, handler.isLogin(a).getUserName());
		assertEquals(2, countOf(handler.getCurrentOnlineUsers(), a, b));
		int max = handler.getMaxOnlineUser().getUserCount();
		assertTrue(max >= before + 2);
		// Logs in until the count exceeds the earlier maximum, so both maxima must then equal this
		// new peak.
		while (handler.getOnlineUserCount() <= max) {
			login();
		}
		int peak = handler.getOnlineUserCount();
		assertEquals(peak, handler.getMaxOnlineUser().getUserCount().intValue());
		assertEquals(peak, handler.getHistoryMaxOnlineUser().getUserCount().intValue());

		handler.userLogout(a);
		assertNull(handler.isLogin(a));
		assertNotNull(records.get(a));
		// Logging out an id that is not online causes no error.
		handler.userLogout("no such login");
		// setUserOffline also ends the log-in and stores its record.
		handler.setUserOffline(b);
		assertNull(handler.isLogin(b));
		assertNotNull(records.get(b));
	}

	private static int countOf(List<?> users, String... ids) {
		int count = 0;
		for (Object ou : users) {
			for (String id : ids) {
				// Each match of each id counts, so an id listed twice would count twice.
				count += id.equals(((OnlineUser) ou).getLoginId()) ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void aSecondLoginUnderTheSameIdClosesAndRecordsTheFirst() {
		String id = login();
		// Logging in again under an online id replaces it; the first log-in's record is stored
		// with its own address, 127.0.0.1.
		handler.userLogin(id, "again", "127.0.0.2");
		assertEquals("again", handler.isLogin(id).getUserName());
		assertEquals("127.0.0.1", records.get(id).getIpAddress());

		// With duplication off, a repeat log-in replaces the first without storing any record of
		// it.
		handler.setLoginDuplication("no");
		String other = login();
		handler.userLogin(other, "replaced", "127.0.0.3");
		assertEquals("replaced", handler.isLogin(other).getUserName());
		assertNull(records.get(other));
	}

	@Test
	public void storesLoginRecordsAtOnceQueuedOrNotAtAll() {
		handler.setKeyUserLogStore("session");
		// In "session" mode log-out only queues the record; userLoginRecordStore writes it and
		// empties it from the queue.
		String queuedLogin = login();
		handler.userLogout(queuedLogin);
		assertTrue(queued(queuedLogin));
		assertNull(records.get(queuedLogin));
		handler.userLoginRecordStore();
		assertFalse(queued(queuedLogin));
		assertNotNull(records.get(queuedLogin));

		// With storing off, a log-out is neither queued nor written.
		handler.setUserLogStoreEnable("no");
		String unrecorded = login();
		handler.userLogout(unrecorded);
		assertFalse(queued(unrecorded));
		assertNull(records.get(unrecorded));

		handler.setUserLogStoreEnable("yes");
		String first = login();
		String second = login();
		handler.userLogout(first);
		handler.userLogout(second);
		// Only the named entry leaves the queue; removeAllOfflineUsers then empties it.
		handler.removeOfflineUser(first);
		assertFalse(queued(first));
		assertTrue(queued(second));
		handler.removeAllOfflineUsers();
		assertTrue(handler.getOfflineUsers().isEmpty());
	}

	@Test
	public void idleLoginsGoOfflineAndBothTasksAreScheduled() {
		handler.setKeyUserLogStore("session");
		handler.setLoginTimeout("60");
		String idle = login();
		String active = login();
		Calendar longAgo = Calendar.getInstance();
		// 61 seconds idle is just past the 60-second timeout, so checkNoActUser ends that log-in
		// and queues its record, while the fresh one stays.
		longAgo.add(Calendar.SECOND, -61);
		handler.isLogin(idle).setLatestActTime(longAgo);
		handler.checkNoActUser();
		assertNull(handler.isLogin(idle));
		assertTrue(queued(idle));
		assertNotNull(handler.isLogin(active));
		handler.removeAllOfflineUsers();

		ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) ((ThreadPoolTaskScheduler) TestContext
				.bean("userLoginScheduler")).getScheduledExecutor();
		// Each of the two scheduled tasks is either waiting in the queue or running at this
		// moment, so the sum is checked.
		assertEquals(2, executor.getQueue().size() + executor.getActiveCount());
	}

	@Test
	public void actAddsTheModuleOfEachRequest() {
		OnlineUser ou = new OnlineUser("act", "Act", "127.0.0.1");
		ou.act(request("/app/modules/crm/list.do"), ou);
		ou.act(request("/app/modules/hr/x.do"), ou);
		ou.act(request("/app/modules/hr/y.do"), ou);
		// Three requests under crm, hr and hr give "crm,hr": each module once, in the order first
		// seen.
		assertEquals("crm,hr", ou.getModules());
		OnlineUser home = new OnlineUser("home", "Home", "127.0.0.1");
		// A request with no module in its path counts as "home".
		home.act(request("/app/index.jsp"), home);
		assertEquals("home", home.getModules());
	}

	private static MockHttpServletRequest request(String uri) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// act gets URIs under the context path /app.
		request.setContextPath("/app");
		return request;
	}

	@Test
	public void theSystemIsExpiredWithoutAReadableLicence() {
		LicenseManager licence = TestContext.bean("defaultLicenseManager");
		IKRPLicenseConfigDao configs = TestContext.bean("krpLicenseConfigDao");
		// With no licence configured the system is expired.
		assertTrue(configs.getAll().isEmpty());
		assertTrue(licence.systemExpired());
		KRPLicenseConfig config = new KRPLicenseConfig();
		config.setSystemId("test");
		config.setValidateCode("not a licence code");
		configs.insert(config);
		try {
			// A stored code that cannot be read as a licence still leaves the system expired; the
			// finally block removes it again.
			assertTrue(licence.systemExpired());
		} finally {
			configs.delete(config);
		}
	}
}
