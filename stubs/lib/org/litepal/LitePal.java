// Stand-in for LitePal 1.x LitePal: holds the context and the database in use ("newchat.db" until use() switches it).
// Every database operation of DataSupport runs under this class's lock, so use() never closes a database in use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DEFAULT_NAME = "newchat";
    private static Context sContext;
    private static String sDbName = DEFAULT_NAME;
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDbName = DEFAULT_NAME;
        sDatabase = null;
    }

    /**
     * Switches every later operation to the given database; tables are made there as they are used.
     */
    public static synchronized void use(LitePalDB litePalDB) {
        if (!litePalDB.getDbName().equals(sDbName)) {
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close();
            }
            sDatabase = null;
            sDbName = litePalDB.getDbName();
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(sDbName + ".db", Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
