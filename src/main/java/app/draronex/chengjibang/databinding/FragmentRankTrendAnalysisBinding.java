/*
 * Gives typed, non-null handles to the thirteen required child views of the rank trend analysis
 * layout, so callers skip repeated id lookups and casts. Both inflate overloads build the tree
 * from R.layout.fragment_rank_trend_analysis and then pass its root to bind. bind looks up each
 * required view in a fixed order. Only when every one is found does it hand them, with the root,
 * to the private constructor. A missing view ends binding with an exception naming its resource,
 * so a half-filled binding never exists.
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
 * All fields are final and set once in the constructor, so a binding keeps the views it found at
 * bind time and does not follow views added or replaced later.
 */
public final class FragmentRankTrendAnalysisBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only by getRoot with its concrete
   * ConstraintLayout type.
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
  public final TextInputLayout textInputLayoutAnalysisType;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores references; every check happens in bind, its sole caller.
   */
  private FragmentRankTrendAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analysisTitle, @NonNull MaterialButton btnEndDate,
      @NonNull MaterialButton btnExamType, @NonNull MaterialButton btnGrade,
      @NonNull MaterialButton btnStartDate, @NonNull ChipGroup chipGroupExamTypes,
      @NonNull ChipGroup gradeChipGroup, @NonNull LineChart lineChart,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout textInputLayoutAnalysisType,
      @NonNull TextInputLayout textInputLayoutStudent, @NonNull ViewPager2 viewPager) {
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
    this.textInputLayoutAnalysisType = textInputLayoutAnalysisType;
    this.textInputLayoutStudent = textInputLayoutStudent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build params
   * from, and the caller must attach the view itself.
   */
  @NonNull
  public static FragmentRankTrendAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankTrendAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params suited to parent
    // without adding the view. It also makes inflate return the layout's own root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_rank_trend_analysis, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ConstraintLayout, because the constructor
   * call casts it after all lookups succeed, and any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  public static FragmentRankTrendAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id whose lookup returned
    // null.
    missingId: {
      // Lookups follow field order and only the first gap is reported: if btnGrade and lineChart
      // are both absent, the break happens at btnGrade and the message names only it.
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

      id = R.id.textInputLayoutAnalysisType;
      TextInputLayout textInputLayoutAnalysisType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAnalysisType == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentRankTrendAnalysisBinding((ConstraintLayout) rootView, analysisTitle,
          btnEndDate, btnExamType, btnGrade, btnStartDate, chipGroupExamTypes, gradeChipGroup,
          lineChart, scrollView, tabLayout, textInputLayoutAnalysisType, textInputLayoutStudent,
          viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, rather than leaving a null
    // field to surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
