/*
 * Checks that SecurityReplace turns comma-separated ids or names into display names looked up
 * through beans, and that its map builders key entities by a named property. The lookups treat
 * unknown keys in two ways: the id-to-name ones for users and departments drop them, while the
 * username, user-id and group lookups hand the key back unchanged.
 */
package com.base.security;

import static org.junit.Assert.*;

import com.base.Fixture;
import com.base.TestContext;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentalUnit;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityUser;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 16: ids to names, through the beans that SecurityReplace finds by name.
 */
public class SecurityReplaceTest extends Fixture {

	@Test
	public void replacesIdsAndNames() throws Exception {
		SecurityUser a = user(TestContext.unique("Tess "), true);
		SecurityUser b = user(TestContext.unique("Uma "), true);
		CentralUnit unit = unit(null);
		DepartmentalUnit dept = dept(unit, null);
		SecurityGroup group = group(null);
		String ida = a.getUserId().toString();

		// The input "b,999999,a,b" comes back as "b,a,b" in full names: order and repeats are
		// kept, and the unknown id 999999 leaves nothing, not even an empty slot.
		assertEquals(b.getFullname() + "," + a.getFullname() + "," + b.getFullname(),
				SecurityReplace.replaceUserFullName(b.getUserId() + ",999999," + ida + "," + b.getUserId()));
		assertEquals("", SecurityReplace.replaceUserFullName("999999"));
		assertEquals(dept.getName(), SecurityReplace.replaceDepartmentName(dept.getDepartmentalUnitId() + ",999999"));
		assertEquals(unit.getName(), SecurityReplace.replaceCentralUnitName(unit.getCentralUnitId().toString()));
		assertEquals(a.getFullname(), SecurityReplace.replaceUserFullNameByUsername(a.getUsername() + ",nobody"));
		// Unlike replaceUserFullName, an unknown username is returned as it was given.
		assertEquals("nobody", SecurityReplace.replaceUserFullNameByUsername("nobody"));
		assertEquals(a.getUsername(), SecurityReplace.replaceUserNameByUserId(ida));
		assertEquals("999999", SecurityReplace.replaceUserNameByUserId("999999"));
		assertEquals(ida, SecurityReplace.replaceUserIdByUsername(a.getUsername()));
		assertEquals("nobody", SecurityReplace.replaceUserIdByUsername("nobody"));
		assertEquals(group.getDisplayName(), SecurityReplace.replaceSecurityGroupFullNameByGroupName(group.getGroupName()));
		assertEquals("no group", SecurityReplace.replaceSecurityGroupFullNameByGroupName("no group"));
		// The literal text "null" is treated like an unknown id and gives an empty result.
		assertEquals("", SecurityReplace.replaceDepartmentName("null"));

		assertSame(a, SecurityReplace.getUserMap(Arrays.asList(a, b), "username").get(a.getUsername()));
		assertSame(dept, SecurityReplace.getDeptMap(Arrays.asList(dept), "name").get(dept.getName()));
		assertSame(unit, SecurityReplace.getUnitMap(Arrays.asList(unit), "centralUnitId").get(unit.getCentralUnitId().toString()));
		// A null property name yields an empty map rather than an error.
		assertTrue(SecurityReplace.getUserMap(Arrays.asList(a), null).isEmpty());
	}
}
