/*
 * Binds the item_grade layout, holding its LinearLayout root, five TextViews and a TableRow found
 * under it. inflate creates the tree from R.layout.item_grade and passes the root to bind, which
 * can also take a root inflated elsewhere. bind looks up the children in order and throws a
 * NullPointerException naming the first one absent. The rootLayout field is not looked up: it is
 * the same object as the root, reached under a second name.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

public final class ItemGradeBinding implements ViewBinding {
    /**
     * The layout's top LinearLayout, returned by getRoot; rootLayout refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView examName;

    @NonNull
    public final TextView fullScore;

    @NonNull
    public final TextView rank;

    /**
     * Not searched for by id: bind assigns the root view itself here, so rootLayout and getRoot()
     * return the same instance.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView student;

    @NonNull
    public final TableRow tableRow;

    /**
     * Private and called only by bind, after every child lookup has returned a view.
     */
    private ItemGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView examName,
            @NonNull TextView fullScore, @NonNull TextView rank, @NonNull LinearLayout rootLayout,
            @NonNull TextView score, @NonNull TextView student, @NonNull TableRow tableRow) {
        this.rootView = rootView;
        this.examName = examName;
        this.fullScore = fullScore;
        this.rank = rank;
        this.rootLayout = rootLayout;
        this.score = score;
        this.student = student;
        this.tableRow = tableRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the item's root and not the parent; any
        // attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.item_grade, parent, false);
        // Needs a non-null parent whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGradeBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break reports exactly the view that failed. For
        // example, if examName, fullScore and rank are found but score is not, the error names
        // score, and student and tableRow are never looked up.
        missingId: {
            id = R.id.examName;
            TextView examName = ViewBindings.findChildViewById(rootView, id);
            if (examName == null) {
                break missingId;
            }

            id = R.id.fullScore;
            TextView fullScore = ViewBindings.findChildViewById(rootView, id);
            if (fullScore == null) {
                break missingId;
            }

            id = R.id.rank;
            TextView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            // Cast of the root rather than a lookup, so it cannot fail the null check; it throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.student;
            TextView student = ViewBindings.findChildViewById(rootView, id);
            if (student == null) {
                break missingId;
            }

            // tableRow must be a TableRow under the root; it is looked up the same way as the
            // TextViews.
            id = R.id.tableRow;
            TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
            if (tableRow == null) {
                break missingId;
            }

            return new ItemGradeBinding((LinearLayout) rootView, examName, fullScore, rank,
                    rootLayout, score, student, tableRow);
        }
        // Reached only after a break; the resource name of the missing id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
