package com.dao;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's xUtils database, opened once and shared.
 */
public class DBManagerXutils {
    private static final String DB_NAME = "appfactory.db";
    private static final int DB_VERSION = 1;

    private static DbManager dbManager;

    public static synchronized DbManager getDbManager() {
        if (dbManager == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            try {
                dbManager = x.getDb(config);
            } catch (DbException e) {
                throw new IllegalStateException("cannot open " + DB_NAME, e);
            }
        }
        return dbManager;
    }
}
