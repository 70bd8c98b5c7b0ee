// Stand-in for androidx.fragment.app.FragmentManager (fragment is not served): the androidx-style face of a framework
// android.app.FragmentManager (an activity's, or a fragment's child manager), to which every call goes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The framework manager behind this one. */
    android.app.FragmentManager framework() {
        return manager;
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = manager.findFragmentById(id);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /** The fragments added and not detached, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) result.add((Fragment) fragment);
        }
        return result;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public boolean isStateSaved() {
        return manager.isStateSaved();
    }

    public boolean isDestroyed() {
        return manager.isDestroyed();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FragmentManager && ((FragmentManager) other).manager == manager;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(manager);
    }

    @Override
    public String toString() {
        return "FragmentManager{" + manager + "}";
    }
}
