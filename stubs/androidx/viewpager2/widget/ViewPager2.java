// Stand-in for androidx.viewpager2.widget.ViewPager2 (viewpager2 is not served): a FrameLayout showing one page of
// a FragmentStateAdapter at a time, in an inner page container. setCurrentItem changes the page and tells the
// OnPageChangeCallbacks; the page transactions wait until this view is attached to a window.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private int currentItem;
    private int shownItem = -1;
    private FrameLayout pageContainer;

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(@Nullable FragmentStateAdapter adapter) {
        this.adapter = adapter;
        pageContainer = new FrameLayout(getContext());
        pageContainer.setId(View.generateViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCurrentPage();
    }

    @Nullable
    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Pages change at once; smoothScroll only matters for the animation of the real widget. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item == currentItem && item == shownItem) return;
        // No clamping to 0..getItemCount()-1 here, and no early return without an adapter or
        // items, as the library does both.
        boolean changed = item != currentItem;
        currentItem = item;
        if (changed) {
            for (OnPageChangeCallback callback : callbacks) callback.onPageSelected(item);
        }
        showCurrentPage();
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCurrentPage();
    }

    private void showCurrentPage() {
        if (adapter == null || !isAttachedToWindow()) return; // the analysis pages hold a pager with no adapter
        adapter.showPage(pageContainer, currentItem);
        shownItem = currentItem;
    }
}
