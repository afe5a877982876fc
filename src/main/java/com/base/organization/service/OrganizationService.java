/*
 * Answers queries about an organisation held as two trees: central units linked by
 * parentCentralUnitId, and departmental units linked by parentDepartmentalUnitId, where a
 * parentless root department carries its central unit id. All data comes through injected DAOs,
 * mostly by named query. Hierarchy walks either recurse with one query per node, or load every
 * enabled row once and group the rows into parent-to-children maps. Membership, duty and
 * management rows feed transitive walks that collect the departments and users a person manages. A
 * static, volatile cache of each user's directly managed departments is built by initAll; once it
 * is set, getDirectManagedDeps uses it instead of the database, for every instance.
 */
package com.base.organization.service;

import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.BusinessLine;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentManagement;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.entity.Employee;
import com.base.organization.entity.Position;
import com.base.security.SecurityConst;
import com.base.security.dao.ISecurityUserDao;
import com.base.security.entity.SecurityUser;
import com.base.utils.DataStructureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.Assert;

public class OrganizationService implements IOrganizationService {
	private static final Log logger = LogFactory
			.getLog(OrganizationService.class);

	/**
	 * Enabled department id to its direct child departments. It is filled by initDirectChildDeps,
	 * which replaces the whole map on each run. Static, so every instance shares it.
	 */
	static Map<Integer, List<DepartmentalUnit>> directChildDeps = null;
	/**
	 * Enabled department id to its members. It is filled the same way by initPersonsOfDept.
	 */
	static Map<Integer, List<SecurityUser>> personsOfDept = null;

	/**
	 * Sets nothing. The DAOs arrive through the setters, and each DAO field stays null until its
	 * setter runs.
	 */
	public OrganizationService() {

	}

	/**
	 * User id to the departments that user directly manages or is in charge of. It stays null
	 * until initDirectManagedMaps assigns a fully built map. Because the field is volatile, other
	 * threads see the new map as soon as it is assigned. While it is null, getDirectManagedDeps
	 * queries the database instead.
	 */
	static volatile Map<Integer, List<DepartmentalUnit>> directManagedMap = null;

	private ICentralUnitDAO centralUnitDAO;

	private IDepartmentalUnitDAO departmentalUnitDAO;

	private IBusinessLineDAO businessLineDAO;

	private IPositionDAO positionDAO;

	private ISecurityUserDao securityUserDao;

	private IDepartmentAndPersonDAO departmentAndPersonDAO;

	private IDepartmentManagementDAO departmentManagementDAO;

	private IPersonnelDao personDao;

	public IPersonnelDao getPersonDao() {
		return personDao;
	}

	public void setPersonDao(IPersonnelDao personDao) {
		this.personDao = personDao;
	}

	@Override
	public List<CentralUnit> getTopCentralUnit() {
		// Top central units come from a named query that takes no parameters; nothing is filtered
		// here.
		return centralUnitDAO.findAllByNamedQuery("centralUnit.getTop",
				new Object[0]);
	}

	@Override
	public List<CentralUnit> getDirectChildUnits(Integer id) {
		List<CentralUnit> resultList = new ArrayList<CentralUnit>();
		// A null id returns an empty list without any query. The sibling lookups below follow the
		// same rule.
		if (id == null) {
			return resultList;
		}
		return centralUnitDAO.findAllByNamedQuery("centralUnit.getDirectChild",
				new Object[] { id });
	}

	@Override
	public List<DepartmentalUnit> getTopDeptOfUnit(Integer id) {
		List<DepartmentalUnit> resultList = new ArrayList<DepartmentalUnit>();
		if (id == null) {
			return resultList;
		}
		return departmentalUnitDAO.findAllByNamedQuery(
				"departmentalUnit.getTopDeptOfUnit", new Object[] { id });
	}

	@Override
	public List<DepartmentalUnit> getDirectDeptOfUnit(Integer id) {
		List<DepartmentalUnit> resultList = new ArrayList<DepartmentalUnit>();
		if (id == null) {
			return resultList;
		}
		// Only the first top department is used. If a unit has several, the children of the others
		// are not returned.
		List<DepartmentalUnit> top = getTopDeptOfUnit(id);
		if (!top.isEmpty()) {
			resultList = getDirectChildDepts(top.get(0)
					.getDepartmentalUnitId());
		}
		return resultList;
	}

	@Override
	public List<DepartmentalUnit> getDirectChildDepts(Integer id) {
		List<DepartmentalUnit> resultList = new ArrayList<DepartmentalUnit>();
		if (id == null) {
			return resultList;
		}
		return departmentalUnitDAO.findAllByNamedQuery(
				"departmentalUnit.getDirectDepts", new Object[] { id });
	}

	/**
	 * Runs the same query as getDirectChildDepts. initDirectChildDeps calls this private copy once
	 * per enabled department.
	 */
	private List<DepartmentalUnit> findDirectChildDeps(Integer id) {
		List<DepartmentalUnit> resultList = new ArrayList<DepartmentalUnit>();
		if (id == null) {
			return resultList;
		}
		return departmentalUnitDAO.findAllByNamedQuery(
				"departmentalUnit.getDirectDepts", new Object[] { id });
	}

	@Override
	public List<DepartmentalUnit> getAllDepartment() {
		List<DepartmentalUnit> result = new ArrayList<DepartmentalUnit>();
		// Covers only the top units and their direct child units. Units two or more levels below a
		// top unit are not visited here. For each unit, its first top department comes first,
		// followed by that department's descendants in the order getAllOfTopDept gives.
		List<CentralUnit> all = getTopCentralUnit();
		for (CentralUnit cu : all) {
			List<DepartmentalUnit> tempTop = getTopDeptOfUnit(cu
					.getCentralUnitId());
			if (!tempTop.isEmpty()) {
				result.add(tempTop.get(0));
				result.addAll(getAllOfTopDept(tempTop.get(0)));
			}
			List<CentralUnit> duList = getDirectChildUnits(cu
					.getCentralUnitId());
			for (CentralUnit cunit : duList) {
				List<DepartmentalUnit> temp = getTopDeptOfUnit(cunit
						.getCentralUnitId());
				if (!temp.isEmpty()) {
					result.add(temp.get(0));
					result.addAll(getAllOfTopDept(temp.get(0)));
				}
			}

		}
		return result;
	}

	/**
	 * Returns all descendants of du, without du itself: first every direct child, then each
	 * child's descendants in turn. Example: A has children B and C, and B has child D, so the
	 * result is [B, C, D]. It runs one query per department reached, and a null du gives an empty
	 * list.
	 */
	private List<DepartmentalUnit> getAllOfTopDept(DepartmentalUnit du) {
		List<DepartmentalUnit> result = new ArrayList<DepartmentalUnit>();
		if (du == null) {
			return result;
		}
		List<DepartmentalUnit> temp = getDirectChildDepts(du
				.getDepartmentalUnitId());
		result.addAll(temp);
		for (DepartmentalUnit dept : temp) {
			result.addAll(getAllOfTopDept(dept));
		}
		return result;
	}

