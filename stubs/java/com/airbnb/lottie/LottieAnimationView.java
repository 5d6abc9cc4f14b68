// Stand-in for Lottie's LottieAnimationView: an ImageView whose animation is a 1 s ValueAnimator (no frames
// drawn) started on attach by app:lottie_autoPlay="true"; update listeners see its progress.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
    private boolean autoPlay;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlay = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "lottie_autoPlay", false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) animator.start();
        autoPlay = false;
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
