/*
 * Holds typed references to the root LinearLayout of the item_check_in layout and to six views
 * under it: two MaterialButtons and four TextViews. inflate builds the layout from
 * R.layout.item_check_in and passes the new root to bind, while bind alone wraps a root that was
 * already inflated. bind looks up the six views in a fixed order and throws on the first one it
 * cannot find, so a constructed binding never holds a null field.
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

import com.google.android.material.button.MaterialButton;

/**
 * Item层签到卡片绑定
 */
public final class ItemCheckInBinding implements ViewBinding {
    /**
     * The layout's top-level view; callers reach it only through getRoot, for example to hand it
     * to a container or an adapter.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCheckIn;

    @NonNull
    public final MaterialButton btnEndCheckIn;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvWorkSummary;

    /**
     * Private, so every instance comes from bind after each view has passed its null check.
     */
    private ItemCheckInBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnCheckIn, @NonNull MaterialButton btnEndCheckIn,
            @NonNull TextView tvDays, @NonNull TextView tvItemName,
            @NonNull TextView tvStartDate, @NonNull TextView tvWorkSummary) {
        this.rootView = rootView;
        this.btnCheckIn = btnCheckIn;
        this.btnEndCheckIn = btnEndCheckIn;
        this.tvDays = tvDays;
        this.tvItemName = tvItemName;
        this.tvStartDate = tvStartDate;
        this.tvWorkSummary = tvWorkSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout attributes are not turned into LayoutParams
        // from any container and nothing is attached; the caller adds the root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater.inflate with true returns the
        // parent instead of the item root, and bind needs the item root; a non-null parent still
        // supplies matching LayoutParams.
        View root = inflater.inflate(R.layout.item_check_in, parent, false);
        // When attachToParent is true the parent must not be null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckInBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the view that was just looked up, so the exception below
        // names the first missing view. For example, if btnCheckIn is found but btnEndCheckIn is
        // not, the message carries the resource name of btnEndCheckIn and the four TextView
        // lookups never run.
        missingId: {
            id = R.id.btnCheckIn;
            MaterialButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckIn == null) {
                break missingId;
            }

            id = R.id.btnEndCheckIn;
            MaterialButton btnEndCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (btnEndCheckIn == null) {
                break missingId;
            }

            id = R.id.tvDays;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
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

            id = R.id.tvWorkSummary;
            TextView tvWorkSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkSummary == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemCheckInBinding((LinearLayout) rootView, btnCheckIn, btnEndCheckIn,
                    tvDays, tvItemName, tvStartDate, tvWorkSummary);
        }
        // Reached only through a break; getResourceName turns the int id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
