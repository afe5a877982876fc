/*
 * Checks the securityEntityManager, through the manager field, for users, roles, resources, groups
 * and the link rows between them, with each test saving fresh rows. The tests cover lookups by id,
 * by whole or partial name, by type and by module. They then cover the link edits: grants, deletes
 * keyed on one or both ids, and merges that take comma-separated ids and replace every earlier
 * link. The last tests show that null or blank input gives null for most single lookups and an
 * empty list for most list lookups.
 */
package com.base.security;

import static org.junit.Assert.*;

import com.base.Fixture;
import com.base.TestContext;
import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.entity.Position;
import com.base.security.entity.Resource;
import com.base.security.entity.RoleResource;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;

import java.util.List;

import org.junit.Test;

/**
 * Jobs 1 to 9: the securityEntityManager bean.
 */
public class SecurityEntityManagerTest extends Fixture {

	@Test
	public void findsUsers() throws Exception {
		// ann, enabled, and gone, disabled, share one unique full name, so each name search can
		// tell the enabled user from the disabled one.
		String name = TestContext.unique("Ann Lee ");
		SecurityUser ann = user(name, true);
		SecurityUser gone = user(name, false);
		SecurityRole role = role("USER");
		grant(ann, role);
		Position position = position();
		link(ann, dept(unit(null), null), DAPType.BELONG, DutyType.COMMON, position);
		SecurityGroup group = group(null);
		// Ids go in as strings here and in every merge call below.
		manager.mergeUserGroup(ann.getUserId().toString(), group.getGroupId().toString());

		assertEquals(ann.getUserId(), manager.getUserByUsername(ann.getUsername()).getUserId());
		assertEquals(ann.getUsername(), manager.getUserById(ann.getUserId().toString()).getUsername());
		assertEquals(set(ann.getUserId()), ids(manager.getUsersByFullname(name)));
		// getUsersByFullname needs the whole name, so dropping two characters finds nobody, while
		// getUsersOfFullname matches a part.
		assertEquals(set(), ids(manager.getUsersByFullname(name.substring(2))));
		assertEquals(set(ann.getUserId()), ids(manager.getUsersOfFullname(name.substring(2))));
		// The disabled user is found only by the Disable lookups and is missing from getAllUsers.
		assertEquals(set(gone.getUserId()), ids(manager.getDisableUsersByFullname(name.substring(2))));
		assertTrue(ids(manager.getAllUsers()).contains(ann.getUserId()));
		assertFalse(ids(manager.getAllUsers()).contains(gone.getUserId()));
		assertTrue(ids(manager.getAllDisableUsers()).contains(gone.getUserId()));
		assertEquals(set(ann.getUserId()), ids(manager.getUsersOfRole(role.getId().toString())));
		assertEquals(set(ann.getUserId()), ids(manager.getUsersByRolename(role.getRolename())));
		assertEquals(set(ann.getUserId()), ids(manager.getUserByPositonId(position.getUnid())));
		assertEquals(set(ann.getUserId()), ids(manager.getUserByPositionName(position.getName())));
		// The first argument is left null and the position is given by name only.
		assertEquals(set(ann.getUserId()), ids(manager.getUserByPosition(null, position.getName())));
		assertEquals(set(ann.getUserId()), ids(manager.getUserByGroup(group.getGroupId())));
		assertEquals(ann.getUsername(), manager.getAllUserMap().get(ann.getUserId()).getUsername());
		assertEquals(ann.getUsername(), manager.getAllUserStringMap().get(ann.getUserId().toString()).getUsername());
		assertEquals(ann.getUserId(), manager.getAllUserMapOfUserName().get(ann.getUsername()).getUserId());
		// Each id in the comma list is replaced by its username, and an unknown id stays as
		// written, so "ann's id,999999" gives "ann's username,999999".
		assertEquals(ann.getUsername() + ",999999", manager.getUserNameByIds(ann.getUserId() + ",999999"));
	}

