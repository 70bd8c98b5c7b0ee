/*
 * Wraps the add-exam-type dialog layout, a LinearLayout root holding one text input, exposed as
 * editTextExamType. inflate ends in bind, which returns the binding only when that input is found
 * by id and throws, naming it, otherwise.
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

public final class DialogAddExamTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextExamType;

  private DialogAddExamTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextExamType) {
    this.rootView = rootView;
    this.editTextExamType = editTextExamType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddExamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddExamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_add_exam_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddExamTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editTextExamType;
      TextInputEditText editTextExamType = ViewBindings.findChildViewById(rootView, id);
      if (editTextExamType == null) {
        break missingId;
      }

      // The single lookup succeeded; the cast requires the root to be a LinearLayout.
      return new DialogAddExamTypeBinding((LinearLayout) rootView, editTextExamType);
    }
    // Only one view is required, so a failure here always names editTextExamType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
