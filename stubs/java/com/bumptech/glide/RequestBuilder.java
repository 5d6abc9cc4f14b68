// Stand-in for Glide's RequestBuilder: into(view) shows the model: a resource directly, a file or content
// Uri decoded at once, an http(s) URL fetched on a background thread (placeholder meanwhile, error on failure).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private final Context context;
    private final Object model;
    private Transformation transformation;
    private int placeholder;
    private int error;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        transformation = options.transformation;
        return this;
    }

    public RequestBuilder placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestBuilder error(int resId) {
        error = resId;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            Drawable d = context.getDrawable((Integer) model);
            if (transformation == null || d == null || d.getIntrinsicWidth() <= 0) {
                view.setImageDrawable(d);
            } else {
                Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, b.getWidth(), b.getHeight());
                d.draw(new Canvas(b));
                show(view, b);
            }
            return;
        }
        Uri uri = model instanceof File ? Uri.fromFile((File) model)
                : model instanceof Uri ? (Uri) model : Uri.parse(String.valueOf(model));
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        if (!scheme.startsWith("http")) {
            show(view, decode(uri));
            return;
        }
        if (placeholder != 0) view.setImageResource(placeholder);
        new Thread(() -> {
            Bitmap b = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
                try (InputStream in = c.getInputStream()) {
                    b = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
            }
            Bitmap result = b;
            new Handler(Looper.getMainLooper()).post(() -> show(view, result));
        }).start();
    }

    private Bitmap decode(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return BitmapFactory.decodeFile(uri.getPath());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void show(ImageView view, Bitmap b) {
        if (b == null) {
            if (error != 0 || placeholder != 0) view.setImageResource(error != 0 ? error : placeholder);
            return;
        }
        view.setImageBitmap(transformation == null ? b : transformation.transform(b));
    }
}
