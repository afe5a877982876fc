/*
 * Runs the library once, end to end, on the beans of applicationContext.xml. It saves a central
 * unit with a two-level department tree, a user placed in the lower department, and a role that
 * grants that user one URL resource. It then prints the department tree, the user's roles, two
 * role checks, the URL authorities and the names SecurityReplace gives for the user and department
 * ids. Each object is saved before anything that refers to it, since department() copies the ids
 * of the unit and parent it is given. The context is closed in finally, so its beans shut down
 * even when a step throws.
 */
package com.base.example;

import com.base.organization.DAPType;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.service.ICentralUnitDAO;
import com.base.organization.service.IDepartmentAndPersonDAO;
import com.base.organization.service.IDepartmentalUnitDAO;
import com.base.organization.service.IOrganizationService;
import com.base.security.SecurityReplace;
import com.base.security.entity.Resource;
import com.base.security.entity.RoleResource;
import com.base.security.entity.SecurityRole;
import com.base.security.entity.SecurityUser;
import com.base.security.entity.UserRole;
import com.base.security.service.SecurityEntityManager;
import com.base.security.service.SecurityManager;
import com.base.security.service.SecurityService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the library's Spring context, saves a small organization and a user with a role and a URL
 * resource, and prints what the services answer about them.
 */
public class SecurityExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			SecurityEntityManager security = (SecurityEntityManager) context.getBean("securityEntityManager");

			CentralUnit unit = new CentralUnit();
			unit.setName("Head office");
			unit.setEnable(true);
			((ICentralUnitDAO) context.getBean("centralUnitDAO")).insert(unit);
			IDepartmentalUnitDAO departments = (IDepartmentalUnitDAO) context.getBean("departmentalUnitDAO");
			DepartmentalUnit top = department("Management", unit, null);
			// top is inserted before sales is built, because department() reads top's id as the
			// parent id of sales.
			departments.insert(top);
			DepartmentalUnit sales = department("Sales", unit, top);
			departments.insert(sales);

			SecurityUser user = new SecurityUser();
			user.setUsername("alice");
			user.setPassword("secret");
			user.setFullname("Alice Smith");
			user.setEnabled(true);
			// The user is saved before the DepartmentAndPerson link and the UserRole below point
			// at it.
			security.saveUser(user);
			DepartmentAndPerson link = new DepartmentAndPerson();
			link.setDepartmentalUnit(sales);
			link.setPerson(user);
			link.setType(DAPType.BELONG);
			link.setEnable(true);
			((IDepartmentAndPersonDAO) context.getBean("departmentAndPersonDAO")).insert(link);

			SecurityRole role = new SecurityRole();
			role.setRolename("SALES");
			role.setDisplayName("Sales staff");
			security.saveRole(role);
			UserRole userRole = new UserRole();
			userRole.setUser(user);
			userRole.setRole(role);
			security.saveUserRole(userRole);
			Resource orders = new Resource();
			orders.setValue("/sales/orders.do");
			orders.setType("URL");
			security.saveResource(orders);
			RoleResource grant = new RoleResource();
			grant.setRole(role);
			grant.setResource(orders);
			security.saveRoleResource(grant);

			IOrganizationService org = (IOrganizationService) context.getBean("orgService");
			System.out.println("Department tree of " + unit.getName() + ": "
					+ org.getDepartmentsOfCentralUnitForTree(unit.getCentralUnitId()));
			for (SecurityRole r : security.getUserRoles(user)) {
				System.out.println("Role of alice: " + r.getRolename() + " (" + r.getDisplayName() + ")");
			}
			SecurityService service = (SecurityService) context.getBean("defaultSecurityService");
			System.out.println("alice has ROLE_SALES: " + service.hasRole(user, "ROLE_SALES"));
			System.out.println("alice is a system administrator: " + service.isSysAdmin(user));
			SecurityManager manager = (SecurityManager) context.getBean("securityManager");
			// The reload comes after the role-resource grant is saved and before
			// loadUrlAuthorities, so the printed authorities are read after the new grant exists.
			manager.reloadUrlAuthorities();
			System.out.println("URL authorities: " + manager.loadUrlAuthorities());
			// Both ids go in as strings; calling toString on an id that is still null would throw
			// a NullPointerException here.
			System.out.println("User " + user.getUserId() + " is " + SecurityReplace.replaceUserFullName(user.getUserId().toString())
					+ " of " + SecurityReplace.replaceDepartmentName(sales.getDepartmentalUnitId().toString()));
		} finally {
			context.close();
		}
	}

	/**
	 * Builds a department without saving it; the caller inserts it. A null parent gives a null
	 * parent id, which makes the department one without a parent, as Management is here.
	 */
	private static DepartmentalUnit department(String name, CentralUnit unit, DepartmentalUnit parent) {
		DepartmentalUnit du = new DepartmentalUnit();
		du.setName(name);
		du.setCentralUnitId(unit.getCentralUnitId());
		du.setParentDepartmentalUnitId(parent == null ? null : parent.getDepartmentalUnitId());
		du.setEnable(true);
		return du;
	}
}
