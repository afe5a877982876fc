/*
 * Spring Security logout callback that ends the user's tracked session. It then lets the parent
 * class work out the target URL and redirect the response.
 */
package com.base.security.onlineuser.service;

import com.base.security.entity.SecurityUser;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AbstractAuthenticationTargetUrlRequestHandler;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

public class SimpleLogoutSuccessHandler extends
		AbstractAuthenticationTargetUrlRequestHandler implements LogoutSuccessHandler {

	private final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Must be injected before any logout, or a logout with a principal throws
	 * NullPointerException.
	 */
	private UserLoginHandler userLoginHandler;
	
	public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException,
			ServletException {
		// A log-out after the session has expired comes with no authentication.
		SecurityUser su = authentication == null ? null : (SecurityUser) authentication.getPrincipal();
		if(su != null){
			// The salt value serves as the login id here. It must match the id given to userLogin,
			// or userLogout finds nothing and returns.
			String loginId = su.getSaltValue();
			userLoginHandler.userLogout(loginId);
		}
	
		// Runs whether or not a user was found, so the redirect happens on every logout.
		super.handle(request, response, authentication);
	}
	
	public UserLoginHandler getUserLoginHandler() {
		return userLoginHandler;
	}

	public void setUserLoginHandler(UserLoginHandler userLoginHandler) {
		this.userLoginHandler = userLoginHandler;
	}
	
}
