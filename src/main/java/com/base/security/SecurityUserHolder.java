/*
 * Resolves the current user and, from that user, the department, organization, department leader
 * and resource list. The user comes from the Spring Security context when its principal is a
 * SecurityUser, and otherwise from a per-thread user set by nonHTTPUserLogin. Department and
 * organization lookups go through the orgService bean and are cached in two static maps shared by
 * all threads: department by user id and organization by department id. The string user getters
 * turn a missing user into Anonymous_User, while the department and organization getters return
 * null or "".
 */
package com.base.security;

import com.base.commons.SpringBeanHolder;
import com.base.organization.DAPType;
import com.base.organization.entity.CentralUnit;
import com.base.organization.entity.DepartmentalUnit;
import com.base.organization.service.IOrganizationService;
import com.base.security.entity.SecurityUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 取当前用户的工具类(目前支持部门，机构，用户ID，用户名，用户名称)
 * 
 * <p>
 * Title:SecurityUserHolder
 * </p>
 * 
 */
public class SecurityUserHolder {

    private static final Log logger = LogFactory.getLog(SecurityUserHolder.class);

    /**
     * Per-thread fallback user for callers with no Spring Security authentication; it is set only
     * by nonHTTPUserLogin.
     */
    private static final ThreadLocal<SecurityUser> threadUser = new ThreadLocal<SecurityUser>();

    // 缓存：用户ID -> 部门，部门ID -> 机构
    private static final Map<Object, DepartmentalUnit> deptMap = new ConcurrentHashMap<Object, DepartmentalUnit>();
    /**
     * Organization cache keyed by department id; the department cache above is keyed by user id.
     * Both only grow, except that reloadDepartments clears the department one.
     */
    private static final Map<Object, CentralUnit> unitMap = new ConcurrentHashMap<Object, CentralUnit>();

    /**
     * Sentinel returned by the user string getters when resolving the user, or reading its id,
     * throws NullPointerException.
     */
    public static final String Anonymous_User = "_NA_";

    public static void nonHTTPUserLogin(SecurityUser user) {

        threadUser.set(user);
    }

    /**
     * 取当前用户为SecurityUser类型
     * 
     * @return user
     */
    public static SecurityUser getCurrentUser() {
        try {
            // A principal that is not a SecurityUser, such as the anonymous user's name, falls
            // back to the thread user like a missing one.
            Object user = SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            if (user instanceof SecurityUser)
                return (SecurityUser) user;
            else
                return threadUser.get();
        } catch (NullPointerException e) {
            // Reached when the context holds no Authentication, since getAuthentication() then
            // returns null and getPrincipal() throws.
            return threadUser.get();
        }

    }

    /**
     * 取当前用户fullname
     * 
     * @return
     */
    public static String getCurrentUserFullName() {
        try {
            // A null current user gives Anonymous_User, but a user whose full name is null gives
            // null.
            return getCurrentUser().getFullname();
        } catch (NullPointerException e) {
            return Anonymous_User;
        }
    }

    /**
     * 取当前用户userid
     * 
     * @return
     */
    public static String getCurrentUserId() {
        try {
            // A null user or a null userId both produce Anonymous_User here.
            return getCurrentUser().getUserId().toString();
        } catch (NullPointerException e) {
            return Anonymous_User;
        }
    }

    /**
     * 取当前用户username
     * 
     * @return
     */
    public static String getCurrentUsername() {
        try {
            return getCurrentUser().getUsername();
        } catch (NullPointerException e) {
            return Anonymous_User;
        }
    }

    /**
     * 取当前用户所属部门(其中包括兼职部门)
     * 
     * @return
     */
    public static DepartmentalUnit getCurrentDepartment() {

        SecurityUser su = getCurrentUser();
        if (su == null) {
            return null;
        }
        // A cached department is returned without any database check, so department changes show
        // only after reloadDepartments.
        DepartmentalUnit du = deptMap.get(su.getUserId());
        logger.debug("得到的部门是du:" + du);
        if (du == null) {
            IOrganizationService orgService = (IOrganizationService) SpringBeanHolder
                    .getBean("orgService");
            // Direct (BELONG) departments are tried first, then part-time ones; only the first
            // element of the chosen list is used and cached.
            List<DepartmentalUnit> deps = orgService.getDeptsOfPerson(su.getUserId(),
                    DAPType.BELONG);
            logger.debug("得到的直属部门列表个数是:" + deps.size());
            if (!deps.isEmpty()) {
                deptMap.put(su.getUserId(), deps.get(0));
                return deps.get(0);
            } else {
                List<DepartmentalUnit> partimeDeps = orgService.getDeptsOfPerson(su.getUserId(),
                        DAPType.PARTTIME);
                logger.debug("得到的兼职部门列表个数是:" + partimeDeps.size());
                if (!partimeDeps.isEmpty()) {
                    deptMap.put(su.getUserId(), partimeDeps.get(0));
                    return partimeDeps.get(0);
                }
                // A user with no department is not cached, so every call for that user queries
                // both lists again.
                return null;
            }

        }

        else
            return du;

    }

