// Stand-in for LitePal's LitePal entry point: init with a Context, config from assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.litepal.crud.TableSchema;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the application context and the one SQLite database. The config is read from
 * {@code assets/litepal.xml}:
 * {@code <litepal><dbname value="x"/><version value="1"/><list><mapping class="a.B"/></list></litepal>}.
 * ".db" is appended to a name without it. Mapped classes get their tables when the database is
 * first opened; any other DataSupport subclass gets its table on first use. Schema changes are
 * handled by adding missing columns; nothing is dropped.
 */
public class LitePal {

    private static final String TAG = "LitePal";
    private static final String CONFIG_ASSET = "litepal.xml";
    private static final String DEFAULT_DB_NAME = "litepal.db";

    private static Context appContext;
    private static OpenHelper helper;
    private static List<String> mappings = Collections.emptyList();

    private LitePal() {
    }

    /** Call once from Application.onCreate(); a different context resets the database handle. */
    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        appContext = app;
    }

    /** The open database, created on first call. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (helper == null) {
            Config config = readConfig(appContext);
            mappings = config.mappings;
            helper = new OpenHelper(appContext, config.dbName, config.version);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Mapped tables are checked on every call, not only when the version rises as in LitePal,
        // and columns are only ever added, while LitePal's upgrade also drops those of removed
        // fields.
        for (String name : mappings) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, appContext.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "mapped class not found: " + name);
                continue;
            }
            if (DataSupport.class.isAssignableFrom(cls)) {
                TableSchema.ensure(db, cls);
            } else {
                Log.w(TAG, "mapped class does not extend DataSupport: " + name);
            }
        }
        return db;
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are created by TableSchema.ensure
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // missing columns are added by TableSchema.ensure
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // keep the data; the schema is only ever extended
        }
    }

    private static final class Config {
        String dbName = DEFAULT_DB_NAME;
        int version = 1;
        List<String> mappings = new ArrayList<String>();
    }

    private static Config readConfig(Context context) {
        InputStream in;
        try {
            in = context.getAssets().open(CONFIG_ASSET);
        } catch (IOException e) {
            // A missing litepal.xml falls back to litepal.db here, while LitePal itself throws an
            // exception saying the file is missing.
            Log.w(TAG, "assets/" + CONFIG_ASSET + " not found; using " + DEFAULT_DB_NAME);
            return new Config();
        }
        try {
            return parseConfig(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static Config parseConfig(InputStream in) {
        Config config = new Config();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equalsIgnoreCase(tag)) {
                    String v = attr(parser, "value");
                    if (v != null && !v.isEmpty()) {
                        config.dbName = v.toLowerCase(java.util.Locale.ROOT).endsWith(".db") ? v : v + ".db";
                    }
                } else if ("version".equalsIgnoreCase(tag)) {
                    String v = attr(parser, "value");
                    if (v != null) {
                        try {
                            // A version below 1 is raised to 1 here, and an unparsable one is only
                            // logged, while LitePal rejects a version below 1 with an exception.
                            config.version = Math.max(1, Integer.parseInt(v.trim()));
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "bad version in " + CONFIG_ASSET + ": " + v);
                        }
                    }
                } else if ("mapping".equalsIgnoreCase(tag)) {
                    String v = attr(parser, "class");
                    if (v != null && !v.trim().isEmpty()) {
                        config.mappings.add(v.trim());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot parse assets/" + CONFIG_ASSET, e);
        }
        return config;
    }

    private static String attr(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equalsIgnoreCase(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
