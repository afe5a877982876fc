/*
 * Checks the organization service, the personnel service and the department-management DAO against
 * one organization. That organization lives in static fields and is saved by the first @Before
 * call only, so every test reads the same rows and ids. Tests that need another shape, such as a
 * deep tree, twin ids or a management chain, save their own units and departments beside the
 * shared ones. Tests that change shared rows put them back: managesDepartments re-manages A1 for
 * chief, and the cache test clears OrganizationService.directManagedMap in finally.
 */
package com.base.organization.service;

import static org.junit.Assert.*;

import com.base.Fixture;
import com.base.TestContext;
import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.BusinessLine;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentBusiness;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.entity.Employee;
import com.base.organization.entity.Position;
import com.base.security.entity.SecurityUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 17 to 22, on one small organization saved once through the context's beans:
 *
 * <pre>
 * unit U1 (top): T1 (top) - A - A1, T1 - B, T1 - X (disabled)
 * unit U2 under U1: T2 (top) - C;  unit U3 under U1 (disabled)
 * boss: BELONG T1, INCHARGE, manages T2   lead: BELONG A, INCHARGE, position P; PARTTIME T1
 * sec: BELONG A, SECRETARY                  worker: BELONG A1; PARTTIME C
 * u2lead: BELONG T2, INCHARGE, manages T1   chief: manages A1 (no department)
 * loner: BELONG B, disabled                 business line L: A and B
 * employees: lead, worker, loner
 * </pre>
 */
public class OrganizationTest extends Fixture {

	/**
	 * Instance fields are looked up again for every test instance JUnit creates; only the static
	 * fields below carry the organization from one test to the next.
	 */
	private final IOrganizationService org = TestContext.bean("orgService");
	private final IPersonnelService personnel = TestContext.bean("personnelServiceImpl");
	private final IDepartmentManagementDAO management = TestContext.bean("departmentManagementDAO");
	private final IDepartmentalUnitDAO departments = TestContext.bean("departmentalUnitDAO");

	/**
	 * Static, so the rows saved once survive across test instances; a non-null U1 also marks the
	 * organization as already saved.
	 */
	private static CentralUnit U1, U2, U3;
	private static DepartmentalUnit T1, A, A1, B, X, T2, C;
	private static SecurityUser boss, lead, sec, worker, u2lead, chief, loner;
	private static Position P;
	private static BusinessLine L;
	private static Employee eLead, eWorker, eLoner;

	@Before
	public void saveOrganizationOnce() {
		// Returns at once on every call after the first, so the setup below runs a single time
		// while this class stays loaded.
		if (U1 != null) {
			return;
		}
		U1 = unit(null);
		U2 = unit(U1);
		U3 = unit(U1);
		// U3 is saved first and only then disabled through an update, so it exists as a child of
		// U1 that lookups must skip.
		U3.setEnable(false);
		((ICentralUnitDAO) TestContext.bean("centralUnitDAO")).update(U3);
		T1 = dept(U1, null);
		A = dept(U1, T1);
		B = dept(U1, T1);
		X = dept(U1, T1);
		X.setEnable(false);
		departments.update(X);
		// A1 is saved after A, B and X, so creation order puts it last in U1. findsDepartments
		// expects getChildDepartmentByCentralUnit to give T1, A, B, A1, but the tree order to be
		// T1, A, A1, B.
		A1 = dept(U1, A);
		T2 = dept(U2, null);
		C = dept(U2, T2);

		// One unique prefix for all seven names lets name searches, such as getDepAndUserMap on
		// sec's full name, match only this organization's people.
		String name = TestContext.unique("Org person ");
		boss = user(name + "boss", true);
		lead = user(name + "lead", true);
		sec = user(name + "sec", true);
		worker = user(name + "worker", true);
		u2lead = user(name + "u2lead", true);
		chief = user(name + "chief", true);
		loner = user(name + "loner", true);
		P = position();
		link(boss, T1, DAPType.BELONG, DutyType.INCHARGE, null);
		link(lead, A, DAPType.BELONG, DutyType.INCHARGE, P);
		link(sec, A, DAPType.BELONG, DutyType.SECRETARY, null);
		// The link is kept but disabled, so B ends up with no persons and loner with no BELONG
		// department, while loner still gets an Employee below.
		DepartmentAndPerson retired = link(loner, B, DAPType.BELONG, DutyType.COMMON, null);
		retired.setEnable(false);
		((IDepartmentAndPersonDAO) TestContext.bean("departmentAndPersonDAO")).update(retired);
		// lead's second link is PARTTIME with duty COMMON, so lead is INCHARGE only in A.
		link(lead, T1, DAPType.PARTTIME, DutyType.COMMON, null);
		link(worker, A1, DAPType.BELONG, DutyType.COMMON, null);
		link(worker, C, DAPType.PARTTIME, DutyType.COMMON, null);
		link(u2lead, T2, DAPType.BELONG, DutyType.INCHARGE, null);
		// Management crosses units: boss of U1 manages T2 in U2, u2lead of U2 manages T1, and
		// chief manages A1 without a link to any department.
		management.manageDepartment(boss, T2);
		management.manageDepartment(u2lead, T1);
		management.manageDepartment(chief, A1);

		L = new BusinessLine();
		L.setName(TestContext.unique("line"));
		((IBusinessLineDAO) TestContext.bean("businessLineDAO")).insert(L);
		// C gets no business line, which findsBusinessLinesAndDepartmentsSharingThem relies on for
		// its empty answer.
		businessLink(A, L);
		businessLink(B, L);

		// sec gets no Employee, so getEmployeeOfUsername for sec is expected to be null.
		eLead = employee(lead);
		eWorker = employee(worker);
		eLoner = employee(loner);
	}

