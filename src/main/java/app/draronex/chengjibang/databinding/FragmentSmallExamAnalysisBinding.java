/*
 * Gathers the eight required views of the small exam analysis layout into final, typed fields: two
 * buttons, a card, a guideline, a pie chart and three text input layouts. Both inflate overloads
 * build the tree from R.layout.fragment_small_exam_analysis and then call bind, which finds the
 * views by id one after another. A binding is created only if every lookup succeeds. The first
 * missing view stops bind with an exception naming it.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The private constructor is reachable only through bind, so each instance refers to views already
 * confirmed present in one inflated tree.
 */
public final class FragmentSmallExamAnalysisBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnEndDate;

  @NonNull
  public final MaterialButton btnStartDate;

  @NonNull
  public final MaterialCardView filterCard;

  /**
   * A ConstraintLayout helper that positions other views. It is bound and checked like the rest,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * MPAndroidChart pie chart view; the binding only exposes it and sets no chart data.
   */
  @NonNull
  public final PieChart pieChartSmallExam;

  @NonNull
  public final TextInputLayout textInputLayoutGrade;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  @NonNull
  public final TextInputLayout textInputLayoutSubject;

  private FragmentSmallExamAnalysisBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnEndDate, @NonNull MaterialButton btnStartDate,
      @NonNull MaterialCardView filterCard, @NonNull Guideline guideline,
      @NonNull PieChart pieChartSmallExam, @NonNull TextInputLayout textInputLayoutGrade,
      @NonNull TextInputLayout textInputLayoutStudent,
      @NonNull TextInputLayout textInputLayoutSubject) {
    this.rootView = rootView;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.filterCard = filterCard;
    this.guideline = guideline;
    this.pieChartSmallExam = pieChartSmallExam;
    this.textInputLayoutGrade = textInputLayoutGrade;
    this.textInputLayoutStudent = textInputLayoutStudent;
    this.textInputLayoutSubject = textInputLayoutSubject;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallExamAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallExamAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the inflater build layout params for parent and still
    // return the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.fragment_small_exam_analysis, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a tree whose root is a NestedScrollView, because the final constructor call casts
   * rootView to that type.
   */
  @NonNull
  public static FragmentSmallExamAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so on a break it holds exactly the id that was not found.
    missingId: {
      // Lookups stop at the first gap: if filterCard is missing, btnEndDate and btnStartDate are
      // found, the block exits with id equal to R.id.filterCard, and later views are never
      // searched.
      id = R.id.btnEndDate;
      MaterialButton btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      MaterialButton btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.filterCard;
      MaterialCardView filterCard = ViewBindings.findChildViewById(rootView, id);
      if (filterCard == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pieChartSmallExam;
      PieChart pieChartSmallExam = ViewBindings.findChildViewById(rootView, id);
      if (pieChartSmallExam == null) {
        break missingId;
      }

      id = R.id.textInputLayoutGrade;
      TextInputLayout textInputLayoutGrade = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutGrade == null) {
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

      // Reached only when all eight views were found.
      return new FragmentSmallExamAnalysisBinding((NestedScrollView) rootView, btnEndDate,
          btnStartDate, filterCard, guideline, pieChartSmallExam, textInputLayoutGrade,
          textInputLayoutStudent, textInputLayoutSubject);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
