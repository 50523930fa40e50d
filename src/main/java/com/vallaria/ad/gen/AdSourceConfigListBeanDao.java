/*
 * Maps AdSourceConfigListBean rows to and from the AD_SOURCE_CONFIG_LIST_BEAN table for greenDAO;
 * each row holds a key, an int source id and a text app id. The Properties ordinals fix both the
 * bind index (ordinal + 1) and the cursor read position (offset + ordinal), so the table, the
 * binders and the readers must keep one column order. A null id is left for SQLite to assign, and
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.vallaria.ad.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallaria.ad.bean.AdSourceConfigListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "AD_SOURCE_CONFIG_LIST_BEAN", written in the form greenDAO's generator gives.
 */
public class AdSourceConfigListBeanDao extends AbstractDao<AdSourceConfigListBean, Long> {

    /**
     * Must equal the table name in createTable.
     */
    public static final String TABLENAME = "AD_SOURCE_CONFIG_LIST_BEAN";

    /**
     * Properties of entity AdSourceConfigListBean, for queries.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive int, so its column is NOT NULL in the table and is read without a null
         * check.
         */
        public final static Property AdSourceId = new Property(1, int.class, "adSourceId", false, "AD_SOURCE_ID");
        public final static Property AppId = new Property(2, String.class, "appId", false, "APP_ID");
    }

    public AdSourceConfigListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for; without it, a second call fails on the
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_SOURCE_CONFIG_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"AD_SOURCE_ID\" INTEGER NOT NULL ," +
                "\"APP_ID\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdSourceConfigListBean entity) {
        // Clearing leaves unbound parameters NULL, so a null id or appId never carries over a
        // value from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Binds between the two nullable columns because its ordinal is 1, which gives index 2.
        stmt.bindLong(2, entity.getAdSourceId());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdSourceConfigListBean entity) {
        // Must bind exactly like the overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdSourceId());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdSourceConfigListBean readEntity(Cursor cursor, int offset) {
        // Reads offset, offset + 1 and offset + 2 in ordinal order, with a null check only on the
        // id and the app id.
        return new AdSourceConfigListBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, AdSourceConfigListBean entity, int offset) {
        // Refills an existing entity; keep it in step with the constructor form above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAdSourceId(cursor.getInt(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdSourceConfigListBean entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdSourceConfigListBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdSourceConfigListBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
