// Stand-in for androidx.navigation.NavController (navigation is not served): drives a NavHostFragment: navigate(id)
// replaces the host's child fragment with a new instance of the destination's fragment class and makes it the
// current destination; listeners hear of each change.
package androidx.navigation;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavController {
    private static final String KEY_CURRENT = "android-support-nav:controller:currentDestinationId";

    public interface OnDestinationChangedListener {
        void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                @Nullable Bundle arguments);
    }

    private final Fragment host;
    private final int containerId;
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    private NavGraph graph;
    private NavDestination current;
    private Bundle currentArguments;
    private int restoredDestinationId;

    /**
     * A controller whose destinations are placed in host's child fragment manager, in the view with id containerId
     * of host's view (NavHostFragment makes it).
     */
    public NavController(@NonNull Fragment host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    /** Reads the graph; unless a current destination was restored, shows its start destination. */
    public void setGraph(int graphResId) {
        graph = NavGraph.inflate(host.requireContext(), graphResId);
        if (restoredDestinationId != 0 && graph.findNode(restoredDestinationId) != null) {
            current = graph.findNode(restoredDestinationId);
            restoredDestinationId = 0;
            dispatchChanged();
        } else {
            navigate(graph.getStartDestinationId());
        }
    }

    @NonNull
    public NavGraph getGraph() {
        if (graph == null) throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        return graph;
    }

    @Nullable
    public NavDestination getCurrentDestination() {
        return current;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(int resId, @Nullable Bundle args) {
        NavDestination destination = graph == null ? null : graph.resolve(resId);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation action/destination " + resourceName(resId)
                    + " cannot be found from the current destination " + current);
        }
        android.app.FragmentManager manager = host.getChildFragmentManager();
        if (manager.isStateSaved()) {
            Log.i("FragmentNavigator", "Ignoring navigate() call: FragmentManager has already saved its state");
            return;
        }
        android.app.Fragment fragment = android.app.Fragment.instantiate(host.requireContext(),
                destination.getClassName(), args);
        manager.beginTransaction().replace(containerId, fragment).commitNow();
        current = destination;
        currentArguments = args;
        dispatchChanged();
    }

    public void addOnDestinationChangedListener(@NonNull OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (current != null) listener.onDestinationChanged(this, current, currentArguments);
    }

    public void removeOnDestinationChangedListener(@NonNull OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public Bundle saveState() {
        if (current == null) return null;
        Bundle state = new Bundle();
        state.putInt(KEY_CURRENT, current.getId());
        return state;
    }

    /** Called before setGraph: the restored child fragment stays, and its destination becomes current. */
    public void restoreState(@Nullable Bundle state) {
        if (state != null) restoredDestinationId = state.getInt(KEY_CURRENT, 0);
    }

    private void dispatchChanged() {
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, current, currentArguments);
        }
    }

    private String resourceName(int resId) {
        try {
            return host.getResources().getResourceName(resId);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(resId);
        }
    }
}
