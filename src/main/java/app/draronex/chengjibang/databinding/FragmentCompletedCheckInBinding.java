/*
 * Binds the fragment_completed_check_in layout to a typed holder of its RecyclerView and
 * TextInputLayout under a LinearLayout root. It uses the same two ids as the active check-in
 * binding, but bind searches only the root it is given, so each holder gets the views of its own
 * tree. inflate produces the tree and bind validates it. A missing view throws instead of yielding
 * a partially filled holder.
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

public final class FragmentCompletedCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCheckInList;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  private FragmentCompletedCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCheckInList, @NonNull TextInputLayout textInputLayoutStudent) {
    // Fields are final and set once here. The private constructor is reachable only through bind,
    // which passes only non-null views.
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
  public static FragmentCompletedCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_completed_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedCheckInBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rvCheckInList;
      RecyclerView rvCheckInList = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckInList == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      return new FragmentCompletedCheckInBinding((LinearLayout) rootView, rvCheckInList,
          textInputLayoutStudent);
    }
    // getResourceName turns the failed id into a package:type/entry string. For example, a missing
    // list gives a message ending in id/rvCheckInList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
