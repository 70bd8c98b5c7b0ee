/*
 * Wraps the item_grade_header layout, whose root is a TableLayout, and exposes no child views,
 * only that root. inflate builds the layout and passes its root to bind, which only checks the
 * view for null and casts it.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.draronex.chengjibang.R;

public final class ItemGradeHeaderBinding implements ViewBinding {
    @NonNull
    private final TableLayout rootView;

    /**
     * Private; bind is the only way to create an instance.
     */
    private ItemGradeHeaderBinding(@NonNull TableLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGradeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the header is not attached and gets no container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGradeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the returned view is the TableLayout itself; attaching happens
        // afterwards on request.
        View root = inflater.inflate(R.layout.item_grade_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGradeHeaderBinding bind(@NonNull View rootView) {
        // There are no children to look up, so the only check is that a root was given at all.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException if the root is not a TableLayout.
        return new ItemGradeHeaderBinding((TableLayout) rootView);
    }
}
