/*
 * Holds typed references to the eight required views of the settings layout: five MaterialButtons
 * and three RecyclerViews. The inflate overloads create the tree from R.layout.fragment_settings
 * and pass its root to bind. bind finds each view by id in a fixed order and builds the binding
 * only if all of them are present. If one is missing, bind throws with that view's resource name.
 * getRoot returns the NestedScrollView at the top of the layout.
 */
package app.draronex.chengjibang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.draronex.chengjibang.R;

import com.google.android.material.button.MaterialButton;

/**
 * Built only through bind, because the constructor is private; every field is final and non-null
 * afterwards.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton addExamTypeFab;

  @NonNull
  public final MaterialButton addStudentFab;

  @NonNull
  public final MaterialButton addSubjectFab;

  @NonNull
  public final MaterialButton btnExportDatabase;

  @NonNull
  public final MaterialButton btnImportDatabase;

  @NonNull
  public final RecyclerView examTypeRecyclerView;

  @NonNull
  public final RecyclerView studentRecyclerView;

  @NonNull
  public final RecyclerView subjectRecyclerView;

  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton addExamTypeFab, @NonNull MaterialButton addStudentFab,
      @NonNull MaterialButton addSubjectFab, @NonNull MaterialButton btnExportDatabase,
      @NonNull MaterialButton btnImportDatabase, @NonNull RecyclerView examTypeRecyclerView,
      @NonNull RecyclerView studentRecyclerView, @NonNull RecyclerView subjectRecyclerView) {
    this.rootView = rootView;
    this.addExamTypeFab = addExamTypeFab;
    this.addStudentFab = addStudentFab;
    this.addSubjectFab = addSubjectFab;
    this.btnExportDatabase = btnExportDatabase;
    this.btnImportDatabase = btnImportDatabase;
    this.examTypeRecyclerView = examTypeRecyclerView;
    this.studentRecyclerView = studentRecyclerView;
    this.subjectRecyclerView = subjectRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the returned root detached from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params. Attaching is done
    // separately so that the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView root of this layout; the cast in the return fails
   * otherwise, even after every lookup has passed.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      // Order matters only for the message: if addSubjectFab and studentRecyclerView are both
      // missing, the block exits at addSubjectFab and reports only that one.
      id = R.id.addExamTypeFab;
      MaterialButton addExamTypeFab = ViewBindings.findChildViewById(rootView, id);
      if (addExamTypeFab == null) {
        break missingId;
      }

      id = R.id.addStudentFab;
      MaterialButton addStudentFab = ViewBindings.findChildViewById(rootView, id);
      if (addStudentFab == null) {
        break missingId;
      }

      id = R.id.addSubjectFab;
      MaterialButton addSubjectFab = ViewBindings.findChildViewById(rootView, id);
      if (addSubjectFab == null) {
        break missingId;
      }

      id = R.id.btnExportDatabase;
      MaterialButton btnExportDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnExportDatabase == null) {
        break missingId;
      }

      id = R.id.btnImportDatabase;
      MaterialButton btnImportDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnImportDatabase == null) {
        break missingId;
      }

      id = R.id.examTypeRecyclerView;
      RecyclerView examTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (examTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.studentRecyclerView;
      RecyclerView studentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (studentRecyclerView == null) {
        break missingId;
      }

      id = R.id.subjectRecyclerView;
      RecyclerView subjectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subjectRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentSettingsBinding((NestedScrollView) rootView, addExamTypeFab, addStudentFab,
          addSubjectFab, btnExportDatabase, btnImportDatabase, examTypeRecyclerView,
          studentRecyclerView, subjectRecyclerView);
    }
    // Converts the numeric id to its package:type/entry name so the exception text names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
