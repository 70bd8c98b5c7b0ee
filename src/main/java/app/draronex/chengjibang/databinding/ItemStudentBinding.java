/*
 * Binds the item_student layout, keeping its MaterialCardView root and four views under it: two
 * MaterialButtons and two MaterialTextViews. inflate creates the tree from the layout resource and
 * calls bind on the root, while bind alone can wrap a root inflated elsewhere. bind checks
 * deleteStudentButton, editStudentButton, studentGrade and studentName in that order and throws a
 * NullPointerException naming the first id it cannot find, so every field of a returned binding is
 * set.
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

public final class ItemStudentBinding implements ViewBinding {
    /**
     * The card at the top of the layout, exposed through getRoot.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton deleteStudentButton;

    @NonNull
    public final MaterialButton editStudentButton;

    @NonNull
    public final MaterialTextView studentGrade;

    @NonNull
    public final MaterialTextView studentName;

    /**
     * Private; instances come only from bind, once all four views have been resolved.
     */
    private ItemStudentBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton deleteStudentButton,
            @NonNull MaterialButton editStudentButton, @NonNull MaterialTextView studentGrade,
            @NonNull MaterialTextView studentName) {
        this.rootView = rootView;
        this.deleteStudentButton = deleteStudentButton;
        this.editStudentButton = editStudentButton;
        this.studentGrade = studentGrade;
        this.studentName = studentName;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so nothing is attached and the card's layout attributes are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, since true would make inflate return the parent and
        // bind would then look for the card's children under the wrong view.
        View root = inflater.inflate(R.layout.item_student, parent, false);
        // If attachToParent is true, parent has to be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStudentBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the constructor and keeps id at the failed lookup. For example, if both
        // buttons and studentGrade exist but studentName does not, the error names studentName.
        missingId: {
            id = R.id.deleteStudentButton;
            MaterialButton deleteStudentButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteStudentButton == null) {
                break missingId;
            }

            id = R.id.editStudentButton;
            MaterialButton editStudentButton = ViewBindings.findChildViewById(rootView, id);
            if (editStudentButton == null) {
                break missingId;
            }

            id = R.id.studentGrade;
            MaterialTextView studentGrade = ViewBindings.findChildViewById(rootView, id);
            if (studentGrade == null) {
                break missingId;
            }

            id = R.id.studentName;
            MaterialTextView studentName = ViewBindings.findChildViewById(rootView, id);
            if (studentName == null) {
                break missingId;
            }

            // Cast to MaterialCardView; a differently typed root throws ClassCastException.
            return new ItemStudentBinding((MaterialCardView) rootView, deleteStudentButton,
                    editStudentButton, studentGrade, studentName);
        }
        // Only reached after a break; getResourceName gives the readable name of the missing id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
