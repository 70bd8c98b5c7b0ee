/*
 * Binds the marker_view_rank layout, holding its LinearLayout root and two TextViews under it,
 * tvexamtype and tvrank. inflate builds the layout and passes the root to bind, which looks up
 * tvexamtype and then tvrank, and throws a NullPointerException naming the first id it cannot
 * find.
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

public final class MarkerViewRankBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvexamtype;

  @NonNull
  public final TextView tvrank;

  /**
   * Private; only bind creates instances, after both TextViews are found.
   */
  private MarkerViewRankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvexamtype,
      @NonNull TextView tvrank) {
    this.rootView = rootView;
    this.tvexamtype = tvexamtype;
    this.tvrank = tvrank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives this layout's root; addView attaches it afterwards
    // when requested.
    View root = inflater.inflate(R.layout.marker_view_rank, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewRankBinding bind(@NonNull View rootView) {
    int id;
    // If tvexamtype is found but tvrank is not, id is left at R.id.tvrank and the message names
    // it.
    missingId: {
      id = R.id.tvexamtype;
      TextView tvexamtype = ViewBindings.findChildViewById(rootView, id);
      if (tvexamtype == null) {
        break missingId;
      }

      id = R.id.tvrank;
      TextView tvrank = ViewBindings.findChildViewById(rootView, id);
      if (tvrank == null) {
        break missingId;
      }

      // ClassCastException if the inflated root is not a LinearLayout.
      return new MarkerViewRankBinding((LinearLayout) rootView, tvexamtype, tvrank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
