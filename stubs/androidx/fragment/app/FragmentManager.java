// Stand-in for androidx.fragment.app.FragmentManager (fragment is not served): the androidx-style face of a framework
// android.app.FragmentManager (an activity's, or a fragment's child manager), to which every call goes.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