	@Test
	public void savesUsersRolesAndResources() {
		SecurityUser user = user("Bo", true);
		SecurityRole role = role("USER");
		Resource resource = resource("URL", null);
		assertNotNull(role.getId());
		assertEquals(resource.getValue(), manager.getResourceById(resource.getId().toString()).getValue());
		user.setFullname("Bo Renamed");
		// Both updateSecurityUser and saveUser store a change to a user that is already saved.
		manager.updateSecurityUser(user);
		assertEquals("Bo Renamed", manager.getUserById(user.getUserId().toString()).getFullname());
		user.setFullname("Bo Saved");
		manager.saveUser(user);
		assertEquals("Bo Saved", manager.getUserById(user.getUserId().toString()).getFullname());
	}

	@Test
	public void findsRoles() {
		String type = TestContext.unique("TYPE");
		// A unique role type lets getRoles(type) return this role only.
		SecurityRole role = role(type);
		SecurityUser user = user("Cy", true);
		grant(user, role);
		Resource resource = resource("URL", null);
		grant(role, resource);

		assertEquals(role.getId(), manager.getRoleByValue(role.getRolename()).getId());
		assertEquals(role.getRolename(), manager.getRoleById(role.getId()).getRolename());
		// Part of the display name, from its fourth character on, is enough.
		assertEquals(set(role.getId()), ids(manager.getRoleByDisplayName(role.getDisplayName().substring(3))));
		assertEquals(set(role.getId()), ids(manager.getRoles(type)));
		assertEquals(set(role.getId()), ids(manager.getUserRoles(user)));
		// The string overload takes the user id as text and gives the same roles.
		assertEquals(set(role.getId()), ids(manager.getUserRoles(user.getUserId().toString())));
		assertEquals(set(role.getId()), ids(manager.getRolesOfResource(resource.getValue())));
		assertEquals(set(role.getId()), ids(manager.getRolesByResourceId(resource.getId())));
		assertTrue(ids(manager.getAllSecurityRole()).contains(role.getId()));
	}

	@Test
	public void findsResources() {
		String module = TestContext.unique("module");
		SecurityRole role = role("USER");
		SecurityUser user = user("Di", true);
		grant(user, role);
		// url gets the unique module and method gets none, which separates them in the module
		// lookups below.
		Resource url = resource("URL", module);
		Resource method = resource("METHOD", null);
		grant(role, url);
		grant(role, method);
		Integer u = url.getId();
		Integer m = method.getId();

		assertEquals(u, manager.getResourceByValue(url.getValue()).getId());
		assertEquals(u, manager.getResourceById(u.toString()).getId());
		assertTrue(ids(manager.getResources("METHOD")).contains(m));
		assertFalse(ids(manager.getResources("METHOD")).contains(u));
		assertEquals(set(u, m), ids(manager.getRoleResources(role.getRolename())));
		// The type argument keeps only the URL resource.
		assertEquals(set(u), ids(manager.getRoleResources(role.getRolename(), "URL")));
		assertEquals(set(u, m), ids(manager.getRoleResources(role)));
		assertEquals(set(u, m), ids(manager.getResourcesByRoleId(role.getId())));
		assertEquals(set(u, m), ids(manager.getResourceIdsByRoleId(role.getId())));
		assertEquals(set(u, m), ids(manager.getResources(user)));
		assertEquals(set(m), ids(manager.getResources(user, "METHOD")));
		assertEquals(set(u), ids(manager.getResourcesByDisplayName(url.getDisplayName().substring(4))));
		assertEquals(set(u), ids(manager.getResourcesByCode(url.getCode())));
		assertTrue(ids(manager.getAllResource()).containsAll(set(u, m)));
		assertTrue(manager.getModule().contains(module));
		assertEquals(set(u), ids(manager.getResourceByModule(module)));
		// Resources without a module include method but not url.
		assertTrue(ids(manager.getResourceByModuleNull()).contains(m));
		assertFalse(ids(manager.getResourceByModuleNull()).contains(u));
		// Module and role together give url; the null-module form for the role gives method.
		assertEquals(set(u), ids(manager.getResourceByModuleRoleId(module, role.getId())));
		assertEquals(set(m), ids(manager.getResourceByModuleNullRoleId(role.getId())));
		assertTrue(manager.getNullModule(role.getId()).contains(module));
	}

