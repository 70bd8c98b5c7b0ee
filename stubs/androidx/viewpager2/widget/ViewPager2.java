// Stand-in for androidx.viewpager2.widget.ViewPager2 (viewpager2 is not served): a FrameLayout showing one page of
// a FragmentStateAdapter at a time, in an inner page container whose id follows from this view's id (so it is the
// same when the view is made again). setCurrentItem changes the page and tells the OnPageChangeCallbacks; the page
// transactions wait until this view is attached to a window.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private static final SparseIntArray PAGE_CONTAINER_IDS = new SparseIntArray();

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private int currentItem;
    private int shownItem = -1;
    private FrameLayout pageContainer;

    public ViewPager2(@NonNull Context context) {
        super(context);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(@Nullable FragmentStateAdapter adapter) {
        this.adapter = adapter;
        shownItem = -1;
        if (adapter == null) return;
        if (getId() == View.NO_ID) setId(View.generateViewId());
        if (pageContainer == null) {
            pageContainer = new FrameLayout(getContext());
            pageContainer.setId(pageContainerId(getId()));
            addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int clamped = clamp(currentItem);
        if (clamped != currentItem) {
            currentItem = clamped;
            dispatchSelected(currentItem);
        }
        showCurrentPage();
    }

    @Nullable
    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Pages change at once; smoothScroll only matters for the animation of the real widget. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null) {
            currentItem = Math.max(item, 0);
            return;
        }
        item = clamp(item);
        if (item == currentItem && item == shownItem) return;
        boolean changed = item != currentItem;
        currentItem = item;
        if (changed) dispatchSelected(item);
        showCurrentPage();
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCurrentPage();
    }

    private static int pageContainerId(int pagerId) {
        synchronized (PAGE_CONTAINER_IDS) {
            int id = PAGE_CONTAINER_IDS.get(pagerId, View.NO_ID);
            if (id == View.NO_ID) {
                id = View.generateViewId();
                PAGE_CONTAINER_IDS.put(pagerId, id);
            }
            return id;
        }
    }

    private int clamp(int item) {
        int count = adapter.getItemCount();
        return count == 0 ? 0 : Math.max(0, Math.min(item, count - 1));
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(position);
    }

    private void showCurrentPage() {
        if (adapter == null || !isAttachedToWindow() || adapter.getItemCount() == 0) return;
        if (adapter.showPage(pageContainer, currentItem)) shownItem = currentItem;
    }
}
