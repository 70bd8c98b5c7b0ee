/*
 * Wraps the list_item_dropdown layout, whose root is itself a TextView, so the binding exposes
 * that one view both as getRoot and as text1. inflate creates the view and hands it to bind, which
 * only checks it for null and casts it.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.draronex.chengjibang.R;

public final class ListItemDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView; no child lookup takes place.
   */
  @NonNull
  public final TextView text1;

  private ListItemDropdownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the TextView is not attached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is the TextView itself and not the parent.
    View root = inflater.inflate(R.layout.list_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropdownBinding bind(@NonNull View rootView) {
    // Nothing is looked up by id, so the only check is that a root view was given.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes text1; ClassCastException results if the layout's root is not a
    // TextView.
    TextView text1 = (TextView) rootView;

    return new ListItemDropdownBinding((TextView) rootView, text1);
  }
}
