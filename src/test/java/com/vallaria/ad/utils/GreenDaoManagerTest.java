/*
 * Round-trips ad configuration rows through the greenDAO tables that GreenDaoManager opens. Rows
 * are written, the cached entities are dropped, and the rows are read back by query and by
 * loadAll, so the values come from the database. The expected toString also fixes the field order
 * of a config row and shows that sort, which the nine-argument constructor does not take, reads
 * back as 0.
 */
package com.vallaria.ad.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.gen.AdConfigListBeanDao;
import com.vallaria.ad.gen.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoManagerTest {

    @Test
    public void configRowsRoundTripThroughBothTables() {
        // The manager is given the Robolectric application before its session is read.
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();

        // insertOrReplaceInTx writes both rows in one transaction and replaces any row with the
        // same key rather than adding a second one.
        session.getAdConfigListBeanDao().insertOrReplaceInTx(Arrays.asList(
                new AdConfigListBean(1L, 101L, "37_1", 5, 6, 1, 100, 20200101, 20991231),
                new AdConfigListBean(2L, 102L, "945", 7, 3, 2, 50, 20200101, 20991231)));
        session.getAdSourceConfigListBeanDao().insertOrReplaceInTx(Collections.singletonList(new AdSourceConfigListBean(1L, 6, "app6")));
        // detachAll empties each DAO's identity scope, so the reads below build new entities from
        // the stored rows instead of handing back the instances just inserted.
        session.getAdConfigListBeanDao().detachAll();
        session.getAdSourceConfigListBeanDao().detachAll();

        List<AdConfigListBean> rows = session.getAdConfigListBeanDao().queryBuilder()
                .where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(5)).list();
        assertEquals(1, rows.size());
        assertEquals("AdConfigListBean{id=1, adId=101, adPlaceId='37_1', adPositionConfigId=5, adSourceId=6, positionType=1, "
                + "weight=100, startTime=20200101, endTime=20991231, sort=0}", rows.get(0).toString());
        AdSourceConfigListBean source = session.getAdSourceConfigListBeanDao().loadAll().get(0);
        assertEquals(6, source.getAdSourceId());
        assertEquals("app6", source.getAppId());
    }
}
