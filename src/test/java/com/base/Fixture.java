/*
 * Test helpers that each build one entity, fill its required fields, save it through the shared
 * SecurityEntityManager or an organisation DAO bean from TestContext, and return it. Tests chain
 * them: users and roles first, then grants between them; units, then departments, then link rows.
 * ids and set turn results into sorted Integer sets, so lookups that promise no order can be
 * compared with equals.
 */
package com.base;

import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.entity.Position;
import com.base.organization.service.ICentralUnitDAO;
import com.base.organization.service.IDepartmentAndPersonDAO;
import com.base.organization.service.IDepartmentalUnitDAO;
import com.base.organization.service.IPositionDAO;
import com.base.security.GroupOrUserExistException;
import com.base.security.entity.Resource;
import com.base.security.entity.RoleResource;
import com.base.security.entity.SecurityGroup;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;
import com.base.security.service.SecurityEntityManager;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;

/**
 * Saves test data through the context's beans, each name unique to the test, since all tests
 * share one database.
 */
public class Fixture {

	/**
	 * Fetched when each test instance is built; the first call to TestContext also builds the
	 * shared context.
	 */
	protected final SecurityEntityManager manager = TestContext.bean("securityEntityManager");

	protected SecurityUser user(String fullname, boolean enabled) {
		SecurityUser user = new SecurityUser();
		user.setUsername(TestContext.unique("user"));
		user.setPassword("pw");
		user.setFullname(fullname);
		user.setEnabled(enabled);
		// Returns what saveUser answers rather than the local object.
		return manager.saveUser(user);
	}

	protected SecurityRole role(String type) {
		SecurityRole role = new SecurityRole();
		role.setRolename(TestContext.unique("R"));
		role.setDisplayName(TestContext.unique("Role display "));
		role.setRoleType(type);
		return manager.saveRole(role);
	}

	protected Resource resource(String type, String module) {
		Resource resource = new Resource();
		// Gives values such as "/res/12.do".
		resource.setValue(TestContext.unique("/res/") + ".do");
		resource.setType(type);
		resource.setDisplayName(TestContext.unique("Resource display "));
		resource.setCode(TestContext.unique("code"));
		resource.setModule(module);
		return manager.saveResource(resource);
	}

	protected UserRole grant(SecurityUser user, SecurityRole role) {
		UserRole ur = new UserRole();
		ur.setUser(user);
		ur.setRole(role);
		return manager.saveUserRole(ur);
	}

	protected RoleResource grant(SecurityRole role, Resource resource) {
		RoleResource rr = new RoleResource();
		rr.setRole(role);
		rr.setResource(resource);
		return manager.saveRoleResource(rr);
	}

	protected SecurityGroup group(String parentGroupName) throws GroupOrUserExistException {
		SecurityGroup group = new SecurityGroup();
		group.setGroupName(TestContext.unique("group"));
		group.setDisplayName(TestContext.unique("Group display "));
		group.setParentGroupName(parentGroupName);
		group.setEnabled(true);
		// The result of saveSecurityGroup is not used; the local object is returned instead.
		manager.saveSecurityGroup(group);
		return group;
	}

	protected SecurityRole adminRole() {
		// Looks the role up by the fixed rolename "ROLE_ADMIN" and creates it only when it is
		// absent, so every test in the shared database reuses one admin role.
		SecurityRole admin = manager.getRoleByValue("ROLE_ADMIN");
		if (admin == null) {
			admin = new SecurityRole();
			admin.setRolename("ROLE_ADMIN");
			manager.saveRole(admin);
		}
		return admin;
	}

	protected CentralUnit unit(CentralUnit parent) {
		CentralUnit unit = new CentralUnit();
		unit.setName(TestContext.unique("unit"));
		// A null parent leaves the parent id null, making a top-level unit.
		unit.setParentCentralUnitId(parent == null ? null : parent.getCentralUnitId());
		unit.setEnable(true);
		// unique("") yields only the counter's digits, e.g. "37", so Integer.valueOf turns them
		// into an index number no other row uses.
		unit.setIndexNumber(Integer.valueOf(TestContext.unique("")));
		((ICentralUnitDAO) TestContext.bean("centralUnitDAO")).insert(unit);
		return unit;
	}

	protected DepartmentalUnit dept(CentralUnit unit, DepartmentalUnit parent) {
		DepartmentalUnit dept = new DepartmentalUnit();
		dept.setName(TestContext.unique("dept"));
		dept.setCentralUnitId(unit.getCentralUnitId());
		dept.setParentDepartmentalUnitId(parent == null ? null : parent.getDepartmentalUnitId());
		dept.setEnable(true);
		dept.setIndexNumber(Integer.valueOf(TestContext.unique("")));
		((IDepartmentalUnitDAO) TestContext.bean("departmentalUnitDAO")).insert(dept);
		return dept;
	}

	protected Position position() {
		Position position = new Position();
		position.setName(TestContext.unique("position"));
		position.setEnable(true);
		((IPositionDAO) TestContext.bean("positionDAO")).insert(position);
		return position;
	}

	protected DepartmentAndPerson link(SecurityUser user, DepartmentalUnit dept, DAPType type, DutyType duty,
			Position position) {
		DepartmentAndPerson dap = new DepartmentAndPerson();
		dap.setPerson(user);
		dap.setDepartmentalUnit(dept);
		dap.setType(type);
		dap.setDuty(duty);
		dap.setPosition(position);
		dap.setEnable(true);
		dap.setIndexNumber(Integer.valueOf(TestContext.unique("")));
		((IDepartmentAndPersonDAO) TestContext.bean("departmentAndPersonDAO")).insert(dap);
		return dap;
	}

	/**
	 * The ids of the entities (or the Integers themselves), in a sorted set: most lookups promise
	 * no order. Tests use no lambdas: the session factory's class scan reads their classes too.
	 */
	protected static Set<Integer> ids(Collection<?> items) {
		SessionFactory sessionFactory = TestContext.bean("sessionFactory");
		Set<Integer> result = new TreeSet<Integer>();
		for (Object item : items) {
			// Integers pass through unchanged. For an entity, Hibernate.getClass unwraps a proxy
			// to its mapped class before the metadata lookup, and the identifier must be an
			// Integer for the cast to work. For example, a user with id 4 and the Integer 9 give
			// {4, 9}.
			result.add(item instanceof Integer ? (Integer) item : (Integer) sessionFactory
					.getClassMetadata(Hibernate.getClass(item)).getIdentifier(item, EntityMode.POJO));
		}
		return result;
	}

	/**
	 * set(3, 1) gives {1, 3}, which equals what ids answers for entities with those ids.
	 */
	protected static Set<Integer> set(Integer... ids) {
		Set<Integer> result = new TreeSet<Integer>();
		for (Integer id : ids) {
			result.add(id);
		}
		return result;
	}
}
