// Stand-in for LitePal's ClusterQuery: a chained query (where / limit / offset) ended by find().
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ClusterQuery {

    private String[] conditions;
    private int limit = -1;
    private int offset = -1;

    ClusterQuery() {
    }

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    /** Runs the query; rows are in id order and the returned list is a fresh ArrayList. */
    public <T> List<T> find(Class<T> modelClass) {
        // Rows come back sorted by id here; LitePal's own find() adds no ORDER BY unless order()
        // was called, so SQLite decides the row order there.
        return query(modelClass, conditions, limitClause(limit, offset));
    }

    static String limitClause(int limit, int offset) {
        if (limit < 0 && offset <= 0) {
            return null;
        }
        String count = limit < 0 ? String.valueOf(Long.MAX_VALUE) : String.valueOf(limit);
        return offset > 0 ? offset + "," + count : count;
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        TableSchema schema = TableSchema.of(modelClass);
        SQLiteDatabase db = LitePal.getDatabase();
        TableSchema.ensure(db, modelClass);
        String selection = selection(conditions);
        String[] args = selectionArgs(conditions);
        List<T> result = new ArrayList<T>();
        Cursor c = db.query(TableSchema.quote(schema.table), null, selection, args, null, null,
                TableSchema.ID, limit);
        try {
            Map<String, Integer> index = TableSchema.columnIndex(c);
            while (c.moveToNext()) {
                result.add(schema.fromCursor(c, index));
            }
        } finally {
            c.close();
        }
        return result;
    }

    static String selection(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        if (selection(conditions) == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
