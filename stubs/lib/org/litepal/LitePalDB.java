// Stand-in for LitePal 1.x LitePalDB: names the database file that LitePal.use() switches to.
package org.litepal;

public class LitePalDB {

    private final String dbName;

    private LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    /**
     * A database with the default settings under another name (the file is dbName + ".db").
     */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName);
    }

    public String getDbName() {
        return dbName;
    }
}
