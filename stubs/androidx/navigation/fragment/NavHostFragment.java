// Stand-in for androidx.navigation.fragment.NavHostFragment (navigation is not served): a Fragment whose view is an
// empty container for the destinations of its NavController. The graph comes from app:navGraph on the
// FragmentContainerView that names it (onInflate), or from the arguments of create(graphResId); the start
// destination is shown when the host is created.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String KEY_GRAPH_ID = "android-support-nav:fragment:graphId";
    private static final String KEY_NAV_STATE = "android-support-nav:fragment:navControllerState";
    private static final String KEY_CONTAINER_ID = "android-support-nav:fragment:containerId";

    private int graphId;
    private int containerId;
    private NavController navController;

    @NonNull
    public static NavHostFragment create(int graphResId) {
        NavHostFragment fragment = new NavHostFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GRAPH_ID, graphResId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public final NavController getNavController() {
        if (navController == null) throw new IllegalStateException("NavController is not available before onCreate()");
        return navController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        int value = attrs.getAttributeResourceValue(APP_NS, "navGraph", 0);
        for (int i = 0; value == 0 && i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) value = attrs.getAttributeResourceValue(i, 0);
        }
        if (value != 0) graphId = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle navState = null;
        if (savedInstanceState != null) {
            if (savedInstanceState.getInt(KEY_GRAPH_ID, 0) != 0) graphId = savedInstanceState.getInt(KEY_GRAPH_ID);
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, 0);
            navState = savedInstanceState.getBundle(KEY_NAV_STATE);
        }
        if (graphId == 0 && getArguments() != null) graphId = getArguments().getInt(KEY_GRAPH_ID, 0);
        if (containerId == 0) containerId = getId() != 0 ? getId() : View.generateViewId();
        navController = new NavController(this, containerId);
        navController.restoreState(navState);
        if (graphId != 0) navController.setGraph(graphId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(containerId);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (graphId != 0) outState.putInt(KEY_GRAPH_ID, graphId);
        outState.putInt(KEY_CONTAINER_ID, containerId);
        if (navController != null) {
            Bundle navState = navController.saveState();
            if (navState != null) outState.putBundle(KEY_NAV_STATE, navState);
        }
    }
}
