/*
 * Sends mock requests through the springSecurityFilterChain bean to cover form log-in, URL access
 * decided by the roles on URL resources, log-out with online-user records, and what
 * SecurityUserHolder reports about the current user. send builds each request, runs the chain into
 * a Servlet that records the holder's view, and keeps the request's session in lastSession, which
 * login reads straight after its own send. URL rules come from the
 * bpFilterInvocationSecurityMetadataSource bean, and resources added later are only seen after
 * reloadConfigAttribute runs.
 */
package com.base.security;

import static org.junit.Assert.*;

import com.base.Fixture;
import com.base.TestContext;
import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentalUnit;
import com.base.security.entity.Resource;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.interceptor.BPFilterInvocationSecurityMetadataSource;
import com.base.security.onlineuser.service.IOnlineUserDao;
import com.base.security.onlineuser.service.UserLoginHandler;
import com.base.security.service.SecurityManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;

/**
 * Jobs 12 to 15: requests through the springSecurityFilterChain bean, as a servlet container
 * would send them.
 */
public class SpringSecurityTest extends Fixture {

	private final Filter filterChain = TestContext.bean("springSecurityFilterChain");

	private final BPFilterInvocationSecurityMetadataSource metadataSource = TestContext
			.bean("bpFilterInvocationSecurityMetadataSource");

	/**
	 * The end of the chain: what a servlet would see of the current user.
	 */
	private static class Servlet implements FilterChain {
		/**
		 * Set only when the chain passes the request all the way through; a refused request leaves
		 * it false.
		 */
		boolean reached;
		String username;
		String fullname;
		String userId;
		String departmentId;
		String departmentName;
		String unitId;
		String unitName;
		SecurityUser leader;