	@Test
	public void linksUsersAndRoles() {
		SecurityUser a = user("Ed", true);
		SecurityUser b = user("Flo", true);
		SecurityRole r1 = role("USER");
		SecurityRole r2 = role("USER");
		grant(a, r1);

		List<UserRole> ofA = manager.getUserRoleOfUser(a.getUserId());
		assertEquals(1, ofA.size());
		assertEquals(r1.getId(), ofA.get(0).getRole().getId());
		assertEquals(a.getUserId(), manager.getUserRoleOfRole(r1.getId()).get(0).getUser().getUserId());
		// Checks a user and role name pair: a has r1 but not r2.
		assertEquals(1, manager.getUserRoles(a.getUserId(), r1.getRolename()).size());
		assertTrue(manager.getUserRoles(a.getUserId(), r2.getRolename()).isEmpty());
		assertEquals(set(a.getUserId()), ids(manager.getUserByRole(r1.getId())));
		grant(b, r1);
		assertEquals(2, manager.getUserRoleOfRole(r1.getId()).size());

		// Every user in the comma list gets r2, here both a and b.
		manager.mergeUserRole(a.getUserId() + "," + b.getUserId(), r2.getId().toString());
		assertEquals(set(a.getUserId(), b.getUserId()), ids(manager.getUserByRole(r2.getId())));
		// b's roles become exactly r1 and r2.
		manager.mergeRolesOfUser(r1.getId() + "," + r2.getId(), b.getUserId().toString());
		assertEquals(set(r1.getId(), r2.getId()), ids(manager.getUserRoles(b)));
		// Removes only the pair a and r2, leaving a with r1.
		manager.deleteUserRole(a.getUserId(), r2.getId());
		assertEquals(set(r1.getId()), ids(manager.getUserRoles(a)));
	}

	@Test
	public void linksRolesAndResources() {
		SecurityRole role = role("USER");
		Resource r1 = resource("URL", null);
		Resource r2 = resource("URL", null);
		grant(role, r1);

		List<RoleResource> ofRole = manager.getRoleResourceOfRole(role.getId());
		assertEquals(1, ofRole.size());
		assertEquals(r1.getId(), ofRole.get(0).getResource().getId());
		assertEquals(role.getId(), manager.getRoleResourceOfRes(r1.getId()).get(0).getRole().getId());
		grant(role, r2);
		assertEquals(2, manager.getRoleResourceOfRole(role.getId()).size());
		// The resource id comes first and the role id second.
		manager.deleteRoleResource(r2.getId(), role.getId());
		assertEquals(set(r1.getId()), ids(manager.getResourcesByRoleId(role.getId())));
		// The merge replaces every resource of the role: r1 goes and r2 comes back.
		manager.mergeRoleResource(r2.getId().toString(), role.getId().toString());
		assertEquals(set(r2.getId()), ids(manager.getResourcesByRoleId(role.getId())));
	}

