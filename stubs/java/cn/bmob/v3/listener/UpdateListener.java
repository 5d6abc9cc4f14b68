// Stand-in for Bmob SDK v3's UpdateListener: told when an update or delete is done.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