	@Override
	public List<CentralUnit> getAllCentralUnit() {
		List<CentralUnit> result = new ArrayList<CentralUnit>();
		// The result holds the top units first, then the descendants of each top unit in the order
		// getAllOfTopUnit gives (children before grandchildren).
		List<CentralUnit> top = getTopCentralUnit();
		result.addAll(top);
		for (CentralUnit cu : top) {
			result.addAll(getAllOfTopUnit(cu));
		}
		return result;
	}

	@Override
	public List<CentralUnit> getAllCentralUnitForTree() {
		// Lists units depth-first in pre-order, so each unit is followed directly by its own
		// subtree, as a tree view needs. Example: top T has children X and Y, and X has child Z.
		// This method gives [T, X, Z, Y], while getAllCentralUnit gives [T, X, Y, Z].
		List<CentralUnit> result = new LinkedList<CentralUnit>();
		List<CentralUnit> top = getTopCentralUnit();
		for (CentralUnit cu : top) {
			result.add(cu);
			addSubUnit(cu, result);
		}
		return result;
	}

	/**
	 * Appends the subtree below cu in pre-order, with one query per unit. The recursion ends at
	 * units that have no children.
	 */
	private void addSubUnit(CentralUnit cu, List<CentralUnit> result) {
		List<CentralUnit> subList = getDirectChildUnits(cu.getCentralUnitId());
		if (subList.isEmpty()) {
			return;
		}
		for (CentralUnit subCU : subList) {
			result.add(subCU);
			addSubUnit(subCU, result);
		}
	}

	/**
	 * Works like getAllOfTopDept, for central units: direct children first, then each child's
	 * descendants. cu itself is not included.
	 */
	private List<CentralUnit> getAllOfTopUnit(CentralUnit cu) {
		List<CentralUnit> result = new ArrayList<CentralUnit>();
		if (cu == null) {
			return result;
		}
		List<CentralUnit> temp = getDirectChildUnits(cu.getCentralUnitId());
		result.addAll(temp);
		for (CentralUnit cunit : temp) {
			result.addAll(getAllOfTopUnit(cunit));
		}
		return result;
	}

	private List<CentralUnit> getAllEnableCentralUnit() {
		List<CentralUnit> list = new ArrayList<CentralUnit>();
		// Only enabled units are returned; the empty list created on the line above is replaced by
		// the DAO result.
		list = this
				.getCentralUnitDAO()
				.findAllByNamedQuery(
						"centralUnit.searchCentralUnitByEnable",
						new Object[] { Boolean.TRUE.booleanValue() });

		return list;
	}

