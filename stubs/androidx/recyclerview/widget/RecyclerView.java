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
    static final int OP_MOVE = 4;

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
    private boolean applying;
    private boolean warnedNoLayoutManager;
    private int pendingScrollPosition = NO_POSITION;
    private int contentHeight;
    private final int touchSlop;
    private float lastTouchY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(true);
    }

    // ---- adapter and layout manager ----

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        for (ViewHolder h : holders) {
            if (h != null) {
                h.owner = null;
                h.position = NO_POSITION;
            }
        }
        holders.clear();
        pendingOps.clear();
        removeAllViews();
        scrollTo(0, 0);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
            onAdapterOp(OP_ALL, 0, 0);
        }
        requestLayout();
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            if (layout.recyclerView != null && layout.recyclerView != this) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.recyclerView);
            }
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** The holder bound at this adapter position, after applying queued adapter changes. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        applyPendingUpdates(false);
        if (position < 0 || position >= holders.size()) {
            return null;
        }
        return holders.get(position);
    }

    /** Scrolls so that the row at this position starts at the top (as far as the list allows). */
    public void scrollToPosition(int position) {
        if (layoutManager == null) {
            Log.e(TAG, "Cannot scroll to position a LayoutManager set. Call setLayoutManager with a non-null argument.");
            return;
        }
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
        if (child.getParent() != this) {
            return;
        }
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
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestLayout();
        }
    }

    /** Adapter position of a holder, counting changes that are queued but not yet applied. */
    int adapterPositionOf(ViewHolder holder) {
        int pos = holder.position;
        if (pos < 0 || pos >= holders.size() || holders.get(pos) != holder) {
            return NO_POSITION;
        }
        for (int[] op : pendingOps) {
            int a = op[1];
            int b = op[2];
            switch (op[0]) {
                case OP_ALL:
                    return NO_POSITION;
                case OP_INSERT:
                    if (pos >= a) pos += b;
                    break;
                case OP_REMOVE:
                    if (pos >= a + b) pos -= b;
                    else if (pos >= a) return NO_POSITION;
                    break;
                case OP_MOVE:
                    if (pos == a) pos = b;
                    else {
                        if (pos > a) pos--;
                        if (pos >= b) pos++;
                    }
                    break;
                default:
                    break;
            }
        }
        return pos;
    }

    @SuppressWarnings("unchecked")
    private void applyPendingUpdates(boolean inLayout) {
        if (applying) {
            return;
        }
        if (adapter == null) {
            pendingOps.clear();
            return;
        }
        int count = adapter.getItemCount();
        if (pendingOps.isEmpty() && holders.size() == count) {
            return;
        }
        applying = true;
        try {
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
                    case OP_MOVE:
                        if (a >= 0 && a < holders.size() && b >= 0 && b < holders.size()) {
                            holders.add(b, holders.remove(a));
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
                h.owner = this;
                h.position = i;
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
                    View v = h.itemView;
                    if (v.getParent() instanceof ViewGroup) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    LayoutParams lp = v.getLayoutParams();
                    if (lp == null) lp = generateDefaultLayoutParams();
                    else if (!checkLayoutParams(lp)) lp = generateLayoutParams(lp);
                    addViewInLayout(v, -1, lp, true);
                }
            }
        } finally {
            applying = false;
        }
        if (!inLayout) {
            requestLayout();
            invalidate();
        }
    }

    private void detach(ViewHolder h) {
        if (h == null) return;
        h.owner = null;
        h.position = NO_POSITION;
        if (h.itemView.getParent() == this) {
            removeViewInLayout(h.itemView);
        }
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyPendingUpdates(true);
        int content = 0;
        int widest = 0;
        if (layoutManager != null) {
            content = layoutManager.measureChildren(this, widthMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
                widest = Math.max(widest, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        } else if (!warnedNoLayoutManager) {
            warnedNoLayoutManager = true;
            Log.e(TAG, "No layout manager attached; skipping layout");
        }
        int w = Math.max(widest + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int h = Math.max(content + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        applyPendingUpdates(true);
        int bottom = getPaddingTop();
        if (layoutManager != null) {
            bottom = layoutManager.layoutChildren(this);
        }
        contentHeight = bottom + getPaddingBottom();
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

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- scrolling ----

    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, contentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) startDragIfNeeded(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private boolean startDragIfNeeded(float y) {
        float dy = lastTouchY - y;
        if (Math.abs(dy) > touchSlop && canScrollVertically(dy > 0 ? 1 : -1)) {
            dragging = true;
            lastTouchY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDragIfNeeded(e.getY())) {
                    // A drag is no click: end the pressed state the base class may have started.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (dragging) {
                    float y = e.getY();
                    scrollBy(0, Math.round(lastTouchY - y));
                    lastTouchY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(e);
        return true;
    }

    // ---- nested types ----

    /** Places the rows; LinearLayoutManager stacks them vertically. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** Measures every row of rv and returns the height they take together (no padding). */
        abstract int measureChildren(RecyclerView rv, int widthMeasureSpec);

        /** Lays out every row of rv and returns the bottom of the last one. */
        abstract int layoutChildren(RecyclerView rv);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        boolean needsBind = true;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** Same as getBindingAdapterPosition(). */
        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        /** Position in the adapter, counting queued changes; NO_POSITION when not in a list. */
        public final int getBindingAdapterPosition() {
            return owner == null ? NO_POSITION : owner.adapterPositionOf(this);
        }

        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        /** Position as of the last applied update. */
        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{position=" + position + ", type=" + itemViewType + "}";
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
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created."
                        + " Ensure that you are not passing 'true' to the attachToRoot parameter of"
                        + " LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.itemViewType = viewType;
            holder.needsBind = true;
            return holder;
        }

        private void dispatch(int op, int a, int b) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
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
            if (itemCount > 0) dispatch(OP_CHANGE, positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            dispatch(OP_INSERT, position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (itemCount > 0) dispatch(OP_INSERT, positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            dispatch(OP_REMOVE, position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (itemCount > 0) dispatch(OP_REMOVE, positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (fromPosition != toPosition) dispatch(OP_MOVE, fromPosition, toPosition);
        }
    }
}
