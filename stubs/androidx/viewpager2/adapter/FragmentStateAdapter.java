// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (viewpager2 is not served): the pages of a
// ViewPager2 as fragments in the host fragment's child fragment manager. createFragment is called once per
// position and its fragment reused; showing a page hides the page shown before, which keeps its fragment and view
// as the real pager keeps the pages near the current one, and shows (or, the first time, adds) the new one, so a
// page comes back as it was left.
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class FragmentStateAdapter {
    private final Fragment host;
    /**
     * Every page fragment made is kept for good; the library removes pages far from the current
     * one and saves their state.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FragmentStateAdapter(@NonNull Fragment fragment) {
        this.host = fragment;
    }

    public abstract int getItemCount();

    @NonNull
    public abstract Fragment createFragment(int position);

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
     * Makes the page of position the only page shown in container (the ViewPager2's page container, found by its id
     * in the host's view). Called by ViewPager2 once it is attached, so the host's view holds the container.
     */
    public void showPage(@NonNull ViewGroup container, int position) {
        android.app.FragmentManager manager = host.getChildFragmentManager();
        int containerId = container.getId();
        Fragment target = pageAt(position);
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        boolean changed = false;
        for (android.app.Fragment shown : manager.getFragments()) {
            if (shown == target || shown.getId() != containerId || shown.isHidden()) continue;
            transaction.hide(shown);
            changed = true;
        }
        if (target.isHidden()) {
            transaction.show(target);
            changed = true;
        } else if (!target.isAdded()) {
            transaction.add(containerId, target);
            changed = true;
        }
        if (changed) transaction.commitNowAllowingStateLoss();
    }
}