	/**
	 * Groups enabled units under their parent id. Top units share the key null, which HashMap
	 * accepts. Disabled units are absent from every child list, so a walk that starts from an
	 * enabled ancestor stops at a disabled unit.
	 */
	private Map<Integer, List<CentralUnit>> getAllEnableCentralUnitParentIdAndChildList() {

		Map<Integer, List<CentralUnit>> map = new HashMap<Integer, List<CentralUnit>>();
		List<CentralUnit> list = getAllEnableCentralUnit();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CentralUnit du = list.get(i);
				List<CentralUnit> lst = map.get(du.getParentCentralUnitId());
				if (lst == null) {
					lst = new LinkedList<CentralUnit>();
				}
				lst.add(du);
				map.put(du.getParentCentralUnitId(), lst);

			}
		}

		return map;
	}

	/**
	 * Returns the descendants of centralUnitId by extending the map's own child list in place. The
	 * loop bound is the original child count, so descendants appended during the loop are not
	 * expanded a second time. Example: for map {1: [2, 3], 2: [4]} and id 1, child 2 yields [4]
	 * and the list becomes [2, 3, 4]; child 3 yields null. The result is [2, 3, 4]. Returns null,
	 * not an empty list, when the id has no enabled children. The map is changed by this call, so
	 * it cannot be reused; the public caller builds a fresh one each time.
	 */
	private List<CentralUnit> getChildCentralUnitWithMap(Integer centralUnitId,
			Map<Integer, List<CentralUnit>> map) {
		List<CentralUnit> lst = map.get(centralUnitId);
		if (lst != null && lst.size() > 0) {
			for (int i = 0, children = lst.size(); i < children; i++) {
				CentralUnit du = lst.get(i);
				List<CentralUnit> lt = getChildCentralUnitWithMap(
						du.getCentralUnitId(), map);
				if (lt != null && lt.size() > 0) {
					lst.addAll(lt);
				}

			}
		}
		return lst;
	}

	@Override
	public List<CentralUnit> getAllChildCentralUnits(Integer centralUnitId) {
		Map<Integer, List<CentralUnit>> map = getAllEnableCentralUnitParentIdAndChildList();
		return getChildCentralUnitWithMap(centralUnitId, map);
	}

	private List<DepartmentalUnit> getAllEnableDepartmentalUnit() {
		List<DepartmentalUnit> list = new ArrayList<DepartmentalUnit>();
		list = this
				.getDepartmentalUnitDAO()
				.findAllByNamedQuery(
						"departmentalUnit.searchDepartmentalUnitByEnable",
						new Object[] { Boolean.TRUE.booleanValue() });
		return list;

	}

	/**
	 * Builds an id-to-department index of enabled departments for walking upward. A disabled
	 * department is simply absent from it.
	 */
	private Map<Integer, DepartmentalUnit> getAllEnableDepartmentalUnitMap() {

		Map<Integer, DepartmentalUnit> map = new HashMap<Integer, DepartmentalUnit>();
		List<DepartmentalUnit> list = getAllEnableDepartmentalUnit();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DepartmentalUnit du = list.get(i);
				map.put(du.getDepartmentalUnitId(), du);
			}
		}

		return map;
	}

	/**
	 * Uses the same grouping as for central units: parent department id to its enabled child
	 * departments. Top departments are grouped under whatever parent value their row holds.
	 */
	private Map<Integer, List<DepartmentalUnit>> getAllEnableDepunitParentIdAndChildList() {
		Map<Integer, List<DepartmentalUnit>> map = new HashMap<Integer, List<DepartmentalUnit>>();
		List<DepartmentalUnit> list = getAllEnableDepartmentalUnit();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DepartmentalUnit du = list.get(i);
				List<DepartmentalUnit> lst = map.get(du
						.getParentDepartmentalUnitId());
				if (lst == null) {
					lst = new LinkedList<DepartmentalUnit>();
				}
				lst.add(du);
				map.put(du.getParentDepartmentalUnitId(), lst);
			}
		}
		return map;
	}

	/**
	 * Works like getChildCentralUnitWithMap. It extends the map's child list in place, expands
	 * only the original children, and returns null when the department has no enabled children.
	 */
	private List<DepartmentalUnit> getChildDepartmenalUnitsWithMap(
			Integer departmentalUnitId, Map<Integer, List<DepartmentalUnit>> map) {
		List<DepartmentalUnit> lst = map.get(departmentalUnitId);
		if (lst != null && lst.size() > 0) {
			for (int i = 0, children = lst.size(); i < children; i++) {
				DepartmentalUnit du = lst.get(i);
				List<DepartmentalUnit> lt = getChildDepartmenalUnitsWithMap(
						du.getDepartmentalUnitId(), map);
				if (lt != null && lt.size() > 0) {
					lst.addAll(lt);
				}

			}
		}
		return lst;
	}

	@Override
	public List<DepartmentalUnit> getChildDepartmenalUnits(
			Integer departmentalUnitId) {
		Map<Integer, List<DepartmentalUnit>> map = getAllEnableDepunitParentIdAndChildList();
		// The result may be null rather than an empty list; see getChildDepartmenalUnitsWithMap.
		List<DepartmentalUnit> lst = getChildDepartmenalUnitsWithMap(
				departmentalUnitId, map);
		return lst;
	}

	@Override
	public List<DepartmentalUnit> getChildDepartmentByCentralUnit(Integer unitId) {
		List<DepartmentalUnit> list = new ArrayList<DepartmentalUnit>();
		if (unitId == null) {
			return list;
		}
		// Every top department of the unit is included, but only the descendants of the first one.
		List<DepartmentalUnit> top = getTopDeptOfUnit(unitId);
		list.addAll(top);
		if (!top.isEmpty()) {
			list.addAll(getAllOfTopDept(top.get(0)));
		}
		return list;
	}

	/**
	 * Own departments first, then those of every unit returned by getAllChildCentralUnits. A null
	 * from that call means the unit has no enabled child units.
	 */
	@Override
	public List<DepartmentalUnit> getDepartmentsOfCentralUnit(
			Integer centralUnitId) {
		List<DepartmentalUnit> list = new ArrayList<DepartmentalUnit>();
		if (centralUnitId == null) {
			return list;
		}
		List<DepartmentalUnit> selfList = getChildDepartmentByCentralUnit(centralUnitId);
		list.addAll(selfList);
		List<CentralUnit> cuList = getAllChildCentralUnits(centralUnitId);
		if (cuList == null || cuList.isEmpty()) {
			return list;
		}
		for (CentralUnit cu : cuList) {
			list.addAll(getChildDepartmentByCentralUnit(cu.getCentralUnitId()));
		}

		return list;
	}

	@Override
	public List<DepartmentalUnit> getDepartmentsOfCentralUnitForTree(
			Integer centralUnitId) {
		List<DepartmentalUnit> list = new LinkedList<DepartmentalUnit>();
		if (centralUnitId == null) {
			return list;
		}
		// Produces a pre-order listing of the first top department and its subtree: the top, then
		// each child directly followed by its own descendants.
		List<DepartmentalUnit> top = getTopDeptOfUnit(centralUnitId);
		if (top.isEmpty()) {
			return list;
		}
		list.add(top.get(0));
		List<DepartmentalUnit> dSubs = getDirectChildDepts(top.get(0)
				.getDepartmentalUnitId());
		for (DepartmentalUnit du : dSubs) {
			list.add(du);
			addSubDepts(du, list);
		}
		return list;
	}

	/**
	 * Recursive pre-order helper. Each child is added before its own subtree, with one query per
	 * department.
	 */
	private void addSubDepts(DepartmentalUnit du, List<DepartmentalUnit> result) {
		List<DepartmentalUnit> subList = getDirectChildDepts(du
				.getDepartmentalUnitId());
		if (subList.isEmpty()) {
			return;
		}
		for (DepartmentalUnit subDU : subList) {
			result.add(subDU);
			addSubDepts(subDU, result);
		}
	}

	@Override
	public List<DepartmentalUnit> getDepartmentsOfCurrentDepartment(
			Integer departmentId) {
		List<DepartmentalUnit> list = new ArrayList<DepartmentalUnit>();
		if (departmentId == null) {
			return list;
		}
		// Resolves the department's central unit through its root department, then returns all
		// departments of that unit and of its enabled descendant units. If the root cannot be
		// reached through enabled departments, the result is empty.
		CentralUnit cu = getCentralUnitByDepartmentId(departmentId);
		if (cu == null) {
			return list;
		}

		return getDepartmentsOfCentralUnit(cu.getCentralUnitId());
	}

	@Override
	public DepartmentalUnit getFinalParentDepartmentalUnit(
			Integer departmentalUnitId) {
		// Walks up through enabled departments only and returns the first one whose parent id is
		// null or 0. Example: department 7 has parent 3, and 3 has parent 0, so 7 resolves to
		// department 3. If the start or any ancestor is disabled or missing, map.get yields null
		// and null is returned. The full enabled set is loaded on every call.
		Map<Integer, DepartmentalUnit> map = getAllEnableDepartmentalUnitMap();
		DepartmentalUnit du = map.get(departmentalUnitId);
		while (du != null) {
			if (du.getParentDepartmentalUnitId() != null
					&& du.getParentDepartmentalUnitId().intValue() != 0) {
				du = map.get(du.getParentDepartmentalUnitId());
			} else {
				break;
			}

		}
		return du;
	}

	public boolean isBelongSameCentralUint(Integer deparmentalUnitId,
			Integer deparmentId) {

		// The two departments match only when both resolve to a root carrying the same non-null,
		// non-zero central unit id. If either walk fails, the result is false.
		DepartmentalUnit du = getFinalParentDepartmentalUnit(deparmentalUnitId);
		DepartmentalUnit du1 = getFinalParentDepartmentalUnit(deparmentId);
		if (du == null || du1 == null || du.getCentralUnitId() == null
				|| du1.getCentralUnitId() == null
				|| du.getCentralUnitId().intValue() == 0
				|| du1.getCentralUnitId().intValue() == 0) {
			return false;
		}
		if (du.getCentralUnitId().intValue() == du1.getCentralUnitId()
				.intValue()) {
			return true;
		}
		return false;

	}

	@Override
	public List<BusinessLine> getBusinessLinesOfDept(Integer departmentUnitId) {
		if (departmentUnitId == null) {
			return new ArrayList<BusinessLine>();
		}
		return departmentalUnitDAO.findAllByNamedQuery(
				"deptBusiness.getBusinessLinesOfDept",
				new Object[] { departmentUnitId });
	}

	@Override
	public List<DepartmentalUnit> getDeptsOfBusinessLine(Integer blId) {
		if (blId == null) {
			return new ArrayList<DepartmentalUnit>();
		}
		return businessLineDAO.findAllByNamedQuery(
				"deptBusiness.getDeptsOfBusinessLine", new Object[] { blId });
	}

	/**
	 * The departments of every business line of the given department (itself among them), each
	 * once.
	 */
	public List<DepartmentalUnit> getDepartmentSameBusiness(
			String departmentUnitId) {
		List<DepartmentalUnit> lt = new ArrayList<DepartmentalUnit>();
		// Integer.valueOf throws NumberFormatException for a non-numeric id. Null and the empty
		// string return an empty list before that call is reached.
		if (departmentUnitId == null || "".equals(departmentUnitId)) {
			return lt;
		}
		Set<Integer> found = new HashSet<Integer>();
		for (BusinessLine bl : getBusinessLinesOfDept(Integer.valueOf(departmentUnitId))) {
			for (DepartmentalUnit du : getDeptsOfBusinessLine(bl.getBussinessLineId())) {
				if (found.add(du.getDepartmentalUnitId())) {
					lt.add(du);
				}
			}
		}
		return lt;
	}

	@Override
	public List<SecurityUser> getPersonsOfDept(Integer depId) {
		if (depId == null) {
			return new ArrayList<SecurityUser>();
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getPersonsOfDept", new Object[] { depId });
	}

	/**
	 * Runs the same query as getPersonsOfDept. initPersonsOfDept calls this private copy once per
	 * enabled department.
	 */
	private List<SecurityUser> findPersonsOfDept(Integer depId) {
		if (depId == null) {
			return new ArrayList<SecurityUser>();
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getPersonsOfDept", new Object[] { depId });
	}

	public List<Position> getAllEnablePositon() {
		List<Position> list = positionDAO
				.findAllByNamedQuery("position.searchPositionByEnable",
						new Object[] { Boolean.TRUE.booleanValue() });

		return list;

	}

	@Override
	public List<Position> getPositionOfPerson(Integer userId, Integer depId) {
		List<Position> result = new ArrayList<Position>();
		if (userId == null) {
			return result;
		}
		// A null department returns the person's positions in all departments. A null user returns
		// an empty list.
		if (depId != null) {
			return positionDAO.findAllByNamedQuery(
					"deptAndPerson.getPosition", new Object[] { userId, depId });
		}
		return positionDAO.findAllByNamedQuery("deptAndPerson.getAllPosition",
				new Object[] { userId });
	}

	@Override
	public List<Position> getPositionOfDepartment(Integer depId) {
		List<Position> result = new ArrayList<Position>();
		if (depId == null) {
			return result;
		}
		return positionDAO.findAllByNamedQuery(
				"deptAndPerson.getPositionByDepartment", new Object[] { depId });
	}

	@Override
	public List<DepartmentalUnit> getDeptsOfPerson(Integer personId,
			DAPType type) {
		if (personId == null) {
			return new ArrayList<DepartmentalUnit>();
		}
		// A null type selects the query without a type filter; otherwise the type is passed as the
		// second parameter. The DutyType overload and the DepartmentAndPerson lookups below follow
		// the same rule.
		if (type == null || "".equals(type)) {
			return departmentAndPersonDAO.findAllByNamedQuery(
					"deptAndPerson.getDeptsOfPerson", new Object[] { personId });
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDeptsOfPersonWithType", new Object[] {
						personId, type });
	}

	@Override
	public List<DepartmentalUnit> getDeptsOfPerson(Integer personId,
			DutyType type) {
		if (personId == null) {
			return new ArrayList<DepartmentalUnit>();
		}
		if (type == null || "".equals(type)) {
			return departmentAndPersonDAO.findAllByNamedQuery(
					"deptAndPerson.getDeptsOfPerson", new Object[] { personId });
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDeptsOfPersonWithDuty", new Object[] {
						personId, type });
	}

	@Override
	public List<DepartmentAndPerson> getDepAndPersonOfPerson(Integer personId,
			DAPType type) {
		if (personId == null) {
			return new ArrayList<DepartmentAndPerson>();
		}
		// Returns membership rows rather than departments, so the caller also gets each row's type
		// and duty.
		if (type == null || "".equals(type)) {
			return departmentAndPersonDAO.findAllByNamedQuery(
					"deptAndPerson.getDAPOfPerson", new Object[] { personId });
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDAPOfPersonWithType", new Object[] {
						personId, type });
	}

	@Override
	public List<DepartmentAndPerson> getDepAndPersonOfDept(Integer deptId,
			DAPType type) {
		if (deptId == null) {
			return new ArrayList<DepartmentAndPerson>();
		}
		if (type == null || "".equals(type)) {
			return departmentAndPersonDAO.findAllByNamedQuery(
					"deptAndPerson.getDAPOfDept", new Object[] { deptId });
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDAPOfDeptWithType", new Object[] { deptId,
						type });
	}

	@Override
	public List<DepartmentAndPerson> getDepAndPersonOfPersonAndDuty(
			Integer personId, DutyType type) {
		if (personId == null) {
			return new ArrayList<DepartmentAndPerson>();
		}
		if (type == null || "".equals(type)) {
			return departmentAndPersonDAO.findAllByNamedQuery(
					"deptAndPerson.getDAPOfPerson", new Object[] { personId });
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDAPOfPersonWithDuty", new Object[] {
						personId, type });
	}

	@Override
	public CentralUnit getCentralUnitByDepartmentId(Integer departmentId) {
		// Returns null when the department cannot be walked up to an enabled root. Otherwise it
		// returns the central unit whose id the root carries.
		DepartmentalUnit du = getFinalParentDepartmentalUnit(departmentId);
		if (du != null) {
			return centralUnitDAO.get(du.getCentralUnitId());
		}
		return null;
	}

	@Override
	public List<SecurityUser> getLeaderOfDepartment(Integer depId) {
		return getUserByDuty(depId, DutyType.INCHARGE);
	}

	@Override
	public List<SecurityUser> getSecretaryOfDepartment(Integer depId) {
		return getUserByDuty(depId, DutyType.SECRETARY);
	}

	@Override
	public List<SecurityUser> getUserByDuty(Integer depId, DutyType dutyType) {
		List<SecurityUser> result = new ArrayList<SecurityUser>();
		// If either argument is null, the result is an empty list. getLeaderOfDepartment and
		// getSecretaryOfDepartment differ only in the duty they pass here.
		if (depId == null || dutyType == null) {
			return result;
		}
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getPersonsByDuty", new Object[] { depId,
						dutyType });
	}

	@Override
	public List<SecurityUser> getLeaderOfCentralUnit(Integer unitId) {
		List<SecurityUser> result = new ArrayList<SecurityUser>();
		if (unitId == null) {
			return result;
		}
		// A unit's leaders are the in-charge users of its first top department.
		List<DepartmentalUnit> depList = getTopDeptOfUnit(unitId);
		if (depList.isEmpty()) {
			return result;
		}
		return getLeaderOfDepartment(depList.get(0).getDepartmentalUnitId());

	}

	private List<DepartmentAndPerson> getDeptAndPersonByType(DAPType type) {
		return departmentAndPersonDAO.findAllByNamedQuery(
				"deptAndPerson.getDeptAndPersonByType", new Object[] { type });
	}

	@Override
	public Map<Integer, DepartmentalUnit> getPersonAndDepartment(DAPType type) {

		// Maps user id to department for the given membership type. When a user has several rows
		// of that type, the row read last wins.
		Map<Integer, DepartmentalUnit> map = new HashMap<Integer, DepartmentalUnit>();
		List<DepartmentAndPerson> list = getDeptAndPersonByType(type);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DepartmentAndPerson dp = list.get(i);
				map.put(dp.getPerson().getUserId(), dp.getDepartmentalUnit());
			}
		}
		return map;
	}

	@Override
	public List<DepartmentalUnit> getTotalDepartments() {
		// Returns all rows, enabled or not, unlike the enable-filtered helpers above.
		return departmentalUnitDAO.getAll();
	}

	@Override
	public DepartmentalUnit getDepartmentalUnitByName(String depName) {
		// Matches the name exactly and returns the first row found, or null.
		List<DepartmentalUnit> deps = departmentalUnitDAO.findAllByProperty(
				"name", depName);
		if (!deps.isEmpty()) {
			return deps.get(0);
		}
		return null;
	}

	@Override
	public CentralUnit getCentralUnitById(Integer cuId) {
		return centralUnitDAO.getById(cuId);
	}

	@Override
	public CentralUnit getCentralUnitByName(String cuName) {
		List<CentralUnit> cus = centralUnitDAO.findAllByProperty("name", cuName);
		if (!cus.isEmpty()) {
			return cus.get(0);
		}
		return null;
	}

	@Override
	public DepartmentalUnit getDepartmentalUnitById(Integer departmentId) {
		return departmentalUnitDAO.get(departmentId);
	}

	@Override
	public String getDepartmentalUnitNameById(Integer belongDepartmentalId) {
		return departmentalUnitDAO.get(belongDepartmentalId).getName();
	}

	@Override
	public Map<String, Set<Integer>> getDepAndUserMap(String fullname) {
		// Builds search results for a tree. They hold the matching user ids, every department on
		// the path from each of their departments up to the root, and the root's central unit with
		// all its ancestor units. The three keys are created first because the add helpers call
		// map.get(key).add without checking for a missing set. The name is matched as a substring
		// through the surrounding % wildcards.
		Assert.notNull(fullname, "查询用户姓名不能为空");
		Map<String, Set<Integer>> result = new HashMap<String, Set<Integer>>();
		result.put(SecurityConst.MAP_KEY_USER, new HashSet<Integer>());
		result.put(SecurityConst.MAP_KEY_DEPT, new HashSet<Integer>());
		result.put(SecurityConst.MAP_KEY_ORG, new HashSet<Integer>());
		List<SecurityUser> users = securityUserDao.findAllByNamedQuery(
				"user.searchUserByFullName", new Object[] { "%" + fullname
						+ "%" });
		for (SecurityUser su : users) {
			result.get(SecurityConst.MAP_KEY_USER).add(su.getUserId());
			Iterator<DepartmentAndPerson> dap = su.getBelongDepartment()
					.iterator();
			while (dap.hasNext()) {
				DepartmentalUnit du = dap.next().getDepartmentalUnit();
				addParentDeptToMap(du.getDepartmentalUnitId(), result);
			}
		}
		return result;
	}

	@Override
	public Map<String, Set<Integer>> getDepMap(String deptName) {
		// Works like getDepAndUserMap, but starts from departments whose name contains deptName.
		// No user key is needed, because only department and unit ids are added.
		Assert.notNull(deptName, "查询部门名称不能为空");
		Map<String, Set<Integer>> result = new HashMap<String, Set<Integer>>();
		result.put(SecurityConst.MAP_KEY_DEPT, new HashSet<Integer>());
		result.put(SecurityConst.MAP_KEY_ORG, new HashSet<Integer>());
		List<DepartmentalUnit> depts = departmentalUnitDAO.findAllByNamedQuery(
				"departmentalUnit.searchByName",
				new Object[] { "%" + deptName + "%" });
		for (DepartmentalUnit dep : depts) {
			addParentDeptToMap(dep.getDepartmentalUnitId(), result);
		}
		return result;
	}

	@Override
	public List<CentralUnit> getTopCentralUnitByIds(List<Integer> ids) {
		// The criteria are: no parent, enabled, id in ids, ordered by ascending indexNumber. A
		// null or empty id list returns an empty list without building a query, so no empty IN
		// restriction reaches the database.
		if (ids != null && !ids.isEmpty()) {
			Order[] order = new Order[1];
			order[0] = Order.asc("indexNumber");
			Criterion parentId = Restrictions.isNull("parentCentralUnitId");
			Criterion enable = Restrictions.eq("enable", true);
			Criterion orgIds = Restrictions.in("centralUnitId", ids);
			Criterion last = Restrictions.and(
					Restrictions.and(parentId, enable), orgIds);
			return centralUnitDAO.find(order, new Criterion[] { last });
		}
		return new ArrayList<CentralUnit>();
	}

	@Override
	public List<CentralUnit> getDirectChildUnitsByIds(Integer id,
			List<Integer> ids) {
		// Uses the same filter as getTopCentralUnitByIds, except that parentCentralUnitId must
		// equal id instead of being null.
		if (ids != null && !ids.isEmpty()) {
			Order[] order = new Order[1];
			order[0] = Order.asc("indexNumber");
			Criterion parentId = Restrictions.eq("parentCentralUnitId", id);
			Criterion enable = Restrictions.eq("enable", true);
			Criterion orgIds = Restrictions.in("centralUnitId", ids);
			Criterion last = Restrictions.and(
					Restrictions.and(parentId, enable), orgIds);
			return centralUnitDAO.find(order, new Criterion[] { last });
		}
		return new ArrayList<CentralUnit>();
	}

	@Override
	public List<DepartmentalUnit> getDirectChildDeptsByIds(Integer id,
			List<Integer> ids) {
		// Department version of the same filter: the enabled direct children of id whose ids
		// appear in ids, ordered by indexNumber.
		if (ids != null && !ids.isEmpty()) {
			Order[] order = new Order[1];
			order[0] = Order.asc("indexNumber");
			Criterion parentId = Restrictions.eq("parentDepartmentalUnitId",
					id);
			Criterion enable = Restrictions.eq("enable", true);
			Criterion deptIds = Restrictions.in("departmentalUnitId", ids);
			Criterion last = Restrictions.and(
					Restrictions.and(parentId, enable), deptIds);
			return departmentalUnitDAO.find(order, new Criterion[] { last });
		}
		return new ArrayList<DepartmentalUnit>();
	}

	@Override
	public List<SecurityUser> getPersonsOfDeptByIds(Integer depId,
			List<Integer> ids) {
		// Joins users to their enabled belongDepartment rows and then to the department whose id
		// is depId. Only enabled users whose ids are in ids qualify. Results are ordered by the
		// membership row's indexNumber. The sub-criteria hang off user, so running user applies
		// all these restrictions.
		if (ids != null && !ids.isEmpty()) {
			Criterion enable = Restrictions.eq("enabled", true);
			Criterion userIds = Restrictions.in("userId", ids);
			DetachedCriteria user = securityUserDao.createCriteria(new Criterion[]{enable, userIds});

			DetachedCriteria dap = user.createCriteria("belongDepartment");
			dap.addOrder(Order.asc("indexNumber"));
			dap.add(Restrictions.eq("enable", true));
			DetachedCriteria dep = dap.createCriteria("departmentalUnit");
			dep.add(Restrictions.eq("departmentalUnitId", depId));
			return securityUserDao.findByCriteria(user);

		}
		return new ArrayList<SecurityUser>();
	}

	/**
	 * Adds deptId and every ancestor department to the DEPT set. On reaching a department with a
	 * null parent, it passes that department's central unit id to addParentOrgToMap. It stops
	 * silently at a null id or at an id the DAO does not find.
	 */
	private void addParentDeptToMap(Integer deptId,
			Map<String, Set<Integer>> map) {
		if (deptId == null) {

			return;
		}

		DepartmentalUnit du = departmentalUnitDAO.getById(deptId);
		if (du == null) {
			return;
		}
		map.get(SecurityConst.MAP_KEY_DEPT).add(deptId);
		Integer parentId = du.getParentDepartmentalUnitId();
		if (parentId == null) {
			addParentOrgToMap(du.getCentralUnitId(), map);
			return;
		}
		addParentDeptToMap(parentId, map);
	}

	@Override
	public List<DepartmentalUnit> getDepartmentUnitNoSub() {
		// Returns leaf departments: those from getAllDepartment that have no enabled children in
		// the grouping map. If no department is enabled, the map is empty and so is the result.
		List<DepartmentalUnit> allDeps = getAllDepartment();
		Map<Integer, List<DepartmentalUnit>> allMap = getAllEnableDepunitParentIdAndChildList();
		List<DepartmentalUnit> list = new LinkedList<DepartmentalUnit>();
		if (allMap != null && allMap.size() > 0) {
			for (int i = 0; i < allDeps.size(); i++) {
				DepartmentalUnit du = allDeps.get(i);
				List<DepartmentalUnit> lst = allMap.get(du
						.getDepartmentalUnitId());
				if (lst == null || lst.size() == 0) {
					list.add(du);
				}
			}

		}
		return list;
	}

	/**
	 * Adds orgId and each ancestor unit to the ORG set. The recursion ends when a unit has a null
	 * parent or cannot be found.
	 */
	private void addParentOrgToMap(Integer orgId, Map<String, Set<Integer>> map) {
		if (orgId == null) {
			return;
		}
		CentralUnit cu = centralUnitDAO.getById(orgId);
		if (cu == null) {
			return;
		}
		map.get(SecurityConst.MAP_KEY_ORG).add(orgId);

		Integer parentId = cu.getParentCentralUnitId();
		if (parentId != null) {
			addParentOrgToMap(parentId, map);
		}
	}

	public ICentralUnitDAO getCentralUnitDAO() {
		return centralUnitDAO;
	}

	public void setCentralUnitDAO(ICentralUnitDAO centralUnitDAO) {
		this.centralUnitDAO = centralUnitDAO;
	}

	public IDepartmentalUnitDAO getDepartmentalUnitDAO() {
		return departmentalUnitDAO;
	}

	public void setDepartmentalUnitDAO(
			IDepartmentalUnitDAO departmentalUnitDAO) {
		this.departmentalUnitDAO = departmentalUnitDAO;
	}

	public IBusinessLineDAO getBusinessLineDAO() {
		return businessLineDAO;
	}

	public void setBusinessLineDAO(IBusinessLineDAO businessLineDAO) {
		this.businessLineDAO = businessLineDAO;
	}

	public IPositionDAO getPositionDAO() {
		return positionDAO;
	}

	public void setPositionDAO(IPositionDAO positionDAO) {
		this.positionDAO = positionDAO;
	}

	public IDepartmentAndPersonDAO getDepartmentAndPersonDAO() {
		return departmentAndPersonDAO;
	}

	public void setDepartmentAndPersonDAO(
			IDepartmentAndPersonDAO departmentAndPersonDAO) {
		this.departmentAndPersonDAO = departmentAndPersonDAO;
	}

	public ISecurityUserDao getSecurityUserDao() {
		return securityUserDao;
	}

	public void setSecurityUserDao(ISecurityUserDao securityUserDao) {
		this.securityUserDao = securityUserDao;
	}

	public IDepartmentManagementDAO getDepartmentManagementDAO() {
		return departmentManagementDAO;
	}

	public void setDepartmentManagementDAO(
			IDepartmentManagementDAO departmentManagementDAO) {
		this.departmentManagementDAO = departmentManagementDAO;
	}

	/**
	 * Transitive walk: the user's directly managed departments, then the departments directly
	 * managed by anyone in those departments, and so on. rSet holds visited department ids and
	 * pSet holds visited user ids. Both are filled before recursing, which ends the walk when
	 * management loops back. The caller is seeded into pSet so their own membership does not
	 * restart the walk.
	 */
	@Override
	public List<DepartmentalUnit> getAllManagedDeps(Integer userId) {

		Set<Integer> rSet = new HashSet<Integer>();
		Set<Integer> pSet = new HashSet<Integer>();
		pSet.add(userId);
		List<DepartmentalUnit> rList = new LinkedList<DepartmentalUnit>();

		List<DepartmentalUnit> dmDeps = getDirectManagedDeps(userId);
		if (dmDeps != null) {
			mergeList(rSet, pSet, dmDeps, rList);
		}

		return rList;
	}

	/**
	 * Adds each department not seen before to the result and explores it at once. The output is
	 * therefore depth-first: a department is followed by the departments reached through its
	 * members, before the next input department. rSet is updated before recursing, which is what
	 * prevents revisits.
	 */
	private void mergeList(Set<Integer> rSet, Set<Integer> pSet,
			List<DepartmentalUnit> from, List<DepartmentalUnit> to) {
		for (DepartmentalUnit du : from) {
			Integer duId = du.getDepartmentalUnitId();
			if (!rSet.contains(duId)) {
				rSet.add(duId);
				to.add(du);
				getUndirectManagedDeps(rSet, pSet, to, duId);
			}
		}
	}

	/**
	 * Members already in pSet are skipped, so each user's managed departments are fetched at most
	 * once per walk.
	 */
	private void getUndirectManagedDeps(Set<Integer> rSet, Set<Integer> pSet,
			List<DepartmentalUnit> rList, Integer depId) {

		List<SecurityUser> persons = getPersonsOfDept(depId);
		for (SecurityUser user : persons) {
			if (pSet.contains(user.getUserId())) {
				continue;
			}
			pSet.add(user.getUserId());
			List<DepartmentalUnit> dmDeps = getDirectManagedDeps(user
					.getUserId());
			if (dmDeps != null) {
				mergeList(rSet, pSet, dmDeps, rList);
			}
		}
	}

	@Override
	public List<DepartmentalUnit> getAllManagedDepsWithSub(Integer userId) {

		Set<Integer> rSet = new HashSet<Integer>();
		Set<Integer> pSet = new HashSet<Integer>();
		pSet.add(userId);
		List<DepartmentalUnit> rList = new LinkedList<DepartmentalUnit>();

		List<DepartmentalUnit> mdList = getDirectManagedDeps(userId);
		if (mdList != null) {
			mergeListWithSub(rSet, pSet, mdList, rList);
		}
		return rList;

	}

	/**
	 * For each new department, it records the id, adds the department, explores what its members
	 * manage, and then explores its child departments. Both branches share rSet and pSet, so a
	 * department or user reached by one branch is not processed again by the other.
	 */
	private void mergeListWithSub(Set<Integer> rSet, Set<Integer> pSet,
			List<DepartmentalUnit> from, List<DepartmentalUnit> to) {
		if (from == null) {
			return;
		}

		for (DepartmentalUnit du : from) {
			Integer duId = du.getDepartmentalUnitId();
			if (!rSet.contains(duId)) {
				rSet.add(duId);
				to.add(du);
				getUndirectManagedDepsWithSub(rSet, pSet, to, duId);
				getSubManagedDepsWithSub(rSet, pSet, to, duId);
			}
		}
	}

	private void getUndirectManagedDepsWithSub(Set<Integer> rSet,
			Set<Integer> pSet, List<DepartmentalUnit> rList, Integer depId) {
		// Members already seen are skipped. Each new member's managed departments are fed back
		// into mergeListWithSub.
		List<SecurityUser> persons = getPersonsOfDept(depId);
		for (SecurityUser user : persons) {
			if (pSet.contains(user.getUserId())) {
				continue;
			}
			pSet.add(user.getUserId());
			List<DepartmentalUnit> r = getDirectManagedDeps(user.getUserId());
			if (r != null) {
				mergeListWithSub(rSet, pSet, r, rList);

			}
		}
	}

	private void getSubManagedDepsWithSub(Set<Integer> rSet,
			Set<Integer> pSet, List<DepartmentalUnit> rList, Integer depId) {
		// Child departments are merged as if they were managed, which is how subtrees enter the
		// result.
		List<DepartmentalUnit> subDeps = getDirectChildDepts(depId);
		mergeListWithSub(rSet, pSet, subDeps, rList);
	}

	@Override
	public List<DepartmentalUnit> getDirectManagedDeps(Integer userId) {
		// When the cache is present, a user without an entry gets a fresh empty list. A user with
		// an entry gets the cached list object itself, which is shared with every other caller.
		// The cache holds the data as of the last initDirectManagedMaps run.
		if (directManagedMap != null) {
			if (directManagedMap.get(userId) == null) {
				return new ArrayList<DepartmentalUnit>();
			}
			return directManagedMap.get(userId);
		}
		// Without the cache, the result combines the user's management rows with the departments
		// the user is in charge of; the in-charge departments come first.
		List<DepartmentalUnit> mgmts = departmentManagementDAO
				.findAllByNamedQuery("deptMgmt.findByUser",
						new Object[] { userId });
		List<DepartmentalUnit> icDeps = getDeptsOfPerson(userId,
				DutyType.INCHARGE);
		return mergeList(mgmts, icDeps);
	}

	/**
	 * Returns a new list with the elements of to first, then those of from, dropping repeated
	 * department ids. Either argument may be null. Example: to [5, 6] and from [6, 8] give [5, 6,
	 * 8].
	 */
	private List<DepartmentalUnit> mergeList(List<DepartmentalUnit> from,
			List<DepartmentalUnit> to) {
		List<DepartmentalUnit> pList = new LinkedList<DepartmentalUnit>();
		Set<Integer> contains = new HashSet<Integer>();
		if (to != null) {
			for (DepartmentalUnit du : to) {
				if (!contains.contains(du.getDepartmentalUnitId())) {
					contains.add(du.getDepartmentalUnitId());
					pList.add(du);
				}
			}
		}
		if (from != null) {
			for (DepartmentalUnit du : from) {
				if (!contains.contains(du.getDepartmentalUnitId())) {
					contains.add(du.getDepartmentalUnitId());
					pList.add(du);
				}
			}
		}
		return pList;
	}

	/**
	 * Groups enabled DepartmentManagement rows by the managing user's id. A user who manages
	 * several departments gets them in row order.
	 */
	private Map<Integer, List<DepartmentalUnit>> getManagedMaps() {

		Map<Integer, List<DepartmentalUnit>> managedMaps = new HashMap<Integer, List<DepartmentalUnit>>();

		List<DepartmentManagement> pmList = this.getDepartmentManagementDAO()
				.findByHql("from DepartmentManagement where enable=true",
						new Object[0]);
		for (DepartmentManagement du : pmList) {
			Integer userId = du.getPerson().getUserId();
			if (managedMaps.containsKey(userId)) {
				managedMaps.get(userId).add(du.getDepartmentalUnit());
			} else {

				List<DepartmentalUnit> pList = new LinkedList<DepartmentalUnit>();
				pList.add(du.getDepartmentalUnit());
				managedMaps.put(userId, pList);
			}
		}
		return managedMaps;

	}

	/**
	 * Applies the same grouping to enabled membership rows whose duty is INCHARGE.
	 */
	private Map<Integer, List<DepartmentalUnit>> getInchargeMaps() {
		Map<Integer, List<DepartmentalUnit>> inchargeMaps = new HashMap<Integer, List<DepartmentalUnit>>();

		List<DepartmentAndPerson> pmList = this.getDepartmentAndPersonDAO()
				.findByHql(
						"from DepartmentAndPerson where enable=true and duty=?",
						new Object[] { DutyType.INCHARGE });
		for (DepartmentAndPerson du : pmList) {
			Integer userId = du.getPerson().getUserId();
			if (inchargeMaps.containsKey(userId)) {
				inchargeMaps.get(userId).add(du.getDepartmentalUnit());
			} else {

				List<DepartmentalUnit> pList = new LinkedList<DepartmentalUnit>();
				pList.add(du.getDepartmentalUnit());
				inchargeMaps.put(userId, pList);
			}
		}
		return inchargeMaps;
	}

	@Override
	public List<SecurityUser> getManagerOfDepartment(Integer departmentId) {
		// Returns users with a management row for the department. This is the manager relation
		// that getTopManagerOfUser climbs.
		return departmentManagementDAO.findAllByNamedQuery(
				"deptMgmt.findByDepartment", new Object[] { departmentId });
	}

	@Override
	public List<SecurityUser> getAllManagedUser(Integer userId) {

		// Collects the members of every department in the transitive managed set, including sub
		// departments. Each user appears once, and the caller never appears.
		List<DepartmentalUnit> duList = getAllManagedDepsWithSub(userId);
		List<SecurityUser> suList = new LinkedList<SecurityUser>();
		Set<Integer> suSet = new HashSet<Integer>();
		suSet.add(userId);
		for (DepartmentalUnit du : duList) {
			List<SecurityUser> thisDp = getPersonsOfDept(du
					.getDepartmentalUnitId());
			for (SecurityUser user : thisDp) {
				if (!suSet.contains(user.getUserId())) {
					suSet.add(user.getUserId());
					suList.add(user);
				}
			}
		}

		return suList;
	}

	/**
	 * Only one level: all members of the departments the user is in charge of, plus only the
	 * in-charge leaders of the departments the user manages. The caller is pre-seeded in suSet and
	 * so never appears, and every other user appears once.
	 */
	@Override
	public List<SecurityUser> getDirectManagedUser(Integer userId) {

		List<DepartmentalUnit> icDeps = getDeptsOfPerson(userId,
				DutyType.INCHARGE);
		List<DepartmentalUnit> mgmts = departmentManagementDAO
				.findAllByNamedQuery("deptMgmt.findByUser",
						new Object[] { userId });

		Set<Integer> depSet = new HashSet<Integer>();
		Set<Integer> suSet = new HashSet<Integer>();
		suSet.add(userId);
		List<SecurityUser> suList = new LinkedList<SecurityUser>();

		if (icDeps != null) {
			for (DepartmentalUnit dep : icDeps) {
				if (!depSet.contains(dep.getDepartmentalUnitId())) {
					List<SecurityUser> thisDp = getPersonsOfDept(dep
							.getDepartmentalUnitId());
					for (SecurityUser user : thisDp) {
						if (!suSet.contains(user.getUserId())) {
							suSet.add(user.getUserId());
							suList.add(user);
						}
					}
				}
			}
		}

		if (mgmts != null) {
			for (DepartmentalUnit dep : mgmts) {
				if (!depSet.contains(dep.getDepartmentalUnitId())) {
					List<SecurityUser> thisDp = getLeaderOfDepartment(dep
							.getDepartmentalUnitId());
					for (SecurityUser user : thisDp) {
						if (!suSet.contains(user.getUserId())) {
							suSet.add(user.getUserId());
							suList.add(user);
						}
					}
				}
			}
		}
		return suList;
	}

	@Override
	public List<DepartmentManagement> getDirDepartmentManagement(Integer userId) {
		return departmentManagementDAO.findAllByNamedQuery(
				"deptMgmt.findDepManagementByUser", new Object[] { userId });
	}

	@Override
	public boolean isDeparmentManagerOrIncharger(Integer DepartmentId,
			Integer userId) {
		// Recomputes the full transitive managed set on every call and tests membership with
		// List.contains, so the answer depends on DepartmentalUnit equality.
		List<DepartmentalUnit> amd = getAllManagedDepsWithSub(userId);
		DepartmentalUnit du = getDepartmentalUnitById(DepartmentId);
		if (amd.contains(du)) {
			return true;
		}
		return false;
	}

	public void initDirectChildDeps() {
		// Replaces the static map, then fills it with one child query per enabled department.
		directChildDeps = new ConcurrentHashMap<Integer, List<DepartmentalUnit>>();
		List<DepartmentalUnit> dus = getAllEnableDepartmentalUnit();
		for (DepartmentalUnit du : dus) {
			Integer depId = du.getDepartmentalUnitId();
			List<DepartmentalUnit> list = findDirectChildDeps(depId);
			directChildDeps.put(depId, list);
		}
	}

	public void initPersonsOfDept() {
		// Replaces the static map, then fills it with one member query per enabled department.
		personsOfDept = new ConcurrentHashMap<Integer, List<SecurityUser>>();
		List<DepartmentalUnit> dus = getAllEnableDepartmentalUnit();
		for (DepartmentalUnit du : dus) {
			Integer depId = du.getDepartmentalUnitId();
			List<SecurityUser> users = findPersonsOfDept(depId);
			personsOfDept.put(depId, users);
		}
	}

	/**
	 * Builds the per-user cache from enabled management rows and enabled in-charge rows, and every
	 * user in either map gets an entry. mergeList(m, i) puts in-charge departments first. The cache
	 * is published only once it is full.
	 */
	public void initDirectManagedMaps() {
		Map<Integer, List<DepartmentalUnit>> directManagedMap = new ConcurrentHashMap<Integer, List<DepartmentalUnit>>();

		Map<Integer, List<DepartmentalUnit>> mMap = getManagedMaps();
		Map<Integer, List<DepartmentalUnit>> iMap = getInchargeMaps();
		Set<Integer> result = new HashSet<Integer>();
		result.addAll(mMap.keySet());
		result.addAll(iMap.keySet());
		// mergeList accepts the null that one map returns for a user who appears only in the other
		// map.
		for (Integer userId : result) {
			directManagedMap.put(userId,
					mergeList(mMap.get(userId), iMap.get(userId)));
		}
		OrganizationService.directManagedMap = directManagedMap;

	}

	@Override
	public void initAll() {
		// Only the direct-managed cache is built here. directChildDeps and personsOfDept are
		// filled only by their own init methods.
		initDirectManagedMaps();
	}

	@Override
	public List<CentralUnit> getCentralUnitsOfUser(Integer userId) {
		List<CentralUnit> result = new ArrayList<CentralUnit>();
		if (userId == null) {
			return result;
		}
		// Combines belong and part-time departments and maps each one to its central unit through
		// its root department. Departments whose walk fails are dropped. Units are collected in a
		// HashSet, so duplicates collapse by CentralUnit equality and the set imposes no order.
		List<DepartmentalUnit> deps_belong = getDeptsOfPerson(userId,
				DAPType.BELONG);
		List<DepartmentalUnit> deps_parttime = getDeptsOfPerson(userId,
				DAPType.PARTTIME);

		List<DepartmentalUnit> deps = new ArrayList<DepartmentalUnit>();
		deps.addAll(deps_belong);
		deps.addAll(deps_parttime);
		Set<CentralUnit> all = new HashSet<CentralUnit>();
		for (DepartmentalUnit du : deps) {
			CentralUnit cu = getCentralUnitByDepartmentId(du
					.getDepartmentalUnitId());
			if (cu != null) {
				all.add(cu);
			}
		}
		return DataStructureUtils.setToList(all);
	}

	/**
	 * Walks up the management chain from the user's belong departments. A manager with no managers
	 * of their own counts as a top manager; for anyone else the search continues upward. Returns
	 * an empty list for an unknown username or for a user with no belong department. A manager met
	 * again on the way up, such as one who manages his own department, counts as a top manager.
	 */
	@Override
	public List<SecurityUser> getTopManagerOfUser(String username) {
		return getTopManagerOfUser(username, new HashSet<String>());
	}

	/**
	 * chain holds the usernames on the current path. A name already in it returns an empty list,
	 * so the caller counts that manager as a top manager. Each recursive call gets its own copy,
	 * so sibling branches do not block each other. If no manager is found for any belong
	 * department, the in-charge leaders of the first belong department are returned instead, and
	 * this also happens inside recursion. Example: M manages A's department, and M's department
	 * has no manager but has leader L. getTopManagerOfUser(M) then yields [L], so A's result is
	 * [L].
	 */
	private List<SecurityUser> getTopManagerOfUser(String username, Set<String> chain) {
		List<SecurityUser> ret = new LinkedList<SecurityUser>();
		if (!chain.add(username)) {
			return ret;
		}
		// Only the first employee row for the username is used. An unknown username returns an
		// empty list.
		List<Employee> temp = personDao.findAllByNamedQuery(
				"person.getEmployeeOfUsername", new Object[] { username });
		Employee employee = null;
		if (!temp.isEmpty()) {
			employee = temp.get(0);
			List<DepartmentalUnit> depts = getDeptsOfPerson(employee.getUser()
					.getUserId(), DAPType.BELONG);
			if (depts.size() == 0) {
				return ret;
			}
			for (DepartmentalUnit dept : depts) {
				List<SecurityUser> users = getManagerOfDepartment(dept
						.getDepartmentalUnitId());
				for (SecurityUser user : users) {
					List<SecurityUser> parentusers = this
							.getTopManagerOfUser(user.getUsername(), new HashSet<String>(chain));
					if (parentusers.size() == 0) {
						ret.add(user);
					} else {
						ret.addAll(parentusers);
					}
				}
			}
			if (ret.size() == 0) {
				ret
						.addAll(getLeaderOfDepartment(depts.get(0)
								.getDepartmentalUnitId()));
			}
			return ret;
		} else {

			return ret;
		}

	}

}
