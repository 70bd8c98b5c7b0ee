// Stand-in for androidx.fragment.app.FragmentContainerView (fragment is not served): a FrameLayout that holds
// fragments. With android:name it makes that fragment while being inflated (onInflate gets the attributes); the
// activity's setContentView then adds it in this container.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FragmentContainerView extends FrameLayout {
    private android.app.Fragment pendingFragment;

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
        if (name == null) return;
        pendingFragment = android.app.Fragment.instantiate(context, name);
        pendingFragment.onInflate(context, attrs, null);
    }

    /** Adds, with commitNow, the fragment named by each FragmentContainerView under view to manager. */
    static void addPendingFragments(View view, android.app.FragmentManager manager) {
        if (view instanceof FragmentContainerView) {
            FragmentContainerView container = (FragmentContainerView) view;
            if (container.pendingFragment == null) return;
            // There is no id check here, unlike androidx, which throws when a container that names
            // a fragment has no android:id.
            manager.beginTransaction().add(container.getId(), container.pendingFragment).commitNow();
            container.pendingFragment = null;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) addPendingFragments(group.getChildAt(i), manager);
        }
    }
}
