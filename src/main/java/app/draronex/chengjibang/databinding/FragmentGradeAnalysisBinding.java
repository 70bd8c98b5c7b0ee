/*
 * Binds the fragment_grade_analysis layout to a typed holder with a ConstraintLayout root. bind
 * looks up five views: three FragmentContainerView slots, a TabLayout and a ViewPager2. It builds
 * the holder only when every lookup succeeds, and inflate just produces the tree and delegates to
 * bind. The holder stores only view references, so the caller manages whatever fragments or pages
 * go into these containers.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.draronex.chengjibang.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentGradeAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind via R.id.WeeklyExamAnalysis, so it is the view reported when several
   * are absent.
   */
  @NonNull
  public final FragmentContainerView WeeklyExamAnalysis;

  @NonNull
  public final FragmentContainerView fragmentMainExam;

  @NonNull
  public final FragmentContainerView fragmentSmallExam;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGradeAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView WeeklyExamAnalysis,
      @NonNull FragmentContainerView fragmentMainExam,
      @NonNull FragmentContainerView fragmentSmallExam, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.WeeklyExamAnalysis = WeeklyExamAnalysis;
    this.fragmentMainExam = fragmentMainExam;
    this.fragmentSmallExam = fragmentSmallExam;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout itself, a narrower type than the View that ViewBinding
    // requires, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentGradeAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_grade_analysis, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradeAnalysisBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.WeeklyExamAnalysis;
      FragmentContainerView WeeklyExamAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (WeeklyExamAnalysis == null) {
        break missingId;
      }

      id = R.id.fragmentMainExam;
      FragmentContainerView fragmentMainExam = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainExam == null) {
        break missingId;
      }

      id = R.id.fragmentSmallExam;
      FragmentContainerView fragmentSmallExam = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSmallExam == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new FragmentGradeAnalysisBinding((ConstraintLayout) rootView, WeeklyExamAnalysis,
          fragmentMainExam, fragmentSmallExam, tabLayout, viewPager);
    }
    // id holds the last id tried. For example, if only the pager is absent, the first four lookups
    // pass and the message names id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
