/*
 * Supplies the image picker's loader with Picasso, showing local files resized to the requested
 * box. Picasso's memory cache is skipped in both directions, and the preview and cache-clearing
 * callbacks do nothing.
 */
package com.obsato.yifaexp.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.obsato.yifaexp.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // path is a local file path wrapped as a file Uri; centerInside fits the whole image
        // within width×height, and NO_CACHE with NO_STORE skips both reading and writing Picasso's
        // memory cache, so each call decodes again.
        Picasso.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.icon_default1)
                .error(R.mipmap.ic_launcher2)
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    /**
     * Empty body, so this loader never fills the preview view.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {
        //Picasso 自带内存管理
    }
}
