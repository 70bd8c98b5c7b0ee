// Stand-in for androidx.fragment.app.FragmentContainerView (fragment is not served): a FrameLayout that holds
// fragments. With android:name (or class) it makes that fragment while being inflated (onInflate gets the
// attributes); the activity's setContentView, or the fragment whose view holds it, then adds it in this container.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class FragmentContainerView extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private android.app.Fragment pendingFragment;
    private String pendingTag;

    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) return;
        String name = attrs.getAttributeValue(ANDROID_NS, "name");
        for (int i = 0; name == null && i < attrs.getAttributeCount(); i++) {
            if ("class".equals(attrs.getAttributeName(i))) name = attrs.getAttributeValue(i);
        }
        if (name == null) return;
        if (getId() == View.NO_ID) {
            throw new IllegalStateException("FragmentContainerView must have an android:id to add Fragment " + name);
        }
        if (name.startsWith(".")) name = context.getPackageName() + name;
        pendingFragment = android.app.Fragment.instantiate(context, name);
        pendingFragment.onInflate(context, attrs, null);
        pendingTag = attrs.getAttributeValue(ANDROID_NS, "tag");
    }

    /**
     * Adds, with commitNow, the fragment named by each FragmentContainerView under root to manager, unless the
     * manager already has a fragment in that container (restored state). Views inside a container belong to the
     * fragments held there, so the search does not go into containers.
     */
    static void addPendingFragments(View root, android.app.FragmentManager manager) {
        List<FragmentContainerView> found = new ArrayList<>();
        collect(root, found);
        for (FragmentContainerView container : found) {
            android.app.Fragment fragment = container.pendingFragment;
            if (fragment == null) continue;
            container.pendingFragment = null;
            if (manager.findFragmentById(container.getId()) != null) continue;
            manager.beginTransaction().add(container.getId(), fragment, container.pendingTag).commitNow();
        }
    }

    private static void collect(View view, List<FragmentContainerView> found) {
        if (view instanceof FragmentContainerView) {
            found.add((FragmentContainerView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }
}
