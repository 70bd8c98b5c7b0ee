// Stand-in for androidx.fragment.app.DialogFragment (fragment is not served): a Fragment that shows the Dialog from
// onCreateDialog while it is started. show() adds it to a manager; dismiss(), or the dialog being dismissed or
// cancelled (its buttons, back), dismisses the dialog and removes the fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private static final String SAVED_DIALOG_STATE = "android:savedDialogState";

    private Dialog dialog;
    private boolean cancelable = true;
    private boolean dismissed = true;
    private boolean viewDestroyed;

    public DialogFragment() {
    }

    /** Adds this fragment (no container) to manager; it shows its dialog once the transaction has run. */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public void dismissAllowingStateLoss() {
        dismissInternal(true);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) {
            viewDestroyed = true; // the dismiss listener that follows must not remove the fragment again
            dialog.dismiss();
        }
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null || !isAdded()) return;
        android.app.FragmentTransaction transaction = manager.beginTransaction().remove(this);
        if (allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }

    @Nullable
    public Dialog getDialog() {
        return dialog;
    }

    @NonNull
    public final Dialog requireDialog() {
        if (dialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getTheme() {
        return 0;
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        if (!viewDestroyed) dismissInternal(true);
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        dismissed = false;
    }

    /** Called right before onCreateView: the dialog is made here, and views are inflated in its context. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (dialog == null) {
            viewDestroyed = false;
            dialog = onCreateDialog(savedInstanceState);
        }
        return inflater.cloneInContext(dialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dialog == null) return;
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            dialog.setContentView(view);
        }
        Activity activity = getActivity();
        if (activity != null) dialog.setOwnerActivity(activity);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE);
            if (dialogState != null) dialog.onRestoreInstanceState(dialogState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dialog != null) outState.putBundle(SAVED_DIALOG_STATE, dialog.onSaveInstanceState());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) onDismiss(dialog);
            dialog = null;
        }
    }
}
