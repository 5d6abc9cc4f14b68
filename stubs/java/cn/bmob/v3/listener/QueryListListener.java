// Stand-in for Bmob SDK v3's QueryListListener: gets a list result (the batch results).
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
