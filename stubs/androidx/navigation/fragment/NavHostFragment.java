// Stand-in for androidx.navigation.fragment.NavHostFragment (navigation is not served): a Fragment whose view is an
// empty container for the destinations of its NavController. The graph comes from app:navGraph on the
// FragmentContainerView that names it (onInflate); the start destination is shown when the host is created.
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

    private int graphId;
    private NavController navController;

    @NonNull
    public final NavController getNavController() {
        return navController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        graphId = attrs.getAttributeResourceValue(APP_NS, "navGraph", 0);
    }

    /** The controller places destinations in this fragment's own view, which has the fragment's id. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = new NavController(this, getId());
        // Runs even without app:navGraph, unlike androidx, so a host with no graph fails here.
        navController.setGraph(graphId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(getId());
        return view;
    }
}
