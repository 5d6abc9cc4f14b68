/*
 * Static helpers over the xUtils DbManager that save, delete, update and query DbOrderStatus rows
 * through one shared connection, fetched when the class loads. Each method catches DbException,
 * prints its stack trace and returns normally. A caller therefore learns of no failure, and find
 * hands back none of the rows it reads.
 */
package com.obsato.yifaexp.model.db;

import android.database.Cursor;

import cn.bmob.v3.BmobObject;

import com.obsato.yifaexp.utils.DBManager;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class OrderStatusDao extends BmobObject {
    /**
     * Obtained once in the static initializer, and every method goes through this same instance,
     * so DBManager must be able to supply its config before this class is first touched.
     */
    private static DbManager dbManager = DBManager.getDbManager().getConfig();

    /**
     * 增加数据
     */
    public static void add(DbOrderStatus dbOrderStatus) {
        try {
            dbManager.save(dbOrderStatus);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the given record; the conditional deletions that follow match that record only.
     */
    public static void delete(DbOrderStatus dbOrderStatus) {
        try {
            //删除单个
            dbManager.delete(dbOrderStatus);

            //符合条件全部删除
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("id", "=", dbOrderStatus.getId());
            dbManager.delete(DbOrderStatus.class, whereBuilder);

            //满足条件的全部删除
            WhereBuilder whereBuilder2 = WhereBuilder.b();
            // Both tests must hold: the record's id and its name.
            whereBuilder2.and("id", "=", dbOrderStatus.getId()).and("name", "=", dbOrderStatus.getName());
            dbManager.delete(DbOrderStatus.class, whereBuilder2);

            //满足条件的全部删除
            WhereBuilder whereBuilder3 = WhereBuilder.b();
            // Both tests must hold; the id alone limits it to the given record.
            whereBuilder3.and("id", "=", dbOrderStatus.getId()).and("name", "like", dbOrderStatus.getName());
            // With like, any % or _ in the name acts as a wildcard, so a name such as a_b also
            // matches axb under the same id.
            dbManager.delete(DbOrderStatus.class, whereBuilder3);

            // Android runs a raw statement only as its cursor is stepped, so the empty loop below
            // is what executes this DELETE with the bound id.
            SqlInfo sqlInfo = new SqlInfo("DELETE  FROM DbOrderStatus WHERE id = ?");
            sqlInfo.addBindArg(new KeyValue("id", dbOrderStatus.getId()));
            Cursor cursor = dbManager.execQuery(sqlInfo);
            while (cursor.moveToNext()) {
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            Cursor cursor = dbManager.execQuery("DELETE  FROM DbOrderStatus ");
            while (cursor.moveToNext()) {
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void update(DbOrderStatus dbOrderStatus) {
        try {
            // Inserts the record, or overwrites all its columns if it already exists; the column
            // update that follows then writes the same name again for that id.
            dbManager.saveOrUpdate(dbOrderStatus);

            WhereBuilder wb = WhereBuilder.b();
            wb.and("id", "=", dbOrderStatus.getId());
            KeyValue kv = new KeyValue("name", dbOrderStatus.getName());
            dbManager.update(DbOrderStatus.class, wb, kv);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void find() {
        try {
            // The results of all three queries are dropped, and the last two look only at id 1
            // whatever is stored.
            dbManager.findAll(DbOrderStatus.class);
            dbManager.selector(DbOrderStatus.class).where("id", "=", 1).findAll();//也可以,是复杂查询

            Cursor cursor = dbManager.execQuery("SELECT * FROM DbOrderStatus WHERE id = 1");
            while (cursor.moveToNext()) {
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
