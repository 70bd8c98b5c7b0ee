// Stand-in for androidx.fragment.app.FragmentTransaction (fragment is not served): the androidx-style face of a
// framework android.app.FragmentTransaction.
package androidx.fragment.app;

/**
 * Forwards add, replace and commit to a framework transaction.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
