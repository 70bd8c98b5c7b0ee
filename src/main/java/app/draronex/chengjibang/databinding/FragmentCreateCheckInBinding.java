/*
 * Binds the fragment_create_check_in layout to a typed holder of a MaterialButton, a
 * TextInputEditText and a TextInputLayout under a LinearLayout root. inflate builds the tree and
 * passes the root to bind. bind checks the three ids in turn and constructs the holder only when
 * all are found. The fields are public and final, so callers read the views directly and the set
 * of views never changes after binding.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCreateCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddCheckIn;

  @NonNull
  public final TextInputEditText inputCheckInItem;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  private FragmentCreateCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddCheckIn, @NonNull TextInputEditText inputCheckInItem,
      @NonNull TextInputLayout textInputLayoutStudent) {
    this.rootView = rootView;
    this.btnAddCheckIn = btnAddCheckIn;
    this.inputCheckInItem = inputCheckInItem;
    this.textInputLayoutStudent = textInputLayoutStudent;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; it is the same as inflating with a null
    // parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateCheckInBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order matters only for error reporting. When several views are absent, the button
      // is reported because it is checked first.
      id = R.id.btnAddCheckIn;
      MaterialButton btnAddCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCheckIn == null) {
        break missingId;
      }

      id = R.id.inputCheckInItem;
      TextInputEditText inputCheckInItem = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckInItem == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; binding a view whose root is another type throws
      // ClassCastException.
      return new FragmentCreateCheckInBinding((LinearLayout) rootView, btnAddCheckIn,
          inputCheckInItem, textInputLayoutStudent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
