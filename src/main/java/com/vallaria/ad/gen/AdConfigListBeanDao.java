/*
 * Maps AdConfigListBean rows to and from the AD_CONFIG_LIST_BEAN SQLite table for greenDAO. Each
 * column has one ordinal that must agree in four places: the Properties entry, the CREATE TABLE
 * column order, the statement bind index (ordinal + 1) and the cursor read position (offset +
 * ordinal). The id column is the key. On insert a null id is left unbound, and the row id SQLite
 * assigns is copied back into the entity. Nullable Long and String fields become nullable columns,
 * while int fields become NOT NULL columns.
 */
package com.vallaria.ad.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallaria.ad.bean.AdConfigListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "AD_CONFIG_LIST_BEAN", written in the form greenDAO's generator gives.
 */
public class AdConfigListBeanDao extends AbstractDao<AdConfigListBean, Long> {

    /**
     * Must equal the table name written in the createTable statement.
     */
    public static final String TABLENAME = "AD_CONFIG_LIST_BEAN";

    /**
     * Properties of entity AdConfigListBean, for queries.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Only Id is the key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, Long.class, "adId", false, "AD_ID");
        public final static Property AdPlaceId = new Property(2, String.class, "adPlaceId", false, "AD_PLACE_ID");
        /**
         * From here to EndTime the fields are primitive int, which is why createTable declares
         * them NOT NULL and the readers use getInt without a null check.
         */
        public final static Property AdPositionConfigId = new Property(3, int.class, "adPositionConfigId", false, "AD_POSITION_CONFIG_ID");
        public final static Property AdSourceId = new Property(4, int.class, "adSourceId", false, "AD_SOURCE_ID");
        public final static Property PositionType = new Property(5, int.class, "positionType", false, "POSITION_TYPE");
        public final static Property Weight = new Property(6, int.class, "weight", false, "WEIGHT");
        public final static Property StartTime = new Property(7, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, int.class, "endTime", false, "END_TIME");
    }

    /**
     * Built by DaoSession, which passes a config whose identity scope is already set.
     */
    public AdConfigListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when the table already exists; with true, a
        // repeated call changes nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_CONFIG_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"AD_ID\" INTEGER," +
                "\"AD_PLACE_ID\" TEXT," +
                "\"AD_POSITION_CONFIG_ID\" INTEGER NOT NULL ," +
                "\"AD_SOURCE_ID\" INTEGER NOT NULL ," +
                "\"POSITION_TYPE\" INTEGER NOT NULL ," +
                "\"WEIGHT\" INTEGER NOT NULL ," +
                "\"START_TIME\" INTEGER NOT NULL ," +
                "\"END_TIME\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdConfigListBean entity) {
        // Clearing first keeps values from an earlier bind out of this row. A null id, adId or
        // adPlaceId is then simply left unbound and goes in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // An unbound _id lets SQLite choose the row id for this INTEGER PRIMARY KEY column,
            // and updateKeyAfterInsert then stores it in the entity.
            stmt.bindLong(1, id);
        }
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
        String adPlaceId = entity.getAdPlaceId();
        if (adPlaceId != null) {
            stmt.bindString(3, adPlaceId);
        }
        // The bind index is the ordinal plus one; for example, Weight (ordinal 6) binds at index
        // 7.
        stmt.bindLong(4, entity.getAdPositionConfigId());
        stmt.bindLong(5, entity.getAdSourceId());
        stmt.bindLong(6, entity.getPositionType());
        stmt.bindLong(7, entity.getWeight());
        stmt.bindLong(8, entity.getStartTime());
        stmt.bindLong(9, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdConfigListBean entity) {
        // Performs the same bindings as the DatabaseStatement overload, but for the plain Android
        // statement; the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
        String adPlaceId = entity.getAdPlaceId();
        if (adPlaceId != null) {
            stmt.bindString(3, adPlaceId);
        }
        stmt.bindLong(4, entity.getAdPositionConfigId());
        stmt.bindLong(5, entity.getAdSourceId());
        stmt.bindLong(6, entity.getPositionType());
        stmt.bindLong(7, entity.getWeight());
        stmt.bindLong(8, entity.getStartTime());
        stmt.bindLong(9, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the given offset, the same place readEntity reads the id from.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdConfigListBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the ordinals, so offset + 6 is WEIGHT. Only the three
        // nullable columns need a null-checked read.
        return new AdConfigListBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, AdConfigListBean entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor form above; a
        // change to one must be made to the other.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAdPlaceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdPositionConfigId(cursor.getInt(offset + 3));
        entity.setAdSourceId(cursor.getInt(offset + 4));
        entity.setPositionType(cursor.getInt(offset + 5));
        entity.setWeight(cursor.getInt(offset + 6));
        entity.setStartTime(cursor.getInt(offset + 7));
        entity.setEndTime(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdConfigListBean entity, long rowId) {
        // Writes the SQLite row id into the entity so that later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdConfigListBean entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdConfigListBean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has a setter for every column, and updateKeyAfterInsert and the
        // refilling readEntity use them.
        return true;
    }
}
