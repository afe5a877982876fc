/*
 * String constants shared across the security screens. They cover tab ids, create-mode markers and
 * selected-row keys for users, groups, organizations, departments, roles, resources and common
 * keys, plus role names, role types, error page paths and map keys. Each is a fixed literal
 * compared by value, so the code that writes a key and the code that reads it must use the same
 * constant.
 */
package com.base.security;

/**
 * Holds only public static final String fields initialised with literals, so they are compile-time
 * constants inlined into callers; changing a value requires recompiling every class that uses it.
 */
public class SecurityConst {
	
	public final static String ADD_TAB = "addSecurityUserTab";
	
	/**
	 * Create markers equal their own constant name, unlike the tab ids and row keys.
	 */
	public final static String SECURITYUSER_TOCREATE = "SECURITYUSER_TOCREATE";
	
	public final static String EDIT_TAB = "editSecurityUserTab";
	
	/**
	 * Selected-row keys follow no single case pattern: this one mixes case, the organization key
	 * is all upper case and the DAP key is camel case. Always refer to the constant rather than
	 * rebuilding the string from an entity name.
	 */
	public final static String SELECT_ROW_DATA = "SecurityUser_SELECTED_DATA";
	
	public final static String SHOW_TAB = "showSecurityUserTab";
	
	/**
	 * 安全组增删改查常量的定义===================================Start
	 * */
	// 添加安全组的入口
	public final static String ADD_SECURITYGROUP_TAB = "addSecurityGroupTab";
	// 新建安全组所使用的常量
	public final static String SECURITYGROUP_TOCREATE = "SECURITYGROUP_TOCREATE";
	// 编辑安全组的入口
	public final static String EDIT_SECURITYGROUP_TAB = "editSecurityGroupTab";
	// 安全组表格被选中的数据所需的常量
	public final static String SELECT_SECURITYGROUP_ROW_DATA = "SecurityGroup_SELECTED_DATA";
	// 显示安全组的入口
	public final static String SHOW_SECURITYGROUP_TAB = "showSecurityGroupTab";
	
	/**
	 * 组织机构增删改查常量的定义======================================Start
	 * 
	 * */
	
	public final static String CENTRALUNIT_TOCREATE = "CENTRALUNIT_TOCREATE";
	
	/**
	 * Tab ids start with a lower-case add, edit or show and end in "Tab", but the entity word
	 * between them differs from section to section.
	 */
	public final static String CENTRALUNIT_ADD_TAB = "addCentralTab";
	
	public final static String CENTRALUNIT_SELECT_ROW_DATA = "CENTRALUNIT_SELECTED_DATA";
	
	public final static String CENTRALUNIT_SHOW_TAB = "showCentalUnitTab";
	
	public final static String CENTRALUNIT_EDIT_TAB = "editCentralUnitTab";
	
	/**
	 * 部门表增删改查常量的定义======================================Start
	 * 
	 * */
	
	public final static String DEPARTMENTALUNIT_TOCREATE = "DEPARTMENTALUNIT_TOCREATE";
	
	public final static String DEPARTMENTALUNIT_ADD_TAB = "addDepartmentalUnitTab";
	
	public final static String DEPARTMENTALUNIT_SELECT_ROW_DATA = "DepartmentalUnit_SELECTED_DATA";
	
	public final static String DEPARTMENTALUNIT_SHOW_TAB = "showDepartmentalUnitTab";
	
	public final static String DEPARTMENTALUNIT_EDIT_TAB = "editDepartmentalUnitTab";
	
	/**
	 * 安全角色的增删改查常量的定义===================================Start
	 * */
	// 新建安全角色所使用的常量
	public final static String SECURITYROLE_TOCREATE = "SECURITYROLE_TOCREATE";
	// 添加安全角色的入口
	public final static String SECURITYROLE_ADD_TAB = "addSecurityRoleTab";
	// 安全角色表格被选中的数据所需的常量
	public final static String SECURITYROLE_SELECT_ROW_DATA = "SecurityRole_SELECTED_DATA";
	// 显示安全角色的入口
	public final static String SECURITYROLE_SHOW_TAB = "showSecurityRoleTab";
	// 编辑安全角色的入口
	public final static String SECURITYROLE_EDIT_TAB = "editSecurityRoleTab";
	
	/**
	 * 资源的增删改查常量的定义===================================Start
	 * */
	// 新建资源所使用的常量
	public final static String RESOURCE_TOCREATE = "RESOURCE_TOCREATE";
	// 添加资源的入口
	public final static String RESOURCE_ADD_TAB = "addResourceTab";
	// 编辑资源的入口
	public final static String RESOURCE_EDIT_TAB = "editResourceTab";
	// 资源表格被选中的数据所需的常量
	public final static String RESOURCE_SELECT_ROW_DATA = "Resource_SELECTED_DATA";
	// DAP表格被选中的数据所需的常量
	public final static String DAP_SELECT_ROW_DATA = "dap_selectData";
	
	/**
	 * 常用键值对的增删改查常量的定义===================================Start
	 * */
	// 新建常用键值对所使用的常量
	public final static String COMMONKEY_TOCREATE = "COMMONKEY_TOCREATE";
	// 添加常用键值对的入口
	public final static String COMMONKEY_ADD_TAB = "addCommonKeyTab";
	// 常用键值对表格被选中的数据所需的常量
	public final static String COMMONKEY_SELECT_ROW_DATA = "CommonKey_SELECTED_DATA";
	// 显示常用键值对的入口
	public final static String COMMONKEY_SHOW_TAB = "showCommonKeyTab";
	// 编辑常用键值对的入口
	public final static String COMMONKEY_EDIT_TAB = "editCommonKeyTab";
	/**
	 * 基本角色 Start
	 */
	// 基本角色
	public final static String ROLE_BASIC = "ROLE_BASIC";
	// 系统管理员
	public final static String ROLE_ADMIN = "ROLE_ADMIN";
	// 角色是系统角色
	public final static String ROLETYPE_SYSTEM = "SYSTEM";
	// 角色是用户角色
	public final static String ROLETYPE_USER = "USER";
	/**
	 * 基本角色 End
	 */
	
	public final static String WARNING_INFO = "warningInfo";
	
	/**
	 * The three LOCATION values begin with a slash and name JSP pages, so they are paths from the
	 * web application root rather than relative to the current request.
	 */
	public final static String LOCATION_WARNING = "/warning.jsp";
	
	public final static String LOCATION_ACCESSDENY = "/403.jsp";
	
	public final static String LOCATION_ERROR = "/error.jsp";
	
	/**
	 * Lower-case map keys for the user, department and organization entries.
	 */
	public final static String MAP_KEY_USER = "user";
	
	public final static String MAP_KEY_DEPT = "dept";
	
	public final static String MAP_KEY_ORG = "org";
}
