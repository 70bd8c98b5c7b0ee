// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served): stacks a RecyclerView's rows top to bottom.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and places rows in one vertical column, summing their heights and margins.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int measureChildren(RecyclerView rv, int widthMeasureSpec) {
        int height = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            rv.measureItem(child, widthMeasureSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        return height;
    }

    @Override
    int layoutChildren(RecyclerView rv) {
        int y = rv.getPaddingTop();
        int left = rv.getPaddingLeft();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int top = y + lp.topMargin;
            int l = left + lp.leftMargin;
            child.layout(l, top, l + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y;
    }
}
