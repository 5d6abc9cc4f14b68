// Stand-in for Bmob SDK v3's BmobFile: "uploading" copies the file into the app's files dir
// (files/bmob/files) and getUrl() then gives its file:// URL.
package cn.bmob.v3.datatype;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.UUID;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

public class BmobFile implements Serializable {
    private String filename;
    private String url;
    private transient File file;

    public BmobFile(File file) {
        this.file = file;
        filename = file.getName();
    }

    /**
     * Copies the file synchronously on the caller's thread and reports only progress 100, whereas
     * the SDK uploads to Bmob's servers and reports progress as it goes.
     */
    public void uploadblock(UploadFileListener listener) {
        BmobException error = null;
        try {
            File dir = new File(Bmob.getApplicationContext().getFilesDir(), "bmob/files");
            dir.mkdirs();
            File copy = new File(dir, UUID.randomUUID().toString().substring(0, 8) + "_" + filename);
            Files.copy(file.toPath(), copy.toPath());
            url = Uri.fromFile(copy).toString();
        } catch (Exception e) {
            error = new BmobException(9015, "upload failed: " + e);
        }
        BmobException err = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (err == null) {
                listener.onProgress(100);
            }
            listener.done(err);
        });
    }

    public String getUrl() {
        return url;
    }
}
