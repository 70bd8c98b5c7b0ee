/*
 * Binds the legend_item layout, keeping its LinearLayout root, one ImageView and one TextView
 * under it. inflate builds the layout from the resource and calls bind, which looks up the icon
 * first and then the text, and throws a NullPointerException naming whichever of the two it finds
 * missing first.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

public final class LegendItemBinding implements ViewBinding {
    /**
     * Top-level LinearLayout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView legendIcon;

    @NonNull
    public final TextView legendText;

    /**
     * Private; bind calls it only after both the icon and the text have been found.
     */
    private LegendItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView legendIcon,
            @NonNull TextView legendText) {
        this.rootView = rootView;
        this.legendIcon = legendIcon;
        this.legendText = legendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegendItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegendItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so the returned view is the item's own root and not the parent;
        // attaching is a separate addView step.
        View root = inflater.inflate(R.layout.legend_item, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegendItemBinding bind(@NonNull View rootView) {
        int id;
        // If legendIcon is missing, the break leaves id at R.id.legendIcon and legendText is never
        // looked up.
        missingId: {
            id = R.id.legendIcon;
            ImageView legendIcon = ViewBindings.findChildViewById(rootView, id);
            if (legendIcon == null) {
                break missingId;
            }

            id = R.id.legendText;
            TextView legendText = ViewBindings.findChildViewById(rootView, id);
            if (legendText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LegendItemBinding((LinearLayout) rootView, legendIcon, legendText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