	@Test
	public void keepsSecurityGroups() throws Exception {
		SecurityGroup top = group(null);
		// child names top as its parent group.
		SecurityGroup child = group(top.getGroupName());
		SecurityGroup other = group(null);
		Integer t = top.getGroupId();
		Integer c = child.getGroupId();
		Integer o = other.getGroupId();

		assertTrue(ids(manager.getTopSecurityGroup()).containsAll(set(t, o)));
		assertFalse(ids(manager.getTopSecurityGroup()).contains(c));
		assertEquals(set(c), ids(manager.getChildSecurityGroup(top.getGroupName())));
		assertEquals(c, manager.getGroupByGroupName(child.getGroupName()).getGroupId());
		assertEquals(set(c), ids(manager.getGroupByDisplayName(child.getDisplayName())));
		assertEquals(set(c), ids(manager.getSecurityGroupByDisplayName(child.getDisplayName().substring(3))));
		assertEquals(child.getGroupName(), manager.getSecurityGroupById(c).getGroupName());
		assertTrue(ids(manager.getAllSecurityGroup()).containsAll(set(t, c, o)));
		assertTrue(ids(manager.getAllEnabledGroup()).containsAll(set(t, c, o)));
		assertEquals(c, manager.getSecurityGroupNameMap().get(child.getGroupName()).getGroupId());
		assertEquals(c, manager.getAllGroupMapOfGroupName().get(child.getGroupName()).getGroupId());

		// An unknown group name is passed over without failing, and other moves under top.
		manager.addAuthorizableToGroup(new String[] { other.getGroupName(), "no such group" }, top.getGroupName());
		assertEquals(set(c, o), ids(manager.getChildSecurityGroup(top.getGroupName())));
		// Removing other from top makes it a top group again.
		manager.removeAuthorizableFromGroup(new String[] { other.getGroupName() }, top.getGroupName());
		assertEquals(set(c), ids(manager.getChildSecurityGroup(top.getGroupName())));
		assertTrue(ids(manager.getTopSecurityGroup()).contains(o));

		manager.disableSecurityGroup(o.longValue());
		assertFalse(ids(manager.getAllEnabledGroup()).contains(o));
		assertFalse(ids(manager.getTopSecurityGroup()).contains(o));
		// A disabled group leaves the enabled and top lists but stays in getAllSecurityGroup.
		assertTrue(ids(manager.getAllSecurityGroup()).contains(o));
		// child gets a member before it is deleted, and the delete by name still goes through.
		manager.mergeUserGroup(user("Member", true).getUserId().toString(), c.toString());
		manager.deleteSecurityGroup(new String[] { child.getGroupName() });
		assertNull(manager.getGroupByGroupName(child.getGroupName()));
	}

	@Test
	public void keepsGroupMembers() throws Exception {
		SecurityGroup group = group(null);
		SecurityUser a = user("Gus", true);
		SecurityUser b = user("Hal", true);
		manager.mergeUserGroup(a.getUserId() + "," + b.getUserId(), group.getGroupId().toString());
		assertEquals(set(a.getUserId(), b.getUserId()), ids(manager.getUserByGroup(group.getGroupId())));
		// Deleting one user and group pair keeps the other member.
		manager.deleteUserGroup(a.getUserId(), group.getGroupId());
		assertEquals(set(b.getUserId()), ids(manager.getUserByGroup(group.getGroupId())));
	}

	@Test
	public void viewsDepartmentsAndPersons() {
		SecurityUser user = user("Ivy", true);
		SecurityRole role = role("USER");
		grant(user, role);
		DepartmentalUnit dept = dept(unit(null), null);
		DepartmentAndPerson dap = link(user, dept, DAPType.BELONG, DutyType.COMMON, null);

		assertEquals(set(dap.getUnid()), ids(manager.getDepartmentAndPerson(dept.getDepartmentalUnitId(), user.getUserId())));
		assertTrue(ids(manager.getAllDepartmentAndPerson(DAPType.BELONG)).contains(dap.getUnid()));
		assertFalse(ids(manager.getAllDepartmentAndPerson(DAPType.PARTTIME)).contains(dap.getUnid()));
		// Found through the role: from the role to its user, then to that user's department link.
		assertEquals(set(dap.getUnid()), ids(manager.getDepartmentAndUserByRoleId(role.getId())));
		// The map is keyed by username and holds the user's department.
		assertEquals(dept.getDepartmentalUnitId(), ((DepartmentalUnit) manager.getUserNameAndDepartment().get(user.getUsername())).getDepartmentalUnitId());
	}

