/*
 * Builds the ad config database's two DAOs over one Database and registers each one under its
 * entity class, so that session-level calls reach the right DAO. Both DAOs get the same identity
 * scope type.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdSourceConfigListBean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of the ad config database.
 */
public class DaoSession extends AbstractDaoSession {

    private final AdConfigListBeanDao adConfigListBeanDao;
    private final AdSourceConfigListBeanDao adSourceConfigListBeanDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        DaoConfig adConfigListBeanDaoConfig = new DaoConfig(db, AdConfigListBeanDao.class);
        // Each DAO config gets its own identity scope of the given type, so cached entities are
        // kept per table.
        adConfigListBeanDaoConfig.initIdentityScope(type);
        DaoConfig adSourceConfigListBeanDaoConfig = new DaoConfig(db, AdSourceConfigListBeanDao.class);
        adSourceConfigListBeanDaoConfig.initIdentityScope(type);

        adConfigListBeanDao = new AdConfigListBeanDao(adConfigListBeanDaoConfig, this);
        adSourceConfigListBeanDao = new AdSourceConfigListBeanDao(adSourceConfigListBeanDaoConfig, this);

        // Registration maps each entity class to its DAO; an entity of an unregistered class has
        // no DAO in this session.
        registerDao(AdConfigListBean.class, adConfigListBeanDao);
        registerDao(AdSourceConfigListBean.class, adSourceConfigListBeanDao);
    }

    public AdConfigListBeanDao getAdConfigListBeanDao() {
        return adConfigListBeanDao;
    }

    public AdSourceConfigListBeanDao getAdSourceConfigListBeanDao() {
        return adSourceConfigListBeanDao;
    }
}
