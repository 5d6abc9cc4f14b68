// Stand-in for Banner's CircleIndicator: a row of dots, the first (shown) page's white.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;

    public CircleIndicator(Context context) {
        super(context);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void onPageChanged(int count) {
        this.count = count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (count * radius * 4), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == 0 ? Color.WHITE : 0x88ffffff);
            canvas.drawCircle(radius * (2 + 4 * i), radius * 2, radius, paint);
        }
    }
}
