/*
 * Binds the fragment_query layout, rooted at a ScrollView, to a typed holder of twelve views: six
 * MaterialButtons, four ChipGroups and two TextInputLayouts. inflate builds the view tree and
 * passes its root to bind. bind checks each id in a fixed order and returns the holder only when
 * all twelve are present. The cast in bind fixes the root type, so a layout switched to another
 * root breaks binding at runtime rather than at compile time.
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
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentQueryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEndDate;

  @NonNull
  public final MaterialButton btnExamType;

  @NonNull
  public final MaterialButton btnGrade;

  @NonNull
  public final MaterialButton btnStartDate;

  @NonNull
  public final MaterialButton btnSubject;

  /**
   * chipGroupExamTypes and examTypeChipGroup are separate ChipGroups with distinct ids. bind looks
   * up each one on its own, so code must use the right field rather than treat them as one.
   */
  @NonNull
  public final ChipGroup chipGroupExamTypes;

  @NonNull
  public final ChipGroup chipGroupSubjects;

  @NonNull
  public final ChipGroup examTypeChipGroup;

  @NonNull
  public final ChipGroup gradeChipGroups;

  @NonNull
  public final MaterialButton queryButton;

  @NonNull
  public final TextInputLayout textInputLayoutExamContent;

  @NonNull
  public final TextInputLayout textInputLayoutStudent;

  /**
   * Thirteen parameters are assigned by position, including five MaterialButtons in a row followed
   * by four ChipGroups. The call in bind must keep the same order, or views of equal type land in
   * the wrong fields with no compile error.
   */
  private FragmentQueryBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnEndDate,
      @NonNull MaterialButton btnExamType, @NonNull MaterialButton btnGrade,
      @NonNull MaterialButton btnStartDate, @NonNull MaterialButton btnSubject,
      @NonNull ChipGroup chipGroupExamTypes, @NonNull ChipGroup chipGroupSubjects,
      @NonNull ChipGroup examTypeChipGroup, @NonNull ChipGroup gradeChipGroups,
      @NonNull MaterialButton queryButton, @NonNull TextInputLayout textInputLayoutExamContent,
      @NonNull TextInputLayout textInputLayoutStudent) {
    this.rootView = rootView;
    this.btnEndDate = btnEndDate;
    this.btnExamType = btnExamType;
    this.btnGrade = btnGrade;
    this.btnStartDate = btnStartDate;
    this.btnSubject = btnSubject;
    this.chipGroupExamTypes = chipGroupExamTypes;
    this.chipGroupSubjects = chipGroupSubjects;
    this.examTypeChipGroup = examTypeChipGroup;
    this.gradeChipGroups = gradeChipGroups;
    this.queryButton = queryButton;
    this.textInputLayoutExamContent = textInputLayoutExamContent;
    this.textInputLayoutStudent = textInputLayoutStudent;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflater builds no layout params for the ScrollView
    // root and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_query, parent, false);
    // addView runs only on request; with attachToParent true and parent null, this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueryBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnEndDate;
      // Each lookup searches the descendants of rootView. If the start and end date buttons are
      // both absent, only id/btnEndDate is reported, because it is checked first.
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

      id = R.id.btnSubject;
      MaterialButton btnSubject = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject == null) {
        break missingId;
      }

      id = R.id.chipGroupExamTypes;
      ChipGroup chipGroupExamTypes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupExamTypes == null) {
        break missingId;
      }

      id = R.id.chipGroupSubjects;
      ChipGroup chipGroupSubjects = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupSubjects == null) {
        break missingId;
      }

      id = R.id.examTypeChipGroup;
      ChipGroup examTypeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (examTypeChipGroup == null) {
        break missingId;
      }

      id = R.id.gradeChipGroups;
      ChipGroup gradeChipGroups = ViewBindings.findChildViewById(rootView, id);
      if (gradeChipGroups == null) {
        break missingId;
      }

      id = R.id.queryButton;
      MaterialButton queryButton = ViewBindings.findChildViewById(rootView, id);
      if (queryButton == null) {
        break missingId;
      }

      id = R.id.textInputLayoutExamContent;
      TextInputLayout textInputLayoutExamContent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutExamContent == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStudent;
      TextInputLayout textInputLayoutStudent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutStudent == null) {
        break missingId;
      }

      // All twelve lookups have passed by this point. The cast succeeds only if the inflated root
      // is a ScrollView.
      return new FragmentQueryBinding((ScrollView) rootView, btnEndDate, btnExamType, btnGrade,
          btnStartDate, btnSubject, chipGroupExamTypes, chipGroupSubjects, examTypeChipGroup,
          gradeChipGroups, queryButton, textInputLayoutExamContent, textInputLayoutStudent);
    }
    // Shared exit for every failed lookup, with id still holding the one just tried. For example,
    // a layout without queryButton passes nine checks and reports id/queryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
