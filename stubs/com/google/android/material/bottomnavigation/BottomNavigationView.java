// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material is not served): a row
// with one clickable item view (icon above title, view id = the item's id) per item of the app:menu resource.
// Clicking an item, or setSelectedItemId, asks the listener; the item becomes the selected one unless the
// listener returns false. The first item starts selected.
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
import android.view.View;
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

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = 0;
        if (attrs != null) {
            menuRes = attrs.getAttributeResourceValue(APP_NS, "menu", 0);
            for (int i = 0; menuRes == 0 && i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) inflateMenu(menuRes);
    }

    /** Adds the items of a menu resource, each with its item view; the first item is selected. */
    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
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
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setClickable(true);
            view.setOnClickListener(v -> performItemSelection(item));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) check(menu.getItem(0));
    }

    @NonNull
    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The id of the checked item, 0 when the menu is empty. */
    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) return menu.getItem(i).getItemId();
        }
        return 0;
    }

    /** Selects the item with this id as a click on it would, the listener included. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) performItemSelection(item);
    }

    private void performItemSelection(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) check(item);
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
        for (int i = 0; i < menu.size() && i < getChildCount(); i++) {
            View view = getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            if (view.isSelected() != checked) view.setSelected(checked);
            float alpha = checked ? 1f : 0.6f;
            if (view.getAlpha() != alpha) view.setAlpha(alpha);
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                int style = checked ? Typeface.BOLD : Typeface.NORMAL;
                if (text.getTypeface() == null || text.getTypeface().getStyle() != style) {
                    text.setTypeface(Typeface.defaultFromStyle(style));
                }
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
