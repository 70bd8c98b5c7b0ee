/*
 * Wraps the add-student dialog layout, a LinearLayout root with two text inputs exposed as
 * editTextGrade and editTextName. Both inflate overloads end in bind, which finds each input by id
 * and returns a binding only when both exist; otherwise it throws with the missing one's resource
 * name.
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

public final class DialogAddStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextGrade;

  @NonNull
  public final TextInputEditText editTextName;

  private DialogAddStudentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextGrade, @NonNull TextInputEditText editTextName) {
    this.rootView = rootView;
    this.editTextGrade = editTextGrade;
    this.editTextName = editTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_add_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddStudentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // editTextGrade is looked up before editTextName, so if both are missing only editTextGrade is
    // named.
    missingId: {
      id = R.id.editTextGrade;
      TextInputEditText editTextGrade = ViewBindings.findChildViewById(rootView, id);
      if (editTextGrade == null) {
        break missingId;
      }

      id = R.id.editTextName;
      TextInputEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogAddStudentBinding((LinearLayout) rootView, editTextGrade, editTextName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