	@Test
	public void blankInputAnswersWithoutQuerying() {
		assertNull(manager.getUserByUsername(""));
		assertNull(manager.getUserById(null));
		assertNull(manager.getRoleByValue(""));
		assertNull(manager.getResourceById(""));
		assertNull(manager.getGroupByGroupName(null));
		assertNull(manager.getGroupByDisplayName(""));
		assertNull(manager.getSecurityGroupByDisplayName(""));
		// getUserByGroup and getUserByPosition answer null for blank input, where the list lookups
		// below give empty lists.
		assertNull(manager.getUserByGroup(null));
		assertNull(manager.getUserByPosition(null, ""));
		assertTrue(manager.getUsersByFullname("").isEmpty());
		assertTrue(manager.getUsersOfRole(null).isEmpty());
		// Id 0, like the unknown id 999999 further down, gives an empty list.
		assertTrue(manager.getUserByRole(0).isEmpty());
		assertTrue(manager.getRoleResources((SecurityRole) null).isEmpty());
		assertTrue(manager.getRoleResources("ROLE_X", "").isEmpty());
		assertTrue(manager.getResources((SecurityUser) null).isEmpty());
		assertTrue(manager.getResources(user("Jo", true), "").isEmpty());
		assertTrue(manager.getResourceIdsByRoleId(0).isEmpty());
		assertTrue(manager.getDepartmentAndPerson(0, 1).isEmpty());
		assertTrue(manager.getRoleResourceOfRes(999999).isEmpty());
	}

	@Test
	public void deleteNeedsOneIdAndWithOneDeletesEveryLinkOfTheOther() {
		SecurityUser a = user("Kim", true);
		SecurityUser b = user("Lou", true);
		SecurityRole r1 = role("USER");
		SecurityRole r2 = role("USER");
		grant(a, r1);
		grant(b, r1);
		grant(a, r2);

		// With both ids null, nothing is deleted.
		manager.deleteUserRole(null, null);
		assertEquals(set(a.getUserId(), b.getUserId()), ids(manager.getUserByRole(r1.getId())));
		// With only the role id given, every user loses r1, while a keeps r2.
		manager.deleteUserRole(null, r1.getId());
		assertTrue(manager.getUserByRole(r1.getId()).isEmpty());
		assertEquals(set(r2.getId()), ids(manager.getUserRoles(a)));
		// With only the user id given, every role of a goes.
		manager.deleteUserRole(a.getUserId(), null);
		assertTrue(manager.getUserRoles(a).isEmpty());

		Resource res = resource("URL", null);
		grant(r1, res);
		grant(r2, res);
		// A resource id alone likewise removes the resource from both roles.
		manager.deleteRoleResource(res.getId(), null);
		assertTrue(manager.getRolesByResourceId(res.getId()).isEmpty());
	}

	@Test
	public void mergeReplacesAllLinksAndAnEmptyListClearsThem() throws Exception {
		SecurityUser a = user("Max", true);
		SecurityUser b = user("Ned", true);
		SecurityRole role = role("USER");
		grant(a, role);
		// The merge replaces the role's users, so a loses the role and only b has it.
		manager.mergeUserRole(b.getUserId().toString(), role.getId().toString());
		assertEquals(set(b.getUserId()), ids(manager.getUserByRole(role.getId())));
		// An empty list removes every user from the role.
		manager.mergeUserRole("", role.getId().toString());
		assertTrue(manager.getUserByRole(role.getId()).isEmpty());

		SecurityRole other = role("USER");
		grant(a, other);
		// a's roles become exactly role, so other goes.
		manager.mergeRolesOfUser(role.getId().toString(), a.getUserId().toString());
		assertEquals(set(role.getId()), ids(manager.getUserRoles(a)));

		Resource r1 = resource("URL", null);
		Resource r2 = resource("URL", null);
		grant(role, r1);
		manager.mergeRoleResource(r2.getId().toString(), role.getId().toString());
		assertEquals(set(r2.getId()), ids(manager.getResourcesByRoleId(role.getId())));
		// An empty list removes every resource of the role.
		manager.mergeRoleResource("", role.getId().toString());
		assertTrue(manager.getResourcesByRoleId(role.getId()).isEmpty());

		SecurityGroup group = group(null);
		manager.mergeUserGroup(a.getUserId().toString(), group.getGroupId().toString());
		// The second merge replaces a with b in the group.
		manager.mergeUserGroup(b.getUserId().toString(), group.getGroupId().toString());
		assertEquals(set(b.getUserId()), ids(manager.getUserByGroup(group.getGroupId())));
		manager.mergeUserGroup("", group.getGroupId().toString());
		assertTrue(manager.getUserByGroup(group.getGroupId()).isEmpty());
	}
}
