/*
 * Binds the dialog_add_subject layout to a typed holder. Both inflate methods build the view tree
 * and pass its root to bind. bind looks up the one text field by id and stores it with the
 * LinearLayout root. A holder exists only once every required view was found, so callers can use
 * its fields without null checks.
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

import com.google.android.material.textfield.TextInputEditText;

public final class DialogAddSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextSubjectName;

  private DialogAddSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextSubjectName) {
    this.rootView = rootView;
    this.editTextSubjectName = editTextSubjectName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params, while false keeps the root
    // detached; any attaching happens below. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_add_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSubjectBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.editTextSubjectName;
      TextInputEditText editTextSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (editTextSubjectName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddSubjectBinding((LinearLayout) rootView, editTextSubjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
