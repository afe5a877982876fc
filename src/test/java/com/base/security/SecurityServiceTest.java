/*
 * Checks the privilege, role and admin queries of the defaultSecurityService bean on users, roles
 * and resources built by Fixture helpers. Most queries are asked both with the user object and
 * with its id string, so the two lookup paths must agree. The last test covers the tables that the
 * securityManager bean builds: URL value to role names, and user id to resource values.
 */
package com.base.security;

import static org.junit.Assert.*;

import com.base.Fixture;
import com.base.TestContext;
import com.base.security.entity.Resource;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.service.SecurityManager;
import com.base.security.service.SecurityService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 10 and 11: the privilege checks and the authority tables.
 */
public class SecurityServiceTest extends Fixture {

	private final SecurityService service = TestContext.bean("defaultSecurityService");

	private final SecurityManager securityManager = TestContext.bean("securityManager");

	@Test
	public void checksPrivilegesAndRoles() {
		SecurityUser user = user("Pat", true);
		SecurityRole role = role("USER");
		grant(user, role);
		Resource granted = resource("URL", null);
		Resource other = resource("URL", null);
		grant(role, granted);
		// other is granted to a second USER role that the user does not hold, so it has a role,
		// just not one of the user's.
		grant(role("USER"), other);
		String id = user.getUserId().toString();

		assertTrue(service.hasPrivilege(user, granted));
		assertFalse(service.hasPrivilege(user, other));
		assertTrue(service.hasPrivilege(id, granted));
		assertTrue(service.hasPrivilege(user, granted.getValue()));
		assertFalse(service.hasPrivilege(id, other.getValue()));
		assertTrue(service.hasPrivilegeByResourceId(user, granted.getId().toString()));
		assertFalse(service.hasPrivilegeByResourceId(id, other.getId().toString()));
		assertTrue(service.hasPrivilegeByResourceCode(user, granted.getCode()));
		assertTrue(service.hasURLPrivilege(id, granted.getValue()));
		assertFalse(service.hasURLPrivilege(user, other.getValue()));
		assertTrue(service.hasRole(user, role.getRolename()));
		assertTrue(service.hasRole(id, role.getRolename()));
		assertFalse(service.hasRole(user, "ROLE_ADMIN"));
		assertFalse(service.isSysAdmin(user));
		// Holding an ordinary role is not enough for isSysAdmin, by object or by id.
		assertFalse(service.isSysAdmin(id));

		SecurityUser admin = user("Root", true);
		grant(admin, adminRole());
		assertTrue(service.isSysAdmin(admin));
		assertTrue(service.isSysAdmin(admin.getUserId().toString()));
		// The admin role does not carry privileges on a resource granted only to another role.
		assertFalse(service.hasPrivilege(admin, granted));
	}

	@Test
	public void noUserOrNoResourceHasNoPrivilege() {
		SecurityUser user = user("Quin", true);
		assertFalse(service.hasPrivilege(user, resource("URL", null)));
		assertFalse(service.hasPrivilege(user, "/no/such/resource.do"));
		assertFalse(service.hasPrivilege((SecurityUser) null, "x"));
		assertFalse(service.hasPrivilegeByResourceCode(user, "no such code"));
		// An empty user id has no roles at all.
		assertFalse(service.hasRole("", "ROLE_ADMIN"));
		assertFalse(service.isSysAdmin((SecurityUser) null));
	}

	@Test
	public void loadsUrlAuthoritiesAndUserResources() {
		SecurityRole r1 = role("USER");
		SecurityRole r2 = role("USER");
		Resource twoRoles = resource("URL", null);
		Resource noRole = resource("URL", null);
		Resource method = resource("METHOD", null);
		grant(r1, twoRoles);
		grant(r2, twoRoles);
		grant(r1, method);
		grant(r2, method);
		SecurityUser user = user("Ray", true);
		grant(user, r1);
		grant(user, r2);

		// The reload comes first so that the resources and grants made above are in the table read
		// on the next line.
		securityManager.reloadUrlAuthorities();
		Map<String, String> urls = securityManager.loadUrlAuthorities();
		// Both role names come back in one comma-joined string in no fixed order, so they are
		// compared as sets.
		assertEquals(new HashSet<String>(Arrays.asList(r1.getRolename(), r2.getRolename())),
				new HashSet<String>(Arrays.asList(urls.get(twoRoles.getValue()).split(","))));
		// A URL resource with no role is still a key, mapped to "", while METHOD resources are not
		// keys at all.
		assertEquals("", urls.get(noRole.getValue()));
		assertFalse(urls.containsKey(method.getValue()));

		securityManager.reloadUserResources();
		// Both of the user's roles grant the same METHOD resource, yet its value appears once.
		assertEquals(method.getValue(), securityManager.getResourceOfUser(user.getUserId()));
		assertEquals(method.getValue(), securityManager.loadUserResources().get(user.getUserId()));
		// A user with no resources gives null, but a null id gives "".
		assertNull(securityManager.getResourceOfUser(user("Sam", true).getUserId()));
		assertEquals("", securityManager.getResourceOfUser(null));
	}
}
