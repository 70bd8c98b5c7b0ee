/*
 * Binds the fragment_active_check_in layout to a typed holder. inflate creates the view tree and
 * hands its root to bind, which looks up the RecyclerView and the TextInputLayout by id and keeps
 * them with the LinearLayout root. The lookups search only within the root they are given, so each
 * holder gets the views of its own tree even though other layouts reuse these ids. A holder is
 * returned only after both views are found.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.google.android.material.textfield.TextInputLayout;

public final class FragmentActiveCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCheckInList;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  private FragmentActiveCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCheckInList, @NonNull TextInputLayout textInputLayoutStudent) {
    this.rootView = rootView;
    this.rvCheckInList = rvCheckInList;
    this.textInputLayoutStudent = textInputLayoutStudent;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_active_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveCheckInBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rvCheckInList;
      // findChildViewById returns null when no descendant of rootView carries this id. That sends
      // control to the error path with id still holding R.id.rvCheckInList.
      RecyclerView rvCheckInList = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckInList == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      return new FragmentActiveCheckInBinding((LinearLayout) rootView, rvCheckInList,
          textInputLayoutStudent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
