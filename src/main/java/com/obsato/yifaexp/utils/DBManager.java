/*
 * Builds an xUtils database handle for one fixed database file at version 1, with transactions
 * allowed, behind a lazily created single instance. Callers get the instance from getDbManager and
 * then call getConfig for a handle. The open, upgrade and table-creation listeners do nothing.
 */
package com.obsato.yifaexp.utils;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBManager {

    private static final String TAG = "DBManager";
    public static DBManager dbManager;//单例模式的初始化

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DBManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DBManager();
        }
        return dbManager;
    }

    private DBManager() {

    }

    public DbManager getConfig() {
        //初始化数据库信息
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("huifahuoUser.db") //创建数据库的名称
                .setDbVersion(1)    //数据库版本号
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                    }
                });
        // If x.getDb throws DbException, the stack trace is printed and the method returns null,
        // so callers must check for null.
        try {
            return x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
