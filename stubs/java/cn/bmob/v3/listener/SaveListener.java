// Stand-in for Bmob SDK v3's SaveListener: gets the new objectId (or the user) after a save, sign-up or login.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
