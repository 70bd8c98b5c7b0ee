// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (not served): a FrameLayout (children place themselves with layout_gravity; no behaviors).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
