/*
 * Wraps the grade detail layout, whose root is a SwipeableNestedScrollView, and exposes its three
 * buttons and sixteen text input fields as final fields. Both inflate overloads end in bind, which
 * looks up nineteen children by id in a fixed order and stops at the first one missing, so a
 * returned binding holds no null view. The scroll view is not a child lookup: bind takes the root
 * itself, so the root and tvNestedScrollView are one object.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;
import app.draronex.chengjibang.ui.SwipeableNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityGradeDetailBinding implements ViewBinding {
  /**
   * The scroll view at the top of the layout. getRoot returns it, and it is the same reference as
   * tvNestedScrollView.
   */
  @NonNull
  private final SwipeableNestedScrollView rootView;

  /**
   * Like every field below, this is set once in the constructor and never reassigned, so callers
   * may keep the reference for the binding's lifetime.
   */
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnPickDate;

  /**
   * All sixteen TextInputEditText fields are required: bind throws if any one is absent, so
   * callers need no null checks before reading or writing their text.
   */
  @NonNull
  public final TextInputEditText tvExamContent;

  @NonNull
  public final TextInputEditText tvExamDate;

  @NonNull
  public final TextInputEditText tvExamName;

  @NonNull
  public final TextInputEditText tvExamType;

  @NonNull
  public final TextInputEditText tvFullScore;

  @NonNull
  public final TextInputEditText tvGradeLevel;

  @NonNull
  public final TextInputEditText tvHighestScore;

  /**
   * Not found by id: bind assigns the root to it, so it duplicates rootView under a public name
   * that callers can reach.
   */
  @NonNull
  public final SwipeableNestedScrollView tvNestedScrollView;

  @NonNull
  public final TextInputEditText tvRank;

  @NonNull
  public final TextInputEditText tvRemark;

  @NonNull
  public final TextInputEditText tvSchoolRank;

  @NonNull
  public final TextInputEditText tvScore;

  @NonNull
  public final TextInputEditText tvStudentName;

  @NonNull
  public final TextInputEditText tvSubject;

  @NonNull
  public final TextInputEditText tvTargetRank;

  @NonNull
  public final TextInputEditText tvTargetSchoolRank;

  @NonNull
  public final TextInputEditText tvTargetScore;

  /**
   * Private, so an instance exists only after bind has found every required view. Argument order
   * must match the field list: most parameters share one type, so a swap would still compile.
   */
  private ActivityGradeDetailBinding(@NonNull SwipeableNestedScrollView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnPickDate, @NonNull TextInputEditText tvExamContent,
      @NonNull TextInputEditText tvExamDate, @NonNull TextInputEditText tvExamName,
      @NonNull TextInputEditText tvExamType, @NonNull TextInputEditText tvFullScore,
      @NonNull TextInputEditText tvGradeLevel, @NonNull TextInputEditText tvHighestScore,
      @NonNull SwipeableNestedScrollView tvNestedScrollView, @NonNull TextInputEditText tvRank,
      @NonNull TextInputEditText tvRemark, @NonNull TextInputEditText tvSchoolRank,
      @NonNull TextInputEditText tvScore, @NonNull TextInputEditText tvStudentName,
      @NonNull TextInputEditText tvSubject, @NonNull TextInputEditText tvTargetRank,
      @NonNull TextInputEditText tvTargetSchoolRank, @NonNull TextInputEditText tvTargetScore) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnPickDate = btnPickDate;
    this.tvExamContent = tvExamContent;
    this.tvExamDate = tvExamDate;
    this.tvExamName = tvExamName;
    this.tvExamType = tvExamType;
    this.tvFullScore = tvFullScore;
    this.tvGradeLevel = tvGradeLevel;
    this.tvHighestScore = tvHighestScore;
    this.tvNestedScrollView = tvNestedScrollView;
    this.tvRank = tvRank;
    this.tvRemark = tvRemark;
    this.tvSchoolRank = tvSchoolRank;
    this.tvScore = tvScore;
    this.tvStudentName = tvStudentName;
    this.tvSubject = tvSubject;
    this.tvTargetRank = tvTargetRank;
    this.tvTargetSchoolRank = tvTargetSchoolRank;
    this.tvTargetScore = tvTargetScore;
  }

  @Override
  @NonNull
  public SwipeableNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater. Attaching, when requested, is done afterwards by
    // addView, which needs a non-null parent or it throws.
    View root = inflater.inflate(R.layout.activity_grade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root in both cases, so a layout that lacks a required id fails here,
    // at inflation time.
    return bind(root);
  }

  @NonNull
  public static ActivityGradeDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order listed, and each one assigns id first. If both tvRank and tvScore
    // were missing, id would stop at R.id.tvRank, because tvRank is checked earlier, and only it
    // would be reported.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnPickDate;
      MaterialButton btnPickDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDate == null) {
        break missingId;
      }

      id = R.id.tvExamContent;
      TextInputEditText tvExamContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExamContent == null) {
        break missingId;
      }

      id = R.id.tvExamDate;
      TextInputEditText tvExamDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExamDate == null) {
        break missingId;
      }

      id = R.id.tvExamName;
      TextInputEditText tvExamName = ViewBindings.findChildViewById(rootView, id);
      if (tvExamName == null) {
        break missingId;
      }

      id = R.id.tvExamType;
      TextInputEditText tvExamType = ViewBindings.findChildViewById(rootView, id);
      if (tvExamType == null) {
        break missingId;
      }

      id = R.id.tvFullScore;
      TextInputEditText tvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScore == null) {
        break missingId;
      }

      id = R.id.tvGradeLevel;
      TextInputEditText tvGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeLevel == null) {
        break missingId;
      }

      id = R.id.tvHighestScore;
      TextInputEditText tvHighestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestScore == null) {
        break missingId;
      }

      // This step cannot fail, so it neither sets id nor breaks. The cast does throw
      // ClassCastException if the root is some other view type.
      SwipeableNestedScrollView tvNestedScrollView = (SwipeableNestedScrollView) rootView;

      id = R.id.tvRank;
      TextInputEditText tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextInputEditText tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvSchoolRank;
      TextInputEditText tvSchoolRank = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolRank == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextInputEditText tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextInputEditText tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextInputEditText tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTargetRank;
      TextInputEditText tvTargetRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetRank == null) {
        break missingId;
      }

      id = R.id.tvTargetSchoolRank;
      TextInputEditText tvTargetSchoolRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetSchoolRank == null) {
        break missingId;
      }

      id = R.id.tvTargetScore;
      TextInputEditText tvTargetScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetScore == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast a second time for the
      // rootView field.
      return new ActivityGradeDetailBinding((SwipeableNestedScrollView) rootView, btnDelete,
          btnEdit, btnPickDate, tvExamContent, tvExamDate, tvExamName, tvExamType, tvFullScore,
          tvGradeLevel, tvHighestScore, tvNestedScrollView, tvRank, tvRemark, tvSchoolRank, tvScore,
          tvStudentName, tvSubject, tvTargetRank, tvTargetSchoolRank, tvTargetScore);
    }
    // id holds the first missing view's id; getResourceName turns it into a package:id/entry name,
    // so the message points at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
