/*
 * Gives PictureSelector an image engine that hands each load to Glide.
 */
package com.obsato.yifaexp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image engine, through Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Returns a new engine on each call; the engine holds no state.
     */
    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
