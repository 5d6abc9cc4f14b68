// Stand-in for Glide's RequestBuilder: into(view) shows the model, a drawable resource id, through the
// transformation applied.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private final Context context;
    private final Object model;
    private Transformation transformation;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        transformation = options.transformation;
        return this;
    }

    public void into(ImageView view) {
        // Only a drawable resource id can be loaded here, and any other model fails this cast,
        // whereas Glide also loads urls, files, Uris and more, and does so asynchronously.
        Drawable d = context.getDrawable((Integer) model);
        if (transformation == null || d == null || d.getIntrinsicWidth() <= 0) {
            view.setImageDrawable(d);
            return;
        }
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        view.setImageBitmap(transformation.transform(b));
    }
}
