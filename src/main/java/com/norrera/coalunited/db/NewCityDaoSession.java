/*
 * Builds the session's one NewCityDao from a private copy of the master's config, so each session
 * keeps its own entity cache.
 */
package com.norrera.coalunited.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class NewCityDaoSession extends AbstractDaoSession {

	private final DaoConfig cityDaoConfig;

	private final NewCityDao cityDao;

	public NewCityDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The config is cloned so that initIdentityScope gives this session its own cache instead
		// of changing the master's shared config.
		cityDaoConfig = daoConfigMap.get(NewCityDao.class).clone();
		cityDaoConfig.initIdentityScope(type);

		cityDao = new NewCityDao(cityDaoConfig, this);

		registerDao(NewCity.class, cityDao);
	}

	public void clear() {
		// Empties this session's entity cache, so later loads build fresh objects from the
		// database.
		cityDaoConfig.getIdentityScope().clear();
	}

	public NewCityDao getCityDao() {
		return cityDao;
	}

}
