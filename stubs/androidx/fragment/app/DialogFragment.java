// Stand-in for androidx.fragment.app.DialogFragment (fragment is not served): a Fragment that shows the Dialog from
// onCreateDialog while it is started. show() adds it to a manager; dismiss(), or the dialog being dismissed or
// cancelled (its buttons, back), dismisses the dialog and removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed = true;

    /** Adds this fragment (no container) to manager; it shows its dialog once the transaction has run. */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) dialog.dismiss();
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null || !isAdded()) return;
        android.app.FragmentTransaction transaction = manager.beginTransaction().remove(this);
        if (allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        dismissInternal(true);
    }

    /** Called right before onCreateView: the dialog is made here. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        dialog = onCreateDialog(savedInstanceState);
        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * Unlike androidx, which sets a view returned by onCreateView as the dialog's content, this
     * stub never puts the fragment's view in the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        dialog = null;
    }
}
