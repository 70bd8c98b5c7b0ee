// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (viewpager2 is not served): the pages of a
// ViewPager2 as fragments in the host fragment's child fragment manager. createFragment is called once per
// position and its fragment reused; showing a page detaches the page shown before and attaches (or, the first
// time, adds) the new one, so a page's view is made again each time it becomes current.
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class FragmentStateAdapter {
    private final Fragment host;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FragmentStateAdapter(@NonNull Fragment fragment) {
        this.host = fragment;
    }

    public abstract int getItemCount();

    @NonNull
    public abstract Fragment createFragment(int position);

    public long getItemId(int position) {
        return position;
    }

    /** The page fragment of position, made by createFragment the first time. */
    @NonNull
    private Fragment pageAt(int position) {
        Fragment page = pages.get(position);
        if (page == null) {
            page = createFragment(position);
            pages.put(position, page);
        }
        return page;
    }

    /**
     * Makes the page of position the only page in container (the ViewPager2's page container, found by its id in
     * the host's view). Called by ViewPager2 once it is attached, so the host's view holds the container. Returns false
     * when the host can take no transaction (not added, or its child manager destroyed).
     */
    public boolean showPage(@NonNull ViewGroup container, int position) {
        if (host.getHost() == null || host.getView() == null) return false;
        android.app.FragmentManager manager = host.getChildFragmentManager();
        if (manager.isDestroyed()) return false;
        int containerId = container.getId();
        Fragment target = pageAt(position);
        String tag = "f" + getItemId(position);
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        boolean changed = false;
        for (android.app.Fragment shown : manager.getFragments()) {
            if (shown == target || shown.getId() != containerId) continue;
            boolean ownPage = shown instanceof Fragment && pages.indexOfValue((Fragment) shown) >= 0;
            if (ownPage) {
                transaction.detach(shown);
            } else {
                transaction.remove(shown); // a page left from an earlier adapter (restored state)
            }
            changed = true;
        }
        android.app.Fragment sameTag = manager.findFragmentByTag(tag);
        if (sameTag != null && sameTag != target && !manager.getFragments().contains(sameTag)) {
            transaction.remove(sameTag);
            changed = true;
        }
        if (target.isDetached() && target.getFragmentManager() == manager) {
            transaction.attach(target);
            changed = true;
        } else if (!target.isAdded()) {
            transaction.add(containerId, target, tag);
            changed = true;
        }
        if (changed) transaction.commitNowAllowingStateLoss();
        return true;
    }
}
