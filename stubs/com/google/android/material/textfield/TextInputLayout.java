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
 * The hint (android:hint here) is shown on the EditText itself when that has none of its own;
 * there is no floating label.
 */
public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private CharSequence hint;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            // A second EditText replaces the first here, unlike Material, which throws
            // IllegalArgumentException.
            editText = (EditText) child;
            if (TextUtils.isEmpty(editText.getHint())) editText.setHint(hint);
        }
    }

    /** The EditText child (an AutoCompleteTextView or TextInputEditText), or null before one is added. */
    public EditText getEditText() {
        return editText;
    }
}
