// Stand-in for Bmob SDK v3's FetchUserInfoListener: gets the current user as stored.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class FetchUserInfoListener<T> {
    public abstract void done(T user, BmobException e);
}
