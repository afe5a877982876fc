package com.base.organization.service;

import com.base.organization.DAPType;
import com.base.organization.DutyType;
import com.base.organization.entity.BusinessLine;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentAndPerson;
import com.base.organization.entity.DepartmentManagement;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.entity.Position;
import com.base.security.entity.SecurityUser;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read access to the tree of central units, departments, persons and duties, plus the management
 * lookups.
 */
public interface IOrganizationService {

	/**
	 * 取得最顶层集团的信息
	 */
	public List<CentralUnit> getTopCentralUnit();
	
	/**
	 * 取得某节点下的一级子集团信息
	 */
	public List<CentralUnit> getDirectChildUnits(Integer unitId);
	/**
	 * 取得整个公司路径上的事业部部门
	 * @param unitId
	 * @return
	 */
	public List<DepartmentalUnit> getTopDeptOfUnit(Integer unitId);
	/**
	 * 取得某事业部下的直接部门
	 */
	public List<DepartmentalUnit> getDirectDeptOfUnit(Integer unitId);
	/**
	 * 取得某部门下的直接子部门
	 */
	public List<DepartmentalUnit> getDirectChildDepts(Integer deptId);
	/**
	 * Both return every row of their kind, in no stated order.
	 */
	public List<DepartmentalUnit> getAllDepartment();
	public List<CentralUnit> getAllCentralUnit();
	/**
	 * 取得所有事业部，并且按照顺序进行排列
	 * @return
	 */
	public List<CentralUnit> getAllCentralUnitForTree();
	/**
	 * 取得某部门下所有的业务条线
	 */
	public List<BusinessLine> getBusinessLinesOfDept(Integer deptId);
	/**
	 * 反过来，取得某业务条线下的部门
	 * @param businessLineId
	 * @return
	 */
	public List<DepartmentalUnit> getDeptsOfBusinessLine(Integer businessLineId);
	/**
	 * 取得与某部门同属一个业务条线的部门
	 */
	public List<DepartmentalUnit> getDepartmentSameBusiness(String departmentUnitId);
	/**
	 * 取得某部门下的人员，并按照index进行排序
	 */
	public List<SecurityUser> getPersonsOfDept(Integer deptId);
	/**
	 * 取得某个人在某个部门的职位
	 */
	public List<Position> getPositionOfPerson(Integer personId, Integer departmentId);
	/**
	 * 取得某个部门已经分配的职位
	 * @param departmentId
	 * @return
	 */
	public List<Position> getPositionOfDepartment(Integer departmentId);
	/**
	 * 取得所有启用的职位
	 */
	public List<Position> getAllEnablePositon();
	/**
	 * 取得某个用户的所处的部门和担任的职务
	 */
	public List<DepartmentalUnit> getDeptsOfPerson(Integer personId, DAPType type);
	/**
	 * 得到用户在部门中标题的职务
	 * @param personId
	 * @param dutyType
	 * @return
	 */
	public List<DepartmentalUnit> getDeptsOfPerson(Integer personId, DutyType dutyType);
	
	/**
	 * Returns the link rows themselves, so callers can also read fields such as the index number.
	 */
	public List<DepartmentAndPerson> getDepAndPersonOfPerson(Integer personId, DAPType type);
	public List<DepartmentAndPerson> getDepAndPersonOfDept(Integer deptId, DAPType type);
	/**
	 * 得到用户在部门中标题的职务
	 * @param personId
	 * @param dutyType
	 * @return
	 */
	public List<DepartmentAndPerson> getDepAndPersonOfPersonAndDuty(Integer personId, DutyType dutyType);
	/**
	 * 取得某个事业部的下层部门结构图
	 * @param centralUnitId
	 */
	public List<DepartmentalUnit> getChildDepartmentByCentralUnit(Integer centralUnitId);
	/**
	 * 获取指定事业部下属的所有子集团事业部
	 * @param unitId
	 * @return
	 */
	public List<CentralUnit> getAllChildCentralUnits(Integer unitId);
	/**
	 * Returns the CentralUnit that owns the given department.
	 */
	public CentralUnit getCentralUnitByDepartmentId(Integer departmentId);
	/**
	 * 取得改部门的终端节点
	 * @param departmentId
	 * @return
	 */
	public DepartmentalUnit getFinalParentDepartmentalUnit(Integer departmentId);
	/**
	 * True when both departments lie under top departments of the same central unit.
	 */
	public boolean isBelongSameCentralUint(Integer deparmentalUnitId, Integer deparmentId);
	/**
	 * 取得第一层子部门(不包含子部门的子部门)
	 * @param departmentId
	 * @return
	 */
	public List<DepartmentalUnit> getChildDepartmenalUnits(Integer departmentId);
	/**
	 * @see IOrganizationService.getDepartmentsOfCentralUnitForTree
	 * @param centralUnitId
	 * @return List
	 * 按照自高而低的顺序排列
	 */
	public List<DepartmentalUnit> getDepartmentsOfCentralUnit(Integer centralUnitId);
	
