// Stand-in for Glide's RequestManager: load(model) starts a RequestBuilder; the model is a resource id,
// a File, a Uri, or a String path / file:// / content:// / http(s) URL.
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
