/*
 * Wraps an inflated item_exam_type layout, whose root is a MaterialCardView, and keeps references
 * to two MaterialButtons and one MaterialTextView inside it. Both inflate overloads create the
 * view tree and then delegate to bind, and bind can also be called on its own with a root inflated
 * elsewhere. bind fetches the three children one by one and stops with a NullPointerException that
 * names the first id it could not find.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemExamTypeBinding implements ViewBinding {
    /**
     * The MaterialCardView at the top of the layout, returned by getRoot.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton deleteExamTypeButton;

    @NonNull
    public final MaterialButton editExamTypeButton;

    @NonNull
    public final MaterialTextView mtExamTypeName;

    /**
     * Only bind calls this, after every child has been found, so none of the fields is null.
     */
    private ItemExamTypeBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton deleteExamTypeButton,
            @NonNull MaterialButton editExamTypeButton, @NonNull MaterialTextView mtExamTypeName) {
        this.rootView = rootView;
        this.deleteExamTypeButton = deleteExamTypeButton;
        this.editExamTypeButton = editExamTypeButton;
        this.mtExamTypeName = mtExamTypeName;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExamTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach; the resulting card has no container
        // LayoutParams until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExamTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, because inflate with attachToRoot true would return the parent
        // and bind would then look for the children under the wrong view.
        View root = inflater.inflate(R.layout.item_exam_type, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExamTypeBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress. If the delete and edit buttons are found but
        // mtExamTypeName is missing, the break leaves id at R.id.mtExamTypeName.
        missingId: {
            id = R.id.deleteExamTypeButton;
            MaterialButton deleteExamTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteExamTypeButton == null) {
                break missingId;
            }

            id = R.id.editExamTypeButton;
            MaterialButton editExamTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (editExamTypeButton == null) {
                break missingId;
            }

            id = R.id.mtExamTypeName;
            MaterialTextView mtExamTypeName = ViewBindings.findChildViewById(rootView, id);
            if (mtExamTypeName == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView; any other root type raises ClassCastException.
            return new ItemExamTypeBinding((MaterialCardView) rootView, deleteExamTypeButton,
                    editExamTypeButton, mtExamTypeName);
        }
        // Builds the error text from the resource name of the id at which the lookup stopped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
