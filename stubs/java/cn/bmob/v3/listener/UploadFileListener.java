// Stand-in for Bmob SDK v3's UploadFileListener: told of a file upload's progress and end.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {
    public abstract void done(BmobException e);

    public void onProgress(Integer value) {
    }
}
