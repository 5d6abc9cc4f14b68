// Stand-in for Glide's RequestManager: load(model) starts a RequestBuilder; only a resource id is shown
// (GlideEngine passes a url, but the PictureSelector stand-in never calls its engine).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