	private DepartmentBusiness businessLink(DepartmentalUnit dept, BusinessLine line) {
		DepartmentBusiness db = new DepartmentBusiness();
		db.setDepartmentalUnit(dept);
		db.setBusinessLine(line);
		((IDepartmentBusinessDAO) TestContext.bean("departmentBusinessDAO")).insert(db);
		return db;
	}

	/**
	 * A unique employee code keeps the HQL lookup by code in keepsPersonnel to a single row.
	 */
	private Employee employee(SecurityUser user) {
		Employee e = new Employee();
		e.setUser(user);
		e.setEmployeeCode(TestContext.unique("E"));
		e.setEnable(true);
		personnel.savePersonnel(e);
		return e;
	}

	/**
	 * Keeps the order of the given list, so assertEquals on these id lists checks order as well as
	 * content.
	 */
	private static List<Integer> deptIds(List<DepartmentalUnit> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DepartmentalUnit du : list) {
			ids.add(du.getDepartmentalUnitId());
		}
		return ids;
	}

	/**
	 * Varargs form for writing an expected order inline, as in deptIds(T1, A, B, A1).
	 */
	private static List<Integer> deptIds(DepartmentalUnit... list) {
		return deptIds(Arrays.asList(list));
	}

	private static List<Integer> unitIds(List<CentralUnit> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CentralUnit cu : list) {
			ids.add(cu.getCentralUnitId());
		}
		return ids;
	}

	@Test
	public void findsCentralUnits() {
		Integer u1 = U1.getCentralUnitId();
		Integer u2 = U2.getCentralUnitId();
		assertTrue(unitIds(org.getTopCentralUnit()).contains(u1));
		assertFalse(unitIds(org.getTopCentralUnit()).contains(u2));
		assertEquals(Arrays.asList(u2), unitIds(org.getDirectChildUnits(u1)));
		assertTrue(unitIds(org.getAllCentralUnit()).containsAll(Arrays.asList(u1, u2)));
		List<Integer> tree = unitIds(org.getAllCentralUnitForTree());
		// u2 must come right after u1 in the tree list, a child listed directly below its parent.
		assertEquals(tree.indexOf(u1) + 1, tree.indexOf(u2));
		assertEquals(Arrays.asList(u2), unitIds(org.getAllChildCentralUnits(u1)));
		assertEquals(U1.getName(), org.getCentralUnitById(u1).getName());
		assertEquals(u2, org.getCentralUnitByName(U2.getName()).getCentralUnitId());
		assertEquals(u1, org.getCentralUnitByDepartmentId(A1.getDepartmentalUnitId()).getCentralUnitId());
		assertEquals(u2, org.getCentralUnitByDepartmentId(C.getDepartmentalUnitId()).getCentralUnitId());
		// worker belongs to A1 in U1 and is part-time in C in U2, which gives both units.
		assertEquals(set(u1, u2), ids(org.getCentralUnitsOfUser(worker.getUserId())));
		assertEquals(Arrays.asList(u1), unitIds(org.getTopCentralUnitByIds(Arrays.asList(u1, u2))));
		// U3 is a child of U1 but disabled, so only u2 of the given ids is kept.
		assertEquals(Arrays.asList(u2), unitIds(org.getDirectChildUnitsByIds(u1, Arrays.asList(u2, U3.getCentralUnitId()))));
		// A unit is not its own child, so asking for u1 among u1's children gives an empty list.
		assertTrue(org.getDirectChildUnitsByIds(u1, Arrays.asList(u1)).isEmpty());
	}

	@Test
	public void findsDepartments() {
		Integer u1 = U1.getCentralUnitId();
		assertEquals(deptIds(T1), deptIds(org.getTopDeptOfUnit(u1)));
		// The direct departments of the unit are the children of its top department T1, with X
		// left out because it is disabled.
		assertEquals(deptIds(A, B), deptIds(org.getDirectDeptOfUnit(u1)));
		assertEquals(deptIds(A1), deptIds(org.getDirectChildDepts(A.getDepartmentalUnitId())));
		assertTrue(deptIds(org.getAllDepartment()).containsAll(deptIds(T1, A, B, A1, T2, C)));
		assertEquals(deptIds(T1, A, B, A1), deptIds(org.getChildDepartmentByCentralUnit(u1)));
		// Unlike the line above, this also takes the departments of the child unit U2, T2 and C,
		// after U1's own.
		assertEquals(deptIds(T1, A, B, A1, T2, C), deptIds(org.getDepartmentsOfCentralUnit(u1)));
		assertEquals(deptIds(T1, A, A1, B), deptIds(org.getDepartmentsOfCentralUnitForTree(u1)));
		// Starting from A1 gives the same list as starting from U1, A1's unit.
		assertEquals(deptIds(T1, A, B, A1, T2, C), deptIds(org.getDepartmentsOfCurrentDepartment(A1.getDepartmentalUnitId())));
		// Walks up from A1 through A to T1, the department with no parent.
		assertEquals(T1.getDepartmentalUnitId(), org.getFinalParentDepartmentalUnit(A1.getDepartmentalUnitId()).getDepartmentalUnitId());
		assertEquals(deptIds(A, B, A1), deptIds(org.getChildDepartmenalUnits(T1.getDepartmentalUnitId())));
		// Unlike getAllDepartment, getTotalDepartments is expected to include the disabled X.
		assertTrue(deptIds(org.getTotalDepartments()).containsAll(deptIds(T1, X, C)));
		assertEquals(A.getName(), org.getDepartmentalUnitById(A.getDepartmentalUnitId()).getName());
		assertEquals(A.getDepartmentalUnitId(), org.getDepartmentalUnitByName(A.getName()).getDepartmentalUnitId());
		assertEquals(B.getName(), org.getDepartmentalUnitNameById(B.getDepartmentalUnitId()));
		// Leaves are departments without children: A1, B and C qualify, while T1 and A do not.
		List<Integer> leaves = deptIds(org.getDepartmentUnitNoSub());
		assertTrue(leaves.containsAll(deptIds(A1, B, C)));
		assertFalse(leaves.contains(T1.getDepartmentalUnitId()) || leaves.contains(A.getDepartmentalUnitId()));
		// Of A, A1 and X, only A is a direct enabled child of T1: A1 sits one level lower and X is
		// disabled.
		assertEquals(deptIds(A), deptIds(org.getDirectChildDeptsByIds(T1.getDepartmentalUnitId(),
				deptIds(A, A1, X))));
		assertTrue(org.isBelongSameCentralUint(A1.getDepartmentalUnitId(), B.getDepartmentalUnitId()));
		assertFalse(org.isBelongSameCentralUint(A1.getDepartmentalUnitId(), C.getDepartmentalUnitId()));
		assertFalse(A.equals(null));
		// Finding A in a HashSet of freshly returned departments depends on DepartmentalUnit's
		// equals and hashCode matching the saved instance.
		assertTrue(new HashSet<DepartmentalUnit>(org.getDirectDeptOfUnit(u1)).contains(A));
	}

	@Test
	public void listsEachUnitAndDepartmentOfADeepTreeOnce() {
		// acme > asia > japan > kyoto, and europe under acme; hq > finance > audit > tax in acme;
		// osaka in japan.
		CentralUnit acme = unit(null);
		CentralUnit asia = unit(acme);
		CentralUnit europe = unit(acme);
		CentralUnit japan = unit(asia);
		CentralUnit kyoto = unit(japan);
		DepartmentalUnit hq = dept(acme, null);
		DepartmentalUnit finance = dept(acme, hq);
		DepartmentalUnit audit = dept(acme, finance);
		DepartmentalUnit tax = dept(acme, audit);
		DepartmentalUnit osaka = dept(japan, null);
		// Descendants come level by level in creation order: asia and europe, then japan and
		// kyoto. A depth-first walk would instead put europe last.
		assertEquals(Arrays.asList(asia.getCentralUnitId(), europe.getCentralUnitId(), japan.getCentralUnitId(),
				kyoto.getCentralUnitId()), unitIds(org.getAllChildCentralUnits(acme.getCentralUnitId())));
		assertEquals(deptIds(finance, audit, tax), deptIds(org.getChildDepartmenalUnits(hq.getDepartmentalUnitId())));
		// osaka belongs to japan, two levels below acme, yet is included, after acme's own
		// departments.
		assertEquals(deptIds(hq, finance, audit, tax, osaka), deptIds(org.getDepartmentsOfCentralUnit(acme.getCentralUnitId())));
	}

	@Test
	public void findsPeopleInDepartments() {
		Integer a = A.getDepartmentalUnitId();
		assertEquals(Arrays.asList(lead.getUserId(), sec.getUserId()), userIds(org.getPersonsOfDept(a)));
		// Only the given ids that belong to A come back, so worker drops out.
		assertEquals(set(lead.getUserId()), ids(org.getPersonsOfDeptByIds(a, Arrays.asList(lead.getUserId(), worker.getUserId()))));
		assertEquals(set(P.getUnid()), ids(org.getPositionOfPerson(lead.getUserId(), a)));
		// A null department means lead's positions in any department.
		assertEquals(set(P.getUnid()), ids(org.getPositionOfPerson(lead.getUserId(), null)));
		assertTrue(ids(org.getPositionOfDepartment(a)).contains(P.getUnid()));
		assertEquals(set(C.getDepartmentalUnitId()), ids(org.getDeptsOfPerson(worker.getUserId(), DAPType.PARTTIME)));
		// The cast picks the DAPType overload; a null type gives both of worker's links, BELONG in
		// A1 and PARTTIME in C.
		assertEquals(set(A1.getDepartmentalUnitId(), C.getDepartmentalUnitId()), ids(org.getDeptsOfPerson(worker.getUserId(), (DAPType) null)));
		// lead's T1 link has duty COMMON, so only A counts as INCHARGE.
		assertEquals(set(a), ids(org.getDeptsOfPerson(lead.getUserId(), DutyType.INCHARGE)));
		assertEquals(C.getDepartmentalUnitId(), org.getDepAndPersonOfPerson(worker.getUserId(), DAPType.PARTTIME).get(0).getDepartmentalUnit().getDepartmentalUnitId());
		assertEquals(2, org.getDepAndPersonOfDept(a, DAPType.BELONG).size());
		assertEquals(a, org.getDepAndPersonOfPersonAndDuty(sec.getUserId(), DutyType.SECRETARY).get(0).getDepartmentalUnit().getDepartmentalUnitId());
		assertEquals(set(lead.getUserId()), ids(org.getLeaderOfDepartment(a)));
		assertEquals(set(sec.getUserId()), ids(org.getSecretaryOfDepartment(a)));
		assertTrue(org.getUserByDuty(a, DutyType.COMMON).isEmpty());
		// Only boss, in charge of the top department T1, counts as the unit's leader; lead, in
		// charge of A, does not.
		assertEquals(set(boss.getUserId()), ids(org.getLeaderOfCentralUnit(U1.getCentralUnitId())));
		assertEquals(A1.getDepartmentalUnitId(), org.getPersonAndDepartment(DAPType.BELONG).get(worker.getUserId()).getDepartmentalUnitId());
		// The keys "user", "dept" and "org" hold ids found from a full name: sec, sec's department
		// A with its ancestor T1, and their unit U1.
		Map<String, Set<Integer>> found = org.getDepAndUserMap(sec.getFullname());
		assertEquals(set(sec.getUserId()), found.get("user"));
		assertEquals(set(a, T1.getDepartmentalUnitId()), found.get("dept"));
		assertEquals(set(U1.getCentralUnitId()), found.get("org"));
		// Searching by department name gives C and its parent T2, and both U2 and its parent unit
		// U1.
		found = org.getDepMap(C.getName());
		assertEquals(set(C.getDepartmentalUnitId(), T2.getDepartmentalUnitId()), found.get("dept"));
		assertEquals(set(U2.getCentralUnitId(), U1.getCentralUnitId()), found.get("org"));
		// A second position is saved and then disabled, to show that getAllEnablePositon leaves it
		// out.
		Position off = position();
		off.setEnable(false);
		((IPositionDAO) TestContext.bean("positionDAO")).update(off);
		assertTrue(ids(org.getAllEnablePositon()).contains(P.getUnid()));
		assertFalse(ids(org.getAllEnablePositon()).contains(off.getUnid()));
	}

	@Test
	public void findsBusinessLinesAndDepartmentsSharingThem() {
		Integer a = A.getDepartmentalUnitId();
		assertEquals(set(L.getBussinessLineId()), ids(org.getBusinessLinesOfDept(a)));
		assertEquals(set(a, B.getDepartmentalUnitId()), ids(org.getDeptsOfBusinessLine(L.getBussinessLineId())));
		// The department id goes in as a string, and the answer includes A itself as well as B,
		// which shares line L.
		assertEquals(deptIds(A, B), deptIds(org.getDepartmentSameBusiness(a.toString())));
		assertTrue(org.getDepartmentSameBusiness(C.getDepartmentalUnitId().toString()).isEmpty());
		assertTrue(org.getDepartmentSameBusiness("").isEmpty());
	}

	@Test
	public void deletingADepartmentOrALineRemovesOnlyItsOwnLinks() {
		// A department whose id equals a business line's id, each linked elsewhere.
		IBusinessLineDAO lines = TestContext.bean("businessLineDAO");
		CentralUnit unit = unit(null);
		DepartmentalUnit doomed = dept(unit, null);
		BusinessLine twin = new BusinessLine();
		lines.insert(twin);
		while (!doomed.getDepartmentalUnitId().equals(twin.getBussinessLineId())) {
			if (doomed.getDepartmentalUnitId() < twin.getBussinessLineId()) {
				doomed = dept(unit, null);
			} else {
				twin = new BusinessLine();
				lines.insert(twin);
			}
		}
		DepartmentalUnit keeper = dept(unit, null);
		BusinessLine other = new BusinessLine();
		lines.insert(other);
		businessLink(doomed, other);
		businessLink(keeper, twin);

		// Deleting doomed removes its link to other but keeps keeper's link to twin, which has the
		// same id number.
		departments.delete(org.getDepartmentalUnitById(doomed.getDepartmentalUnitId()));
		assertNull(org.getDepartmentalUnitById(doomed.getDepartmentalUnitId()));
		assertEquals(set(keeper.getDepartmentalUnitId()), ids(org.getDeptsOfBusinessLine(twin.getBussinessLineId())));
		assertTrue(org.getDeptsOfBusinessLine(other.getBussinessLineId()).isEmpty());

		businessLink(keeper, other);
		// Deleting twin leaves keeper linked to other only.
		lines.delete(lines.get(twin.getBussinessLineId()));
		assertEquals(set(other.getBussinessLineId()), ids(org.getBusinessLinesOfDept(keeper.getDepartmentalUnitId())));
	}

	@Test
	public void managesDepartments() {
		IDepartmentManagementDAO dao = management;
		assertTrue(dao.isManager(chief.getUserId(), A1.getDepartmentalUnitId()));
		// Disabling and then managing again leaves chief managing A1 as before, which other tests
		// expect.
		dao.disableManagement(chief.getUserId(), A1.getDepartmentalUnitId());
		assertFalse(dao.isManager(chief.getUserId(), A1.getDepartmentalUnitId()));
		dao.manageDepartment(chief, A1);
		assertTrue(dao.isManager(chief.getUserId(), A1.getDepartmentalUnitId()));
		dao.manageDepartment(chief, A1);
		// The second manageDepartment call above adds no row; chief still has exactly one
		// management record.
		assertEquals(1, dao.findByHql("from DepartmentManagement where person.userId=?", chief.getUserId()).size());

		Integer b = boss.getUserId();
		// boss directly has T1, where he is in charge, and T2, which he manages.
		assertEquals(deptIds(T1, T2), deptIds(org.getDirectManagedDeps(b)));
		assertEquals(deptIds(T1, A, T2), deptIds(org.getAllManagedDeps(b)));
		// The WithSub form adds every department below those: A1, B and C.
		assertEquals(deptIds(T1, A, A1, B, T2, C), deptIds(org.getAllManagedDepsWithSub(b)));
		// boss himself is not counted, loner's link is disabled, and chief belongs to no
		// department.
		assertEquals(set(lead.getUserId(), sec.getUserId(), worker.getUserId(), u2lead.getUserId()), ids(org.getAllManagedUser(b)));
		assertEquals(set(lead.getUserId(), u2lead.getUserId()), ids(org.getDirectManagedUser(b)));
		assertEquals(set(b), ids(org.getManagerOfDepartment(T2.getDepartmentalUnitId())));
		// Only the manageDepartment record for T2 counts here; T1 comes from boss being in charge,
		// not from a management row.
		assertEquals(1, org.getDirDepartmentManagement(b).size());
		assertTrue(org.isDeparmentManagerOrIncharger(C.getDepartmentalUnitId(), b));
		assertFalse(org.isDeparmentManagerOrIncharger(C.getDepartmentalUnitId(), lead.getUserId()));
		// worker's top manager is chief, who manages A1; lead gets himself; an unknown username
		// gives an empty result.
		assertEquals(set(chief.getUserId()), ids(org.getTopManagerOfUser(worker.getUsername())));
		assertEquals(set(lead.getUserId()), ids(org.getTopManagerOfUser(lead.getUsername())));
		assertTrue(org.getTopManagerOfUser("nobody").isEmpty());
		// frank's West is managed by bob, whose Sales is managed by gina, who belongs nowhere.
		SecurityUser frank = user("Frank", true);
		SecurityUser bob = user("Bob", true);
		SecurityUser gina = user("Gina", true);
		CentralUnit company = unit(null);
		DepartmentalUnit sales = dept(company, null);
		DepartmentalUnit west = dept(company, sales);
		link(frank, west, DAPType.BELONG, DutyType.COMMON, null);
		link(bob, sales, DAPType.BELONG, DutyType.COMMON, null);
		dao.manageDepartment(bob, west);
		dao.manageDepartment(gina, sales);
		employee(frank);
		employee(bob);
		// Both answers climb the chain frank, bob, gina and stop at gina, who manages sales.
		assertEquals(set(gina.getUserId()), ids(org.getTopManagerOfUser(bob.getUsername())));
		assertEquals(set(gina.getUserId()), ids(org.getTopManagerOfUser(frank.getUsername())));
		// gina then joins the Sales she manages.
		link(gina, sales, DAPType.BELONG, DutyType.COMMON, null);
		employee(gina);
		assertEquals(set(gina.getUserId()), ids(org.getTopManagerOfUser(frank.getUsername())));
		// X, a department with no links, gives 0 rather than null.
		assertEquals(Integer.valueOf(0), ((IDepartmentAndPersonDAO) TestContext.bean("departmentAndPersonDAO")).getLastIndexOfDept(X.getDepartmentalUnitId()));
		// For A, the last index equals that of the second entry in A's link list.
		assertEquals(org.getDepAndPersonOfDept(A.getDepartmentalUnitId(), null).get(1).getIndexNumber(),
				((IDepartmentAndPersonDAO) TestContext.bean("departmentAndPersonDAO")).getLastIndexOfDept(A.getDepartmentalUnitId()));
	}

	@Test
	public void initAllMakesDirectManagedDepsAnswerFromItsCache() {
		SecurityUser newcomer = user("Newcomer", true);
		try {
			// initAll fills the static OrganizationService.directManagedMap, which
			// getDirectManagedDeps then answers from.
			org.initAll();
			assertEquals(deptIds(T1, T2), deptIds(org.getDirectManagedDeps(boss.getUserId())));
			management.manageDepartment(newcomer, B);
			// A management record saved after initAll is not seen until initAll runs again.
			assertTrue(org.getDirectManagedDeps(newcomer.getUserId()).isEmpty());
			org.initAll();
			assertEquals(deptIds(B), deptIds(org.getDirectManagedDeps(newcomer.getUserId())));
		} finally {
			// Clearing the static cache and undoing newcomer's management keep later tests reading
			// fresh answers and an unchanged B.
			OrganizationService.directManagedMap = null;
			management.disableManagement(newcomer.getUserId(), B.getDepartmentalUnitId());
		}
	}

	@Test
	public void keepsPersonnel() {
		assertTrue(ids(personnel.getAllEmployee()).containsAll(set(eLead.getId(), eWorker.getId(), eLoner.getId())));
		assertEquals(set(eWorker.getId()), ids(personnel.getEmployeeByHql("from Employee where employeeCode='" + eWorker.getEmployeeCode() + "'")));
		// Only lead counts for A: sec belongs there too but has no Employee.
		assertEquals(set(eLead.getId()), ids(personnel.getEmployeeOfDep(A.getDepartmentalUnitId().toString())));
		List<Employee> noDep = personnel.getNoDepEmployee();
		// loner counts as having no department because his only link is disabled.
		assertTrue(ids(noDep).contains(eLoner.getId()));
		assertFalse(ids(noDep).contains(eLead.getId()) || ids(noDep).contains(eWorker.getId()));
		// Part of the full name, without its first four characters, is enough to find loner.
		assertEquals(set(eLoner.getId()), ids(personnel.searchEmployeeByName(loner.getFullname().substring(4))));
		assertEquals(eLead.getId(), personnel.getEmployeeOfUser(lead).getId());
		assertEquals(eLead.getId(), personnel.getEmployeeOfUser(lead.getUserId()).getId());
		assertEquals(eWorker.getId(), personnel.getEmployeeOfUsername(worker.getUsername()).getId());
		assertNull(personnel.getEmployeeOfUsername(sec.getUsername()));
		Employee e = personnel.getEmployeeById(eLoner.getId());
		e.setMobileTelephone("555");
		personnel.savePersonnel(e);
		// A change made to a loaded employee is stored by savePersonnel and read back.
		assertEquals("555", personnel.getEmployeeById(eLoner.getId()).getMobileTelephone());
	}

	@Test
	public void disabledRowsAndNullIdsAreLeftOut() {
		assertFalse(unitIds(org.getAllChildCentralUnits(U1.getCentralUnitId())).contains(U3.getCentralUnitId()));
		assertFalse(deptIds(org.getDirectChildDepts(T1.getDepartmentalUnitId())).contains(X.getDepartmentalUnitId()));
		// The final parent of the disabled X is null, not T1.
		assertNull(org.getFinalParentDepartmentalUnit(X.getDepartmentalUnitId()));
		assertTrue(org.getPersonsOfDept(B.getDepartmentalUnitId()).isEmpty());
		assertTrue(org.getDeptsOfPerson(loner.getUserId(), DAPType.BELONG).isEmpty());
		// U2 has no child units, and the answer is null rather than an empty list.
		assertNull(org.getAllChildCentralUnits(U2.getCentralUnitId()));

		// Null ids give empty lists rather than an exception.
		assertTrue(org.getDirectChildUnits(null).isEmpty());
		assertTrue(org.getTopDeptOfUnit(null).isEmpty());
		assertTrue(org.getDirectChildDepts(null).isEmpty());
		assertTrue(org.getPersonsOfDept(null).isEmpty());
		assertTrue(org.getDeptsOfPerson(null, DutyType.INCHARGE).isEmpty());
		assertTrue(org.getDepAndPersonOfDept(null, null).isEmpty());
		assertTrue(org.getUserByDuty(A.getDepartmentalUnitId(), null).isEmpty());
		assertTrue(org.getBusinessLinesOfDept(null).isEmpty());
		assertTrue(org.getCentralUnitsOfUser(null).isEmpty());
		assertTrue(org.getTopCentralUnitByIds(new ArrayList<Integer>()).isEmpty());
		assertTrue(org.getPersonsOfDeptByIds(A.getDepartmentalUnitId(), null).isEmpty());
		assertTrue(personnel.getEmployeeOfDep("").isEmpty());
		assertTrue(personnel.searchEmployeeByName(null).isEmpty());
		// The cast picks the Integer overload; a null id gives null.
		assertNull(personnel.getEmployeeOfUser((Integer) null));
	}

	/**
	 * Keeps the order of the users, so assertEquals checks that lead comes before sec.
	 */
	private static List<Integer> userIds(List<SecurityUser> users) {
		List<Integer> ids = new ArrayList<Integer>();
		for (SecurityUser u : users) {
			ids.add(u.getUserId());
		}
		return ids;
	}
}