	/**
	 * 查询某个事业部下的部门,并按照父子部门关系的顺序排列
	 * @param centralUnitId
	 * @return
	 */
	public List<DepartmentalUnit> getDepartmentsOfCentralUnitForTree(Integer centralUnitId);
	/**
	 * 找到某部门的所有前驱部门的,包括自身
	 * @param departmentId
	 * @return
	 */
	public List<DepartmentalUnit> getDepartmentsOfCurrentDepartment(Integer departmentId);
	/**
	 * 查询某个部门的秘书
	 * @param departmentId
	 * @return
	 */
	public List<SecurityUser> getSecretaryOfDepartment(Integer departmentId);
	
	/**
	 * 查询某个部门的部门领导
	 * @param departmentId
	 * @return
	 */
	public List<SecurityUser> getLeaderOfDepartment(Integer departmentId);
	/**
	 * 查询具有某个职务的人员
	 * @param departmentId
	 * @param dutyType
	 * @return
	 */
	public List<SecurityUser> getUserByDuty(Integer departmentId, DutyType dutyType);
	/**
	 * 查询某事业部的领导
	 * @param centralUnitId
	 * @return
	 */
	public List<SecurityUser> getLeaderOfCentralUnit(Integer centralUnitId);
	
	/**
	 * Look up a single department by id or by name.
	 */
	public DepartmentalUnit getDepartmentalUnitById(Integer id);
	public DepartmentalUnit getDepartmentalUnitByName(String name);
	
	/**
	 * 根据部门ID，获取部门名称
	 * @param id
	 * @return
	 */
	public String getDepartmentalUnitNameById(Integer id);
	
	/**
	 * Look up a single central unit by id or by name.
	 */
	public CentralUnit getCentralUnitById(Integer id);
	public CentralUnit getCentralUnitByName(String name);
	/**
	 * 获取所有部门的根节点也就是人部门的id
	 * @return
	 */
	public List<DepartmentalUnit> getTotalDepartments();
	/**
	 * 按关系类型获取id与部门的对应关系
	 * @return id到部门的map
	 */
	public Map<Integer, DepartmentalUnit> getPersonAndDepartment(DAPType type);
	
	/**
	 * The map is keyed by String and holds sets of Integer ids, built for the given fullname.
	 */
	public Map<String, Set<Integer>> getDepAndUserMap(String fullname);
	
	/**
	 * Same key and value shape as getDepAndUserMap, built for the given deptName.
	 */
	public Map<String, Set<Integer>> getDepMap(String deptName);
/****************************************权限设置******************************************************************/
	public List<CentralUnit> getTopCentralUnitByIds(List<Integer> ids);
	/**
	 * These variants of the lookups above also take an id list.
	 */
	public List<CentralUnit> getDirectChildUnitsByIds(Integer unitId, List<Integer> ids);
	/**
	 * Returns the central units linked to the given user.
	 */
	public List<CentralUnit> getCentralUnitsOfUser(Integer userId);
	public List<DepartmentalUnit> getDirectChildDeptsByIds(Integer deptId, List<Integer> ids);
	public List<SecurityUser> getPersonsOfDeptByIds(Integer deptId, List<Integer> ids);
	/**
	 * 取得服务产品线
	 * @return
	 */
	public List<DepartmentalUnit> getDepartmentUnitNoSub();
	/**
	 * 取得该人直接管理的部门
	 * @param userId
	 * @return
	 */
	public List<DepartmentalUnit> getDirectManagedDeps(Integer userId);
	/**
	 * The first returns the managed departments; the second also includes their sub-departments.
	 */
	public List<DepartmentalUnit> getAllManagedDeps(Integer userId);
	public List<DepartmentalUnit> getAllManagedDepsWithSub(Integer userId);
	/**
	 * Returns every user under departments this user manages.
	 */
	public List<SecurityUser> getAllManagedUser(Integer userId);
	/**
	 * 取得该部门的直接下属
	 * @param userId
	 * @return
	 */
	public List<SecurityUser> getDirectManagedUser(Integer userId);
	/**
	 * Returns the users who manage the given department.
	 */
	public List<SecurityUser> getManagerOfDepartment(Integer departmentId);
	/**
	 * 取得部门的直属权限
	 * @param userId
	 * @return
	 */
	public List<DepartmentManagement> getDirDepartmentManagement(Integer userId);
	
	/**
	 * True when the user manages or is in charge of the department.
	 */
	public boolean isDeparmentManagerOrIncharger(Integer departmentId, Integer userId);
	/**
	 * Initialises all organization data; takes no arguments.
	 */
	public void initAll();
    
    /**
     * Looks up the top managers above the user with this username.
     */
    public List<SecurityUser> getTopManagerOfUser ( String username );
}
