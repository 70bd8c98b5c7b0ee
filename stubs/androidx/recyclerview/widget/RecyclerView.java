// Stand-in for androidx.recyclerview.widget.RecyclerView (not served): a vertical list that creates and binds one holder per item, stacks the rows through its LayoutManager and scrolls them itself.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Rows are never recycled: position i always has holder i, and getChildAt(i) is that holder's
 * itemView. Adapter notifications are queued and applied (create, bind) on the next main-looper
 * turn or the next measure, whichever comes first, as the real list binds during layout.
 */
public class RecyclerView extends ViewGroup {
    private static final String TAG = "RecyclerView";

    public static final int NO_POSITION = -1;

    static final int OP_ALL = 0;
    static final int OP_CHANGE = 1;
    static final int OP_INSERT = 2;
    static final int OP_REMOVE = 3;

    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    private LayoutManager layoutManager;
    /** Index is the layout position; null means a holder still has to be created. */
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<int[]> pendingOps = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosted = false;
            applyPendingUpdates(false);
        }
    };
    private boolean updatePosted;
    private int pendingScrollPosition = NO_POSITION;
    private int contentHeight;
    private final int touchSlop;
    private float lastTouchY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter and layout manager ----

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        holders.clear();
        pendingOps.clear();
        removeAllViews();
        scrollTo(0, 0);
        this.adapter = adapter;
        // A null adapter throws here at adapter.observers, whereas the real RecyclerView accepts
        // setAdapter(null) and simply empties the list.
        adapter.observers.add(this);
        onAdapterOp(OP_ALL, 0, 0);
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Scrolls so that the row at this position starts at the top (as far as the list allows). */
    public void scrollToPosition(int position) {
        if (isLaidOut() && pendingOps.isEmpty() && !isLayoutRequested()) {
            scrollToChild(position);
        } else {
            pendingScrollPosition = position;
            requestLayout();
        }
    }

    private void scrollToChild(int position) {
        if (position < 0 || position >= holders.size() || holders.get(position) == null) {
            return;
        }
        View child = holders.get(position).itemView;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        scrollTo(0, child.getTop() - lp.topMargin - getPaddingTop());
    }

    // ---- adapter changes ----

    void onAdapterOp(int op, int a, int b) {
        pendingOps.add(new int[] {op, a, b});
        if (!updatePosted) {
            updatePosted = true;
            mainHandler.post(applyRunnable);
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void applyPendingUpdates(boolean inLayout) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (pendingOps.isEmpty() && holders.size() == count) {
            return;
        }
        for (int[] op : pendingOps) {
            int a = op[1];
            int b = op[2];
            switch (op[0]) {
                case OP_ALL:
                    for (ViewHolder h : holders) {
                        if (h != null) h.needsBind = true;
                    }
                    break;
                case OP_CHANGE:
                    for (int i = Math.max(0, a); i < Math.min(a + b, holders.size()); i++) {
                        if (holders.get(i) != null) holders.get(i).needsBind = true;
                    }
                    break;
                case OP_INSERT: {
                    int at = Math.max(0, Math.min(a, holders.size()));
                    for (int i = 0; i < b; i++) holders.add(at, null);
                    break;
                }
                case OP_REMOVE:
                    for (int i = 0; i < b && a >= 0 && a < holders.size(); i++) {
                        detach(holders.remove(a));
                    }
                    break;
                default:
                    break;
            }
        }
        pendingOps.clear();

        if (holders.size() != count) {
            // The notifications did not add up to the adapter's count: rebind everything.
            Log.w(TAG, "Adapter notifications do not match its item count; rebinding all rows");
            while (holders.size() > count) detach(holders.remove(holders.size() - 1));
            while (holders.size() < count) holders.add(null);
            for (ViewHolder h : holders) {
                if (h != null) h.needsBind = true;
            }
        }

        for (int i = 0; i < count; i++) {
            ViewHolder h = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (h == null || (h.needsBind && h.itemViewType != type)) {
                detach(h);
                h = adapter.createViewHolder(this, type);
                holders.set(i, h);
            }
        }
        for (int i = 0; i < count; i++) {
            ViewHolder h = holders.get(i);
            if (h.needsBind) {
                h.needsBind = false;
                adapter.onBindViewHolder(h, i);
            }
        }

        boolean same = getChildCount() == count;
        for (int i = 0; same && i < count; i++) {
            same = getChildAt(i) == holders.get(i).itemView;
        }
        if (!same) {
            removeAllViewsInLayout();
            for (ViewHolder h : holders) {
                addViewInLayout(h.itemView, -1, h.itemView.getLayoutParams(), true);
            }
        }
        if (!inLayout) {
            requestLayout();
            invalidate();
        }
    }

    private void detach(ViewHolder h) {
        if (h != null && h.itemView.getParent() == this) {
            removeViewInLayout(h.itemView);
        }
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyPendingUpdates(true);
        // With no LayoutManager set, this call throws, whereas the real RecyclerView falls back to
        // a default measure of its own padding and suggested size.
        int content = layoutManager.measureChildren(this, widthMeasureSpec);
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            widest = Math.max(widest, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        int w = Math.max(widest + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int h = Math.max(content + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        applyPendingUpdates(true);
        // With no LayoutManager set, this call throws, whereas the real RecyclerView logs an error
        // and skips the layout.
        contentHeight = layoutManager.layoutChildren(this) + getPaddingBottom();
        if (pendingScrollPosition != NO_POSITION) {
            int pos = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            scrollToChild(pos);
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
    }

    /** Measures one row: the width follows this list's width spec, the height is the row's own. */
    void measureItem(View child, int widthMeasureSpec) {
        measureChildWithMargins(child, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    /** Rows are inflated with this list as parent, so they get margin layout params. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- scrolling ----

    @Override
    public void scrollTo(int x, int y) {
        // This stub clamps y to the content and scrolls the view itself, and it drops x. The real
        // RecyclerView ignores scrollTo with a warning and expects scrollToPosition or scrollBy
        // instead.
        int max = Math.max(0, contentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    /** A vertical drag past the touch slop is taken from the rows and scrolls the list. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) lastTouchY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(lastTouchY - e.getY()) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The list follows the finger only by the distance dragged, and lifting the finger does
        // nothing more. The real RecyclerView keeps flinging after a fast release.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) scrollBy(0, Math.round(lastTouchY - e.getY()));
        lastTouchY = e.getY();
        return true;
    }

    // ---- nested types ----

    /** Places the rows; LinearLayoutManager stacks them vertically. */
    public abstract static class LayoutManager {
        /** Measures every row of rv and returns the height they take together (no padding). */
        abstract int measureChildren(RecyclerView rv, int widthMeasureSpec);

        /** Lays out every row of rv and returns the bottom of the last one. */
        abstract int layoutChildren(RecyclerView rv);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        boolean needsBind = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        private void dispatch(int op, int a, int b) {
            for (RecyclerView rv : observers) {
                rv.onAdapterOp(op, a, b);
            }
        }

        public final void notifyDataSetChanged() {
            dispatch(OP_ALL, 0, 0);
        }

        public final void notifyItemChanged(int position) {
            dispatch(OP_CHANGE, position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            dispatch(OP_CHANGE, positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            dispatch(OP_INSERT, position, 1);
        }

        public final void notifyItemRemoved(int position) {
            dispatch(OP_REMOVE, position, 1);
        }
    }
}