		public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
			reached = true;
			// Read while the chain is running, so the holder sees the log-in stored in the
			// request's session.
			username = SecurityUserHolder.getCurrentUser().getUsername();
			fullname = SecurityUserHolder.getCurrentUserFullName();
			userId = SecurityUserHolder.getCurrentUserId();
			departmentId = SecurityUserHolder.getCurrentDepartmentId();
			departmentName = SecurityUserHolder.getCurrentDepartmentName();
			unitId = SecurityUserHolder.getCurrentUnitId();
			unitName = SecurityUserHolder.getCurrentUnitName();
			leader = SecurityUserHolder.getCurrentDepLeader();
		}
	}

	/**
	 * params are name and value pairs in turn; an odd count makes params[i + 1] run past the end.
	 * A null servlet means a fresh one whose readings are not checked.
	 */
	private MockHttpServletResponse send(String method, String path, MockHttpSession session, Servlet servlet,
			String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(method, path);
		// MockHttpServletRequest does not derive the servlet path from the URI, and URL matching
		// reads it, so it is set to the same path.
		request.setServletPath(path);
		if (session != null) {
			request.setSession(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		filterChain.doFilter(request, response, servlet == null ? new Servlet() : servlet);
		response.setCommitted(true);
		// getSession(false) leaves lastSession null for a request that never made a session,
		// instead of creating one here.
		lastSession = (MockHttpSession) request.getSession(false);
		return response;
	}

	/**
	 * Overwritten by every send, so it must be read right after the send it belongs to.
	 */
	private MockHttpSession lastSession;

	/**
	 * Logs in through the form log-in URL; answers the session that holds the login, or null.
	 */
	private MockHttpSession login(String username, String password) throws Exception {
		MockHttpServletResponse response = send("POST", "/j_spring_security_check", null, null, "j_username",
				username, "j_password", password);
		// A successful log-in redirects to a URL without "login_error"; a wrong password redirects
		// to one with it, and no redirect at all also counts as failure, so both give null.
		return response.getRedirectedUrl() != null && !response.getRedirectedUrl().contains("login_error")
				? lastSession : null;
	}

	private SecurityUser userWithRole(SecurityRole role) {
		SecurityUser user = user(TestContext.unique("Web user "), true);
		manager.saveUser(user);
		// A null role leaves the user with no role at all.
		if (role != null) {
			grant(user, role);
		}
		return user;
	}

	private String urlResource(SecurityRole role) {
		Resource resource = resource("URL", null);
		// A null role leaves the resource in the table with no role attached.
		if (role != null) {
			grant(role, resource);
		}
		return resource.getValue();
	}

	@Test
	public void logsInWithThePasswordAndRefusesOthers() throws Exception {
		SecurityUser user = userWithRole(role("USER"));
		assertNotNull(login(user.getUsername(), "pw"));
		assertNull(login(user.getUsername(), "wrong"));
		// An unknown username is refused just as a wrong password is.
		assertNull(login("nobody", "pw"));
	}

	@Test
	public void decidesUrlAccessByTheResourceRoles() throws Exception {
		SecurityRole role = role("USER");
		// ROLE_BASIC is fetched or made so that "other" holds a real role which the page does not
		// list.
		SecurityRole basic = manager.getRoleByValue("ROLE_BASIC");
		if (basic == null) {
			basic = new SecurityRole();
			basic.setRolename("ROLE_BASIC");
			manager.saveRole(basic);
		}
		String page = urlResource(role);
		String open = urlResource(null);
		// Reloaded after both resources exist, so both are under the rules before any request is
		// sent.
		metadataSource.reloadConfigAttribute();
		MockHttpSession member = login(userWithRole(role).getUsername(), "pw");
		MockHttpSession other = login(userWithRole(basic).getUsername(), "pw");
		MockHttpSession admin = login(userWithRole(adminRole()).getUsername(), "pw");

		assertEquals(HttpServletResponse.SC_OK, send("GET", page, member, null).getStatus());
		assertEquals(HttpServletResponse.SC_FORBIDDEN, send("GET", page, other, null).getStatus());
		assertEquals(HttpServletResponse.SC_OK, send("GET", page, admin, null).getStatus());
		// The admin reaches even a resource that lists no role.
		assertEquals(HttpServletResponse.SC_OK, send("GET", open, admin, null).getStatus());
		// For a plain member, a resource with no role is refused.
		assertEquals(HttpServletResponse.SC_FORBIDDEN, send("GET", open, member, null).getStatus());
		assertEquals(HttpServletResponse.SC_OK, send("GET", "/not/a/resource.do", other, null).getStatus());
		// A URL that is no resource is let through for the ROLE_BASIC user but refused to the
		// member; these lines pin that outcome.
		assertEquals(HttpServletResponse.SC_FORBIDDEN, send("GET", "/not/a/resource.do", member, null).getStatus());
		// With no session there is no log-in, and the chain answers with a redirect instead of a
		// status.
		assertNotNull(send("GET", page, null, null).getRedirectedUrl());

		String later = urlResource(role);
		// The new resource is not in the loaded rules yet and is refused until the next reload.
		assertEquals(HttpServletResponse.SC_FORBIDDEN, send("GET", later, member, null).getStatus());
		metadataSource.reloadConfigAttribute();
		assertEquals(HttpServletResponse.SC_OK, send("GET", later, member, null).getStatus());
		assertEquals(HttpServletResponse.SC_FORBIDDEN, send("GET", later, other, null).getStatus());

		boolean listed = false;
		for (ConfigAttribute attribute : metadataSource.getAllConfigAttributes()) {
			// The |= makes listed true if any attribute names the role, whatever the order.
			listed |= role.getRolename().equals(attribute.getAttribute());
		}
		assertTrue(listed);

		// A second source built by hand with regular-expression matching instead of Ant paths;
		// afterPropertiesSet runs after the setters, and the page path must still map to the role.
		BPFilterInvocationSecurityMetadataSource regex = new BPFilterInvocationSecurityMetadataSource();
		regex.setSecurityManager((SecurityManager) TestContext.bean("securityManager"));
		regex.setUseAntPath(false);
		regex.afterPropertiesSet();
		MockHttpServletRequest request = new MockHttpServletRequest("GET", page);
		request.setServletPath(page);
		assertEquals(role.getRolename(), regex.getAttributes(new FilterInvocation(request, new MockHttpServletResponse(),
				new Servlet())).get(0).getAttribute());
	}

	private static String loginId(MockHttpSession session) {
		SecurityContext context = (SecurityContext) session
				.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
		// The handler keys each log-in by the principal's salt value, so that value is the login
		// id passed to isLogin.
		return ((SecurityUser) context.getAuthentication().getPrincipal()).getSaltValue();
	}

	@Test
	public void recordsEachLogInAsAnOnlineUserUntilItsLogOut() throws Exception {
		UserLoginHandler handler = TestContext.bean("defaultUserLoginHandler");
		IOnlineUserDao records = TestContext.bean("onlineUserDao");
		SecurityUser user = userWithRole(role("USER"));
		// Counts are compared with this starting value, since other log-ins may still be online in
		// the shared context.
		int online = handler.getOnlineUserCount();
		MockHttpSession session = login(user.getUsername(), "pw");
		String loginId = loginId(session);
		assertEquals(user.getUsername(), handler.isLogin(loginId).getUserName());
		assertEquals(online + 1, handler.getOnlineUserCount());

		MockHttpSession again = login(user.getUsername(), "pw");
		// A second log-in by the same user gets its own id, and both stay online.
		assertFalse(loginId.equals(loginId(again)));
		assertNotNull(handler.isLogin(loginId(again)));

		MockHttpServletResponse response = send("GET", "/j_spring_security_logout", session, null);
		// Logging out one session ends only that log-in and leaves a stored record of it.
		assertNull(handler.isLogin(loginId));
		assertNotNull(handler.isLogin(loginId(again)));
		assertEquals(user.getUsername(), records.get(loginId).getUserName());
		assertNotNull(response.getRedirectedUrl());
		// Log-out with no session still redirects.
		assertNotNull(send("GET", "/j_spring_security_logout", null, null).getRedirectedUrl());
	}

	@Test
	public void holdsTheCurrentUserOfARequest() throws Exception {
		SecurityRole role = role("USER");
		SecurityUser user = userWithRole(role);
		SecurityUser leader = userWithRole(null);
		CentralUnit unit = unit(null);
		DepartmentalUnit top = dept(unit, null);
		DepartmentalUnit dept = dept(unit, top);
		link(user, dept, DAPType.BELONG, DutyType.COMMON, null);
		// The leader is INCHARGE of the same department in which the user is COMMON, which is what
		// getCurrentDepLeader returns.
		link(leader, dept, DAPType.BELONG, DutyType.INCHARGE, null);
		String page = urlResource(role);
		metadataSource.reloadConfigAttribute();

		Servlet servlet = new Servlet();
		send("GET", page, login(user.getUsername(), "pw"), servlet);
		assertTrue(servlet.reached);
		assertEquals(user.getUsername(), servlet.username);
		assertEquals(user.getFullname(), servlet.fullname);
		assertEquals(user.getUserId().toString(), servlet.userId);
		assertEquals(dept.getDepartmentalUnitId().toString(), servlet.departmentId);
		assertEquals(dept.getName(), servlet.departmentName);
		assertEquals(unit.getCentralUnitId().toString(), servlet.unitId);
		assertEquals(unit.getName(), servlet.unitName);
		// Only the ids are compared, since the holder may return a different object for the
		// leader.
		assertEquals(leader.getUserId(), servlet.leader.getUserId());
	}

	@Test
	public void holdsAUserLoggedInWithoutHttpAndNobodyOtherwise() {
		SecurityRole role = role("USER");
		SecurityUser user = userWithRole(role);
		Resource method = resource("METHOD", null);
		grant(role, method);
		((SecurityManager) TestContext.bean("securityManager")).reloadUserResources();
		DepartmentalUnit first = dept(unit(null), null);
		link(user, first, DAPType.PARTTIME, DutyType.COMMON, null);
		try {
			// Sets the current user with no request; the finally block clears it with null so the
			// rest of the run is not left logged in.
			SecurityUserHolder.nonHTTPUserLogin(user);
			assertEquals(user.getUsername(), SecurityUserHolder.getCurrentUsername());
			assertEquals(user.getFullname(), SecurityUserHolder.getCurrentUserFullName());
			assertEquals(method.getValue(), SecurityUserHolder.getUserResource());
			assertEquals(first.getName(), SecurityUserHolder.getCurrentDepartmentName());
			DepartmentalUnit second = dept(unit(null), null);
			link(user, second, DAPType.BELONG, DutyType.COMMON, null);
			// Departments are held from the log-in, so a department linked afterwards shows only
			// after reloadDepartments; the BELONG link then wins over the PARTTIME one.
			assertEquals(first.getName(), SecurityUserHolder.getCurrentDepartmentName());
			SecurityUserHolder.reloadDepartments();
			assertEquals(second.getName(), SecurityUserHolder.getCurrentDepartmentName());
		} finally {
			SecurityUserHolder.nonHTTPUserLogin(null);
		}
		// With no user set, each getter falls back to null, Anonymous_User or "".
		assertNull(SecurityUserHolder.getCurrentUser());
		assertEquals(SecurityUserHolder.Anonymous_User, SecurityUserHolder.getCurrentUserFullName());
		assertEquals(SecurityUserHolder.Anonymous_User, SecurityUserHolder.getCurrentUsername());
		assertEquals(SecurityUserHolder.Anonymous_User, SecurityUserHolder.getCurrentUserId());
		assertNull(SecurityUserHolder.getCurrentDepartment());
		assertEquals("", SecurityUserHolder.getUserResource());
		// Spring's own anonymous token also reads as Anonymous_User; clearContext in the finally
		// removes it.
		SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken("key", "anonymousUser",
				AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
		try {
			assertEquals(SecurityUserHolder.Anonymous_User, SecurityUserHolder.getCurrentUsername());
		} finally {
			SecurityContextHolder.clearContext();
		}
	}
}
