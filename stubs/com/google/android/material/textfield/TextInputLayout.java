// Stand-in for com.google.android.material.textfield.TextInputLayout (not served): a vertical LinearLayout that keeps its EditText child and passes its hint to it.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The hint (android:hint here or setHint) is shown on the EditText itself when that has none of
 * its own; there is no floating label.
 */
public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private CharSequence hint;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
            hint = a.getText(0);
            a.recycle();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            if (editText != null) {
                throw new IllegalArgumentException("We already have an EditText, can only have one");
            }
            super.addView(child, index, params);
            setEditText((EditText) child);
        } else {
            super.addView(child, index, params);
        }
    }

    private void setEditText(EditText child) {
        editText = child;
        if (TextUtils.isEmpty(child.getHint())) {
            if (hint != null) child.setHint(hint);
        } else if (hint == null) {
            hint = child.getHint();
        }
    }

    /** The EditText child (an AutoCompleteTextView or TextInputEditText), or null before one is added. */
    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) editText.setHint(hint);
    }

    public CharSequence getHint() {
        return hint;
    }
}
