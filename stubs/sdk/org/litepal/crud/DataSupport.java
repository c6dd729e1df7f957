// Stand-in for LitePal's DataSupport: base class of stored models, with static CRUD helpers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.util.List;

/**
 * Models extend this class; see {@link TableSchema} for how fields map to columns. Conditions
 * are a SQL selection followed by its {@code ?} arguments, e.g.
 * {@code where("type = ? and continent = ?", "2", "1")}; values are always bound as parameters.
 * Instances may be built by reflection or Gson: the only state kept here is a transient row id.
 */
public class DataSupport {

    private static final String TAG = "LitePal";

    /** Row id once saved or loaded; 0 means not stored yet. Transient so Gson ignores it. */
    private transient long litePalRowId;

    protected DataSupport() {
    }

    /** Inserts this object, or updates its row if it was saved or loaded before. */
    public synchronized boolean save() {
        TableSchema schema = TableSchema.of(getClass());
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            TableSchema.ensure(db, getClass());
            ContentValues values = schema.toValues(this);
            String table = TableSchema.quote(schema.table);
            if (litePalRowId > 0) {
                int n = values.size() == 0 ? 1 : db.update(table, values, TableSchema.ID + " = ?",
                        new String[] {String.valueOf(litePalRowId)});
                if (n > 0) {
                    return true;
                }
            }
            long id = db.insertOrThrow(table, TableSchema.ID, values);
            assignRowId(id);
            schema.writeIdField(this, id);
            return id > 0;
        } catch (SQLException e) {
            Log.e(TAG, "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /** Deletes this object's row, if it was saved or loaded; returns the count. */
    public synchronized int delete() {
        if (litePalRowId <= 0) {
            return 0;
        }
        int n = deleteAll(getClass(), TableSchema.ID + " = ?", String.valueOf(litePalRowId));
        litePalRowId = 0;
        return n;
    }

    /** Sets this object's fields that differ from their defaults (null, 0, false) on the matching rows. */
    public synchronized int updateAll(String... conditions) {
        ContentValues values = TableSchema.of(getClass()).toValues(this);
        for (String key : new java.util.ArrayList<String>(values.keySet())) {
            Object v = values.get(key);
            if (v == null || (v instanceof Number && ((Number) v).doubleValue() == 0)) {
                values.remove(key);
            }
        }
        return updateAll(getClass(), values, conditions);
    }

    void assignRowId(long id) {
        this.litePalRowId = id;
    }

    /** Deletes the rows matching the conditions (all rows when none); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        TableSchema schema = TableSchema.of(modelClass);
        SQLiteDatabase db = LitePal.getDatabase();
        TableSchema.ensure(db, modelClass);
        String selection = ClusterQuery.selection(conditions);
        return db.delete(TableSchema.quote(schema.table), selection == null ? "1" : selection,
                ClusterQuery.selectionArgs(conditions));
    }

    /** Sets the given columns on the rows matching the conditions (all rows when none). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        TableSchema schema = TableSchema.of(modelClass);
        SQLiteDatabase db = LitePal.getDatabase();
        TableSchema.ensure(db, modelClass);
        return db.update(TableSchema.quote(schema.table), values, ClusterQuery.selection(conditions),
                ClusterQuery.selectionArgs(conditions));
    }

    /** All rows, or only those with the given ids, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return ClusterQuery.query(modelClass, null, null);
        }
        StringBuilder sel = new StringBuilder(TableSchema.ID).append(" IN (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            sel.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = sel.append(')').toString();
        return ClusterQuery.query(modelClass, conditions, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }
}
