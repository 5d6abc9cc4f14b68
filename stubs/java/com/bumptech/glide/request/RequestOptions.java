// Stand-in for Glide's RequestOptions: carries a bitmap transformation.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public final Transformation transformation;

    private RequestOptions(Transformation transformation) {
        this.transformation = transformation;
    }

    public static RequestOptions bitmapTransform(Transformation transformation) {
        return new RequestOptions(transformation);
    }
}
