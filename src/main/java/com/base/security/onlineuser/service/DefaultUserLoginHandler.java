/*
 * Backs the abstract login handler with two DAOs: ended sessions are inserted through
 * onlineUserDao and each new peak through maxOnlineUserDao. Both DAOs must be injected through the
 * setters before use.
 */
package com.base.security.onlineuser.service;

import com.base.security.onlineuser.entity.MaxOnlineUser;
import com.base.security.onlineuser.entity.OnlineUser;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultUserLoginHandler extends AbstractUserLoginHandler {
	private final static Log logger = LogFactory
			.getLog(DefaultUserLoginHandler.class);

	private IOnlineUserDao onlineUserDao;

	private IMaxOnlineUserDao maxOnlineUserDao;

	@Override
	public void persistOnlineUser(OnlineUser ou) {
		// Inserts a new row for each ended session passed in.
		onlineUserDao.insert(ou);
	}

	@Override
	public MaxOnlineUser getHistoryMaxOnlineUser() {
		// Takes the first row of the named query as the historical peak, or null when there are no
		// rows. Which row comes first depends on that query's ordering.
		List<MaxOnlineUser> all = maxOnlineUserDao.findAllByNamedQuery(
				"maxOnlineUser.getAll", new Object[] {});
		if (all.isEmpty()) {
			return null;
		} else {
			return all.get(0);
		}
	}

	@Override
	public void persistMaxOnlineUser(MaxOnlineUser maxUser) {
		maxOnlineUserDao.insert(maxUser);
	}

	public IOnlineUserDao getOnlineUserDao() {
		return onlineUserDao;
	}

	public void setOnlineUserDao(IOnlineUserDao onlineUserDao) {
		this.onlineUserDao = onlineUserDao;
	}

	public IMaxOnlineUserDao getMaxOnlineUserDao() {
		return maxOnlineUserDao;
	}

	public void setMaxOnlineUserDao(IMaxOnlineUserDao maxOnlineUserDao) {
		this.maxOnlineUserDao = maxOnlineUserDao;
	}

}
