// Stand-in for com.google.android.material.chip.Chip (not served): a pill-shaped TextView with an optional close icon at its end; a tap on the icon calls the close-icon listener.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class Chip extends TextView {
    private final GradientDrawable chipBackground = new GradientDrawable();
    private final Drawable closeIcon;
    private boolean closeIconVisible;
    private View.OnClickListener closeIconClickListener;

    public Chip(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        chipBackground.setCornerRadius(16 * density);
        chipBackground.setColor(0xFFE0E0E0);
        setBackground(chipBackground);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setMinHeight(Math.round(32 * density));
        int h = Math.round(12 * density);
        int v = Math.round(6 * density);
        setPaddingRelative(h, v, Math.round(8 * density), v);
        setCompoundDrawablePadding(Math.round(6 * density));
        closeIcon = new CloseIcon(Math.round(18 * density), 2 * density);
    }

    /** Fills the chip with the color (or color state list) of this resource. */
    public void setChipBackgroundColorResource(int id) {
        chipBackground.setColor(getContext().getColorStateList(id));
    }

    public boolean isCloseIconVisible() {
        return closeIconVisible;
    }

    public void setCloseIconVisible(boolean visible) {
        closeIconVisible = visible;
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, visible ? closeIcon : null, null);
    }

    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        closeIconClickListener = listener;
    }

    /** Calls the close-icon listener as a tap on the icon does. */
    public boolean performCloseIconClick() {
        // With no listener set this throws, unlike Material, which returns false.
        closeIconClickListener.onClick(this);
        return true;
    }

    /** A touch on the close icon (the end padding) is the icon's: lifting there is a tap on it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeIconVisible && event.getX() >= getWidth() - getCompoundPaddingRight()) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) performCloseIconClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** An "x" drawn in the chip's current text color. */
    private final class CloseIcon extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CloseIcon(int size, float strokeWidth) {
            this.size = size;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = b.width() * 0.28f;
            paint.setColor(getCurrentTextColor());
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
