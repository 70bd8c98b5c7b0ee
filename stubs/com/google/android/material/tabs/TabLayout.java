// Stand-in for com.google.android.material.tabs.TabLayout (Material is not served): a row of tabs, each a clickable
// text view; one tab is selected (the first one added, then the one clicked or selected), shown in bold, and the
// OnTabSelectedListeners hear of each change.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    /**
     * Only onTabSelected exists here, while Material's listener also has onTabUnselected and
     * onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static class Tab {
        @Nullable
        private CharSequence text;
        private int position = -1;
        TabLayout parent;
        TextView view;

        @Nullable
        public CharSequence getText() {
            return text;
        }

        /**
         * Text set after addTab is not shown here, because the view copies it only once; Material
         * updates the tab's view.
         */
        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @NonNull
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(@NonNull Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(tab.text);
        view.setClickable(true);
        view.setOnClickListener(v -> tab.select());
        tab.view = view;
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateTabViews();
        if (selected == null) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public int getSelectedTabPosition() {
        // Material returns -1 when no tab is selected, but this stub has no such case.
        return selected.position;
    }

    public void selectTab(@NonNull Tab tab) {
        // Reselecting does nothing here, where Material calls onTabReselected.
        if (tab == selected) return;
        selected = tab;
        updateTabViews();
        for (OnTabSelectedListener listener : listeners) listener.onTabSelected(tab);
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void updateTabViews() {
        for (Tab tab : tabs) {
            boolean isSelected = tab == selected;
            tab.view.setSelected(isSelected);
            tab.view.setAlpha(isSelected ? 1f : 0.7f);
            tab.view.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
