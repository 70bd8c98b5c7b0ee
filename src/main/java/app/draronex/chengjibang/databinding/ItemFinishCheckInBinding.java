/*
 * Binds the item_finish_check_in layout, keeping its LinearLayout root and four TextViews found
 * under it. inflate creates the view tree from the layout resource and hands the root to bind.
 * bind resolves tvDays, tvEndDate, tvItemName and tvStartDate in that order and throws on the
 * first one missing, so a returned binding has all four fields set. This layout has no buttons, so
 * the binding offers only text views to fill.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

public final class ItemFinishCheckInBinding implements ViewBinding {
    /**
     * Top-level LinearLayout of the layout, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvStartDate;

    /**
     * Private; bind is the only caller and runs it only after all four lookups have succeeded.
     */
    private ItemFinishCheckInBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDays,
            @NonNull TextView tvEndDate, @NonNull TextView tvItemName,
            @NonNull TextView tvStartDate) {
        this.rootView = rootView;
        this.tvDays = tvDays;
        this.tvEndDate = tvEndDate;
        this.tvItemName = tvItemName;
        this.tvStartDate = tvStartDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFinishCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller places the root in a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFinishCheckInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the value returned is the layout's own root; attaching, when
        // requested, is done separately by addView.
        View root = inflater.inflate(R.layout.item_finish_check_in, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFinishCheckInBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block skips the constructor and leaves id at the view that was not
        // found. For example, if only tvItemName is missing, the first two lookups succeed and the
        // error names tvItemName.
        missingId: {
            id = R.id.tvDays;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvItemName;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            // ClassCastException results if the inflated root is not a LinearLayout.
            return new ItemFinishCheckInBinding((LinearLayout) rootView, tvDays, tvEndDate,
                    tvItemName, tvStartDate);
        }
        // Only a failed lookup reaches this point; the id is converted to its resource name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
