/*
 * Binds the fragment_grade_management layout to a typed holder with a CoordinatorLayout root. The
 * holder covers four FloatingActionButtons, a FragmentContainerView, a CustomRecyclerView, a
 * RelativeLayout and a TextView. inflate builds the tree and hands it to bind, which checks the
 * eight ids one after another. The holder is constructed only if all eight exist. The fields are
 * final and public, so callers reach these views through the holder directly.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;
import app.draronex.chengjibang.ui.CustomRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentGradeManagementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnNext;

  @NonNull
  public final FloatingActionButton btnPrevious;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabQuery;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Declared with the CustomRecyclerView type. Because findChildViewById returns a generic T, a
   * view of another class under this id would throw ClassCastException at the assignment in bind
   * rather than return null.
   */
  @NonNull
  public final CustomRecyclerView recyclerViewGrades;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvPageInfo;

  private FragmentGradeManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnNext, @NonNull FloatingActionButton btnPrevious,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabQuery,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull CustomRecyclerView recyclerViewGrades, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvPageInfo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.fab = fab;
    this.fabQuery = fabQuery;
    this.navHostFragment = navHostFragment;
    this.recyclerViewGrades = recyclerViewGrades;
    this.relativeLayout = relativeLayout;
    this.tvPageInfo = tvPageInfo;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradeManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value of inflate as the
    // new root, which bind needs. Attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_grade_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradeManagementBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnNext;
      FloatingActionButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      FloatingActionButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabQuery;
      FloatingActionButton fabQuery = ViewBindings.findChildViewById(rootView, id);
      if (fabQuery == null) {
        break missingId;
      }

      // The layout id is nav_host_fragment while the field is navHostFragment. A failure here
      // reports id/nav_host_fragment, the resource name, not the field name.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.recyclerViewGrades;
      CustomRecyclerView recyclerViewGrades = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGrades == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Last check; only a layout that contains all seven earlier views reaches it.
      id = R.id.tvPageInfo;
      TextView tvPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPageInfo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Four of them share the
      // FloatingActionButton type, so swapping any two would still compile but bind the wrong
      // buttons.
      return new FragmentGradeManagementBinding((CoordinatorLayout) rootView, btnNext, btnPrevious,
          fab, fabQuery, navHostFragment, recyclerViewGrades, relativeLayout, tvPageInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
