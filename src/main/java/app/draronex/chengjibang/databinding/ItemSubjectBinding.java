/*
 * Binds the item_subject layout, holding its MaterialCardView root, two MaterialButtons and one
 * MaterialTextView found under it. inflate builds the tree and passes the root to bind, and bind
 * can also be called on its own. bind fetches the three children in order and throws on the first
 * one missing, so a returned binding never holds null.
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

public final class ItemSubjectBinding implements ViewBinding {
    /**
     * Root card of the layout, reached only through getRoot.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton deleteSubjectButton;

    @NonNull
    public final MaterialButton editSubjectButton;

    @NonNull
    public final MaterialTextView subjectName;

    /**
     * Private; only bind constructs it, after every lookup has succeeded.
     */
    private ItemSubjectBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton deleteSubjectButton,
            @NonNull MaterialButton editSubjectButton, @NonNull MaterialTextView subjectName) {
        this.rootView = rootView;
        this.deleteSubjectButton = deleteSubjectButton;
        this.editSubjectButton = editSubjectButton;
        this.subjectName = subjectName;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so that bind gets the card and not the parent; addView attaches
        // it afterwards if asked.
        View root = inflater.inflate(R.layout.item_subject, parent, false);
        // A null parent with attachToParent set to true makes this call throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubjectBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still naming it. For example, if deleteSubjectButton
        // is missing, the error names that id and the other two lookups never run.
        missingId: {
            id = R.id.deleteSubjectButton;
            MaterialButton deleteSubjectButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteSubjectButton == null) {
                break missingId;
            }

            id = R.id.editSubjectButton;
            MaterialButton editSubjectButton = ViewBindings.findChildViewById(rootView, id);
            if (editSubjectButton == null) {
                break missingId;
            }

            id = R.id.subjectName;
            MaterialTextView subjectName = ViewBindings.findChildViewById(rootView, id);
            if (subjectName == null) {
                break missingId;
            }

            // ClassCastException if the layout's root is not a MaterialCardView.
            return new ItemSubjectBinding((MaterialCardView) rootView, deleteSubjectButton,
                    editSubjectButton, subjectName);
        }
        // Runs only after a break and puts the resource name of the missing id into the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
