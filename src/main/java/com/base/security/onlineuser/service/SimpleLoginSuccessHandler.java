package com.base.security.onlineuser.service;

import com.base.security.entity.SecurityUser;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;

/**
 * Records each form log-in with the login handler. The loginId is the id of the HTTP session the
 * log-in leaves; it is kept as the principal's saltValue, which SimpleLogoutSuccessHandler hands
 * to userLogout.
 */
public class SimpleLoginSuccessHandler extends SavedRequestAwareAuthenticationSuccessHandler {

	private UserLoginHandler userLoginHandler;

	public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
			Authentication authentication) throws ServletException, IOException {
		SecurityUser su = (SecurityUser) authentication.getPrincipal();
		String loginId = request.getSession().getId();
		su.setSaltValue(loginId);
		userLoginHandler.userLogin(loginId, su.getUsername(), request.getRemoteAddr());

		// The redirect after log-in happens only after the login is recorded.
		super.onAuthenticationSuccess(request, response, authentication);
	}

	public UserLoginHandler getUserLoginHandler() {
		return userLoginHandler;
	}

	public void setUserLoginHandler(UserLoginHandler userLoginHandler) {
		this.userLoginHandler = userLoginHandler;
	}

}
