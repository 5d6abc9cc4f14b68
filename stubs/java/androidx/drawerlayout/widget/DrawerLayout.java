// Stand-in for androidx's DrawerLayout: a frame whose children with a layout_gravity side are drawers,
// kept off the screen beyond their side until openDrawer shows the one on that side, whatever their
// visibility.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class DrawerLayout extends FrameLayout {
    private final Set<View> open = new HashSet<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && !open.contains(child)) {
                child.offsetLeftAndRight(side(child) == Gravity.LEFT ? -child.getRight() : getWidth() - child.getLeft());
            }
        }
    }

    /**
     * Unlike androidx, there is no slide or scrim, an opened drawer stays open because nothing
     * here closes it, and a side with no drawer is ignored rather than throwing.
     */
    public void openDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) {
                open.add(getChildAt(i));
                getChildAt(i).setVisibility(VISIBLE);
                getChildAt(i).bringToFront();
            }
        }
        requestLayout();
    }

    private int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
