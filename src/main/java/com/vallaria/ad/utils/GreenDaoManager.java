/*
 * Keeps one process-wide DaoSession over the ad config database. The first init call creates it
 * and later calls reuse it; getDaoSession returns null until then.
 */
package com.vallaria.ad.utils;

import android.app.Application;

import com.vallaria.ad.gen.AdConfigListBeanDao;
import com.vallaria.ad.gen.AdSourceConfigListBeanDao;
import com.vallaria.ad.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the ad config database "yoyo_ad.db" with its two tables; null session until init.
 */
public class GreenDaoManager {
    private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    private DaoSession daoSession;

    public static GreenDaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // Together with synchronized, this check turns repeated init calls, even from several
        // threads, into no-ops.
        if (daoSession != null) {
            return;
        }
        // onCreate runs only when the database file does not exist yet; it creates both tables at
        // version 1.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(app, "yoyo_ad.db", 1) {
            @Override
            public void onCreate(Database db) {
                AdConfigListBeanDao.createTable(db, false);
                AdSourceConfigListBeanDao.createTable(db, false);
            }
        };
        // getWritableDb opens, and if needed creates, the database on the calling thread.
        daoSession = new DaoSession(helper.getWritableDb(), IdentityScopeType.Session);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
