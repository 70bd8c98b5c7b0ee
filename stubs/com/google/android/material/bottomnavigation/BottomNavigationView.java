// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material is not served): a row
// with one clickable item view (its title, view id = the item's id) per item of the app:menu resource.
// Clicking an item asks the listener; the item becomes the selected one unless the listener returns false. The
// first item starts selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomNavigationView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    /** Adds the items of the app:menu resource, each with its item view; the first item is selected. */
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        // Without app:menu this inflates resource 0 and throws, unlike Material, which leaves the
        // menu empty.
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue(APP_NS, "menu", 0), menu);
        int padding = dp(6);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            menu.setGroupCheckable(item.getGroupId(), true, true);
            TextView view = new TextView(getContext());
            view.setId(item.getItemId());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setPadding(padding, padding, padding, padding);
            view.setClickable(true);
            view.setOnClickListener(v -> performItemSelection(item));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // An empty menu throws here, unlike Material, which allows one.
        check(menu.getItem(0));
    }

    @NonNull
    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void performItemSelection(MenuItem item) {
        // A null listener throws here, unlike Material, which then just selects the item.
        if (listener.onNavigationItemSelected(item)) check(item);
    }

    private void check(MenuItem item) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem other = menu.getItem(i);
            if (other != item) other.setChecked(false);
        }
        item.setChecked(true);
        syncItemViews();
    }

    /** Shows which item is checked (also after a caller checks a MenuItem directly). */
    private void syncItemViews() {
        for (int i = 0; i < menu.size(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            if (view.isSelected() != checked) view.setSelected(checked);
            float alpha = checked ? 1f : 0.6f;
            if (view.getAlpha() != alpha) view.setAlpha(alpha);
            int style = checked ? Typeface.BOLD : Typeface.NORMAL;
            if (view.getTypeface() == null || view.getTypeface().getStyle() != style) {
                view.setTypeface(Typeface.defaultFromStyle(style));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        syncItemViews();
        super.dispatchDraw(canvas);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
