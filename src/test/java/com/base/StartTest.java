package com.base;

import static org.junit.Assert.*;

import com.base.security.entity.SecurityUser;
import com.base.security.service.SecurityEntityManager;

import org.junit.Test;

public class StartTest {

	@Test
	public void contextStartsAndSavesAndFindsAUser() {
		SecurityEntityManager manager = TestContext.bean("securityEntityManager");
		SecurityUser user = new SecurityUser();
		user.setUsername(TestContext.unique("start"));
		user.setEnabled(true);
		manager.saveUser(user);
		assertEquals(user.getUserId(), manager.getUserByUsername(user.getUsername()).getUserId());
	}
}
