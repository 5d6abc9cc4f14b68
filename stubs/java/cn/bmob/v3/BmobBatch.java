// Stand-in for Bmob SDK v3's BmobBatch: inserts or updates a list of objects in one go, one
// BatchResult per object.
package cn.bmob.v3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<>();
    private final List<BmobObject> updates = new ArrayList<>();

    public BmobBatch insertBatch(List<BmobObject> objects) {
        inserts.addAll(objects);
        return this;
    }

    public BmobBatch updateBatch(List<BmobObject> objects) {
        updates.addAll(objects);
        return this;
    }

    /**
     * Every step runs at once on the caller's thread against the device store; only the listener
     * call is posted to the main thread.
     */
    public void doBatch(QueryListListener<BatchResult> listener) {
        List<BatchResult> results = new ArrayList<>();
        Set<String> tables = new HashSet<>();
        for (BmobObject o : inserts) {
            o.insert();
            tables.add(o.getTableName());
            results.add(new BatchResult(o.getObjectId(), o.getCreatedAt(), null, null));
        }
        for (BmobObject o : updates) {
            BmobException e = o.modify(o.getObjectId());
            tables.add(o.getTableName());
            results.add(new BatchResult(o.getObjectId(), null, e == null ? o.getUpdatedAt() : null, e));
        }
        for (String t : tables) {
            Bmob.save(t);
        }
        Bmob.post(() -> listener.done(results, null));
    }
}
