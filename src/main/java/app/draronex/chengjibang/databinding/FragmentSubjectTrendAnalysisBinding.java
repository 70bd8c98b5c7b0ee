/*
 * Gives typed, non-null handles to the thirteen required child views of the subject trend analysis
 * layout, which is laid out under a ConstraintLayout root. Each inflate overload builds the tree
 * from R.layout.fragment_subject_trend_analysis and passes the root to bind. bind checks the views
 * one by one in field order. Only if all are present does it call the private constructor, which
 * just stores them. The first missing view makes bind throw with that view's resource name instead
 * of returning a binding.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.draronex.chengjibang.R;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fields are final and assigned once, so the binding keeps the views found at bind time, even if
 * the tree changes afterwards.
 */
public final class FragmentSubjectTrendAnalysisBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView analysisTitle;

  @NonNull
  public final MaterialButton btnEndDate;

  @NonNull
  public final MaterialButton btnExamType;

  @NonNull
  public final MaterialButton btnGrade;

  @NonNull
  public final MaterialButton btnStartDate;

  @NonNull
  public final ChipGroup chipGroupExamTypes;

  @NonNull
  public final ChipGroup gradeChipGroup;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  @NonNull
  public final TextInputLayout textInputLayoutSubject;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Performs no checks; bind, its only caller, has already confirmed every argument is non-null.
   */
  private FragmentSubjectTrendAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analysisTitle, @NonNull MaterialButton btnEndDate,
      @NonNull MaterialButton btnExamType, @NonNull MaterialButton btnGrade,
      @NonNull MaterialButton btnStartDate, @NonNull ChipGroup chipGroupExamTypes,
      @NonNull ChipGroup gradeChipGroup, @NonNull LineChart lineChart,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout textInputLayoutStudent,
      @NonNull TextInputLayout textInputLayoutSubject, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.analysisTitle = analysisTitle;
    this.btnEndDate = btnEndDate;
    this.btnExamType = btnExamType;
    this.btnGrade = btnGrade;
    this.btnStartDate = btnStartDate;
    this.chipGroupExamTypes = chipGroupExamTypes;
    this.gradeChipGroup = gradeChipGroup;
    this.lineChart = lineChart;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textInputLayoutStudent = textInputLayoutStudent;
    this.textInputLayoutSubject = textInputLayoutSubject;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is returned detached and the caller decides where to
   * add it.
   */
  @NonNull
  public static FragmentSubjectTrendAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectTrendAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attachToRoot false, so the inflater returns
    // the layout's own root, not parent, and bind can read the views under it.
    View root = inflater.inflate(R.layout.fragment_subject_trend_analysis, parent, false);
    // When attachToParent is true, parent has to be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; if it is not, the cast in the constructor call throws
   * ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public static FragmentSubjectTrendAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned just before each lookup, it still names the failed view when
    // control breaks out of the block.
    missingId: {
      // Order decides which absence is reported: if tabLayout and viewPager are both missing, the
      // block leaves at tabLayout and viewPager is never looked up.
      id = R.id.analysisTitle;
      TextView analysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (analysisTitle == null) {
        break missingId;
      }

      id = R.id.btnEndDate;
      MaterialButton btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnExamType;
      MaterialButton btnExamType = ViewBindings.findChildViewById(rootView, id);
      if (btnExamType == null) {
        break missingId;
      }

      id = R.id.btnGrade;
      MaterialButton btnGrade = ViewBindings.findChildViewById(rootView, id);
      if (btnGrade == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      MaterialButton btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.chipGroupExamTypes;
      ChipGroup chipGroupExamTypes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupExamTypes == null) {
        break missingId;
      }

      id = R.id.gradeChipGroup;
      ChipGroup gradeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (gradeChipGroup == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new FragmentSubjectTrendAnalysisBinding((ConstraintLayout) rootView, analysisTitle,
          btnEndDate, btnExamType, btnGrade, btnStartDate, chipGroupExamTypes, gradeChipGroup,
          lineChart, scrollView, tabLayout, textInputLayoutStudent, textInputLayoutSubject,
          viewPager);
    }
    // getResourceName maps the numeric id to its package:type/entry name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails at bind time instead of leaving a null field for later code to
    // trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