    public static String getCurrentDepartmentId() {

        SecurityUser su = getCurrentUser();
        if (su == null) {
            return null;
        }
        DepartmentalUnit du = getCurrentDepartment();

        // Returns null when there is no user but "" when the user has no department, so callers
        // must test for both.
        return du != null ? du.getDepartmentalUnitId().toString() : "";
    }

    /**
     * 找到当前用户的部门领导
     * 
     * @return
     */
    public static SecurityUser getCurrentDepLeader() {
        String depId = getCurrentDepartmentId();
        if (depId != null && !"".equals(depId)) {
            IOrganizationService orgService = (IOrganizationService) SpringBeanHolder
                    .getBean("orgService");
            // Only the first leader in the returned list is used; an empty or null list gives
            // null.
            List<SecurityUser> secUserList = orgService.getLeaderOfDepartment(Integer.parseInt(depId));
    		if (secUserList != null && secUserList.size() > 0) {
    			return secUserList.get(0);
    		}
        }
        return null;
    }

    public static String getCurrentDepartmentName() {
        SecurityUser su = getCurrentUser();
        if (su == null) {
            return null;
        }
        DepartmentalUnit du = getCurrentDepartment();

        return du != null ? du.getName() : "";

    }

    /**
     * 取当前用户所属机构
     * 
     * @return
     */
    public static CentralUnit getCurrentUnit() {
        DepartmentalUnit du = getCurrentDepartment();
        logger.debug("取当前机构得到的部门是:" + du);
        if (du == null) {
            return null;
        } else {
            // Keyed by department id, so users in the same department share one cached
            // organization.
            CentralUnit cu = unitMap.get(du.getDepartmentalUnitId());
            logger.debug("取当前机构得到的缓存中的机构是:" + cu);
            if (cu == null) {
                IOrganizationService orgService = (IOrganizationService) SpringBeanHolder
                        .getBean("orgService");
                cu = orgService.getCentralUnitByDepartmentId(du.getDepartmentalUnitId());
                logger.debug("取当前机构得到的数据库中的机构是:" + cu);
                // A missing organization is not cached and is looked up again on the next call.
                if (cu == null)
                    return null;
                else {
                    unitMap.put(du.getDepartmentalUnitId(), cu);
                    return cu;

                }
            }
            // 不为空直接返回
            else {
                return cu;
            }

        }
    }

    /**
     * Gives null, not "", when no organization is found, unlike getCurrentDepartmentId.
     */
    public static String getCurrentUnitId() {
        CentralUnit cu = getCurrentUnit();
        if (cu != null)
            return cu.getCentralUnitId().toString();
        return null;
    }

    public static String getCurrentUnitName() {
        CentralUnit cu = getCurrentUnit();
        if (cu != null)
            return cu.getName();
        return null;
    }

    /**
     * 取当前用户所有的资源菜单
     * 
     * @return 用户可以访问的资源路径
     */
    public static String getUserResource() {
        SecurityUser su = SecurityUserHolder.getCurrentUser();
        if (su == null) {
            return "";
        }
        com.base.security.service.SecurityManager seManager = (com.base.security.service.SecurityManager) SpringBeanHolder.getBean("securityManager");
        // Returns whatever the securityManager bean reports for the user's id; with no user the
        // result is "".
        return seManager.getResourceOfUser(su.getUserId());
    }

    /**
     * 清空部门缓存
     * 
     */
    public static void reloadDepartments() {
        // Only the department cache is cleared; the organization cache keyed by department id is
        // kept.
        deptMap.clear();
    }

}
