// Stand-in for Bmob SDK v3's QueryListener: gets the one row getObject found.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}
