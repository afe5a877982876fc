/*
 * Supplies Spring Security with the roles each request URL requires. At startup it builds a
 * matcher, Ant or regex and case-sensitive or not, then loads a URL-pattern-to-roles table from
 * SecurityManager. ROLE_ADMIN is appended to every entry. reloadConfigAttribute rebuilds that
 * table and swaps it in whole. getAttributes returns the roles of the first pattern that matches,
 * or ROLE_BASIC when none does.
 */
package com.base.security.interceptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.util.AntUrlPathMatcher;
import org.springframework.security.web.util.RegexUrlPathMatcher;
import org.springframework.security.web.util.UrlMatcher;
import org.springframework.util.StringUtils;

import com.base.security.SecurityConst;
import com.base.security.entity.SecurityRole;
import com.base.security.service.SecurityManager;

public class BPFilterInvocationSecurityMetadataSource implements
		FilterInvocationSecurityMetadataSource, InitializingBean {

	private SecurityManager securityManager;


	/**
	 * Static and shared by every instance. Reload replaces the reference instead of mutating the
	 * map, so a reader iterates either the old table or the new one, never a mix of both.
	 */
	private static volatile Map<String, List<ConfigAttribute>> urlMap = new ConcurrentHashMap<String, List<ConfigAttribute>>();

	private UrlMatcher urlMatcher;

    private boolean useAntPath = true;
    private boolean lowercaseComparisons = true;

    public void setUseAntPath(boolean useAntPath) {
        this.useAntPath = useAntPath;
    }

    public void setLowercaseComparisons(boolean lowercaseComparisons) {
        this.lowercaseComparisons = lowercaseComparisons;
    }

    /**
     * Only the non-default case flag is set explicitly: Ant matching lowercases URLs by default
     * and regex matching does not. Both properties must be set before this method runs, and the
     * security manager must be injected, because the table is loaded here.
     */
    public void afterPropertiesSet() throws Exception {
        urlMatcher = new RegexUrlPathMatcher();
        if (useAntPath) {
            urlMatcher = new AntUrlPathMatcher();
        }

        if (lowercaseComparisons) {
            if (!useAntPath) {
                ((RegexUrlPathMatcher)urlMatcher).setRequiresLowerCaseUrl(true);
            }
        } else {
            if (useAntPath) {
                ((AntUrlPathMatcher)urlMatcher).setRequiresLowerCaseUrl(false);
            }
        }
        initConfigAttribute(urlMap);
    }

	/**
	 * Adds each entry to the given map without clearing it first. For example, "ROLE_A,ROLE_B"
	 * becomes [ROLE_A, ROLE_B, ROLE_ADMIN], and an empty string becomes [ROLE_ADMIN] alone.
	 */
	private void initConfigAttribute(Map<String, List<ConfigAttribute>> map) {
        Map<String, String> urlAuthorities = securityManager
                .loadUrlAuthorities();
        for (Map.Entry<String, String> entry : urlAuthorities.entrySet()) {
            String roles = "".equals(entry.getValue())?SecurityConst.ROLE_ADMIN:entry.getValue()+","+SecurityConst.ROLE_ADMIN;
            map.put(entry.getKey(), SecurityConfig
                    .createList(StringUtils.commaDelimitedListToStringArray(roles)));
        }
	}

    /**
     * Builds a complete new map before the single assignment at the end, so concurrent
     * getAttributes calls never see a half-filled table. The local urlMap shadows the static
     * field, which is why the assignment names the class.
     */
    public void reloadConfigAttribute(){
        securityManager.reloadUrlAuthorities();
        Map<String, String> urlAuthorities = securityManager
                .loadUrlAuthorities();
        Map<String, List<ConfigAttribute>> urlMap = new HashMap<String, List<ConfigAttribute>>();
        for (Map.Entry<String, String> entry : urlAuthorities.entrySet()) {
            String roles = "".equals(entry.getValue())?SecurityConst.ROLE_ADMIN:entry.getValue()+","+SecurityConst.ROLE_ADMIN;
            urlMap.put(entry.getKey(), SecurityConfig
                    .createList(StringUtils.commaDelimitedListToStringArray(roles)));
        }
        BPFilterInvocationSecurityMetadataSource.urlMap = urlMap;
    }

	/**
	 * Reads straight from the security manager rather than from urlMap and returns a flat list.
	 * ROLE_ADMIN and any shared roles appear once per URL entry.
	 */
	public Collection<ConfigAttribute> getAllConfigAttributes() {
		Map<String, String> urlAuthorities = securityManager
                .loadUrlAuthorities();
		List<ConfigAttribute> result = new ArrayList<ConfigAttribute>();
        for (Map.Entry<String, String> entry : urlAuthorities.entrySet()) {
            String roles = "".equals(entry.getValue())?SecurityConst.ROLE_ADMIN:entry.getValue()+","+SecurityConst.ROLE_ADMIN;
            result.addAll(SecurityConfig
                    .createList(StringUtils.commaDelimitedListToStringArray(roles)));
        }
		return result;
	}

	/**
	 * The pattern is compiled again on every call. When several patterns match, the winner depends
	 * on the map's iteration order, not on any ranking.
	 */
	public List<ConfigAttribute> getAttributes(Object object)
			throws IllegalArgumentException {
		String uri = ((FilterInvocation) object).getRequestUrl();

	    for ( Map.Entry<String, List<ConfigAttribute>> entry : urlMap.entrySet() ) {
            String url = entry.getKey();
            if (urlMatcher.pathMatchesUrl(urlMatcher.compile(url), uri)) {
                return entry.getValue();
            }
        }
		return SecurityConfig.createSingleAttributeList(SecurityRole.ROLE_PRIFIX+"BASIC");
	}

	/**
	 * Only web filter invocations are handled, matching the cast in getAttributes.
	 */
	public boolean supports(Class<?> clazz) {
		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	public SecurityManager getSecurityManager() {
		return securityManager;
	}

	public void setSecurityManager(SecurityManager securityManager) {
		this.securityManager = securityManager;
	}
}
