/*
 * Wraps the add-grade dialog layout, a ScrollView root holding a date button, eight text input
 * fields and three TextInputLayout containers, and exposes all twelve children as final fields.
 * Both inflate overloads end in bind, which looks each one up by id in a fixed order, stops at the
 * first missing one and throws, naming it, so a returned binding holds no null view. For exam
 * type, student and subject, the binding holds the TextInputLayout wrapper rather than an edit
 * text inside it.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddGradeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the layout root to ScrollView, so any other root type fails
   * there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnDate;

  @NonNull
  public final TextInputEditText etExamContent;

  @NonNull
  public final TextInputEditText etFullScore;

  @NonNull
  public final TextInputEditText etGrade;

  @NonNull
  public final TextInputEditText etMaxScore;

  @NonNull
  public final TextInputEditText etRank;

  @NonNull
  public final TextInputEditText etRemark;

  @NonNull
  public final TextInputEditText etSchoolRank;

  @NonNull
  public final TextInputEditText etScore;

  /**
   * Unlike the et fields, these are the outer TextInputLayout views; their edit text is reached
   * through the layout's own accessors such as getEditText.
   */
  @NonNull
  public final TextInputLayout textInputLayoutExamType;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  @NonNull
  public final TextInputLayout textInputLayoutSubject;

  /**
   * Private, so instances come only from bind. Eight parameters share the TextInputEditText type,
   * so a reordered argument would compile yet bind the wrong view.
   */
  private DialogAddGradeBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnDate,
      @NonNull TextInputEditText etExamContent, @NonNull TextInputEditText etFullScore,
      @NonNull TextInputEditText etGrade, @NonNull TextInputEditText etMaxScore,
      @NonNull TextInputEditText etRank, @NonNull TextInputEditText etRemark,
      @NonNull TextInputEditText etSchoolRank, @NonNull TextInputEditText etScore,
      @NonNull TextInputLayout textInputLayoutExamType,
      @NonNull TextInputLayout textInputLayoutStudent,
      @NonNull TextInputLayout textInputLayoutSubject) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.etExamContent = etExamContent;
    this.etFullScore = etFullScore;
    this.etGrade = etGrade;
    this.etMaxScore = etMaxScore;
    this.etRank = etRank;
    this.etRemark = etRemark;
    this.etSchoolRank = etSchoolRank;
    this.etScore = etScore;
    this.textInputLayoutExamType = textInputLayoutExamType;
    this.textInputLayoutStudent = textInputLayoutStudent;
    this.textInputLayoutSubject = textInputLayoutSubject;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does it afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddGradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order, starting with btnDate. If both etGrade and etScore were missing,
    // id would stop at R.id.etGrade, which is checked earlier, and only that view would be named.
    missingId: {
      id = R.id.btnDate;
      MaterialButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.etExamContent;
      TextInputEditText etExamContent = ViewBindings.findChildViewById(rootView, id);
      if (etExamContent == null) {
        break missingId;
      }

      id = R.id.etFullScore;
      TextInputEditText etFullScore = ViewBindings.findChildViewById(rootView, id);
      if (etFullScore == null) {
        break missingId;
      }

      id = R.id.etGrade;
      TextInputEditText etGrade = ViewBindings.findChildViewById(rootView, id);
      if (etGrade == null) {
        break missingId;
      }

      id = R.id.etMaxScore;
      TextInputEditText etMaxScore = ViewBindings.findChildViewById(rootView, id);
      if (etMaxScore == null) {
        break missingId;
      }

      id = R.id.etRank;
      TextInputEditText etRank = ViewBindings.findChildViewById(rootView, id);
      if (etRank == null) {
        break missingId;
      }

      id = R.id.etRemark;
      TextInputEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etSchoolRank;
      TextInputEditText etSchoolRank = ViewBindings.findChildViewById(rootView, id);
      if (etSchoolRank == null) {
        break missingId;
      }

      id = R.id.etScore;
      TextInputEditText etScore = ViewBindings.findChildViewById(rootView, id);
      if (etScore == null) {
        break missingId;
      }

      // The three layout wrappers are checked last, after every edit text, so they are reported
      // only once all nine earlier views exist.
      id = R.id.textInputLayoutExamType;
      TextInputLayout textInputLayoutExamType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutExamType == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSubject;
      TextInputLayout textInputLayoutSubject = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSubject == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return a view.
      return new DialogAddGradeBinding((ScrollView) rootView, btnDate, etExamContent, etFullScore,
          etGrade, etMaxScore, etRank, etRemark, etSchoolRank, etScore, textInputLayoutExamType,
          textInputLayoutStudent, textInputLayoutSubject);
    }
    // id still holds the first missing view's id; its resource name, of the form package:id/entry,
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
