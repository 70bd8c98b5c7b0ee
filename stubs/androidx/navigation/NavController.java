// Stand-in for androidx.navigation.NavController (navigation is not served): drives a NavHostFragment: navigate(id)
// replaces the host's child fragment with a new instance of the destination's fragment class and makes it the
// current destination; listeners hear of each change.
package androidx.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavController {
    public interface OnDestinationChangedListener {
        void onDestinationChanged(@NonNull NavDestination destination);
    }

    private final Fragment host;
    private final int containerId;
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    private NavGraph graph;
    private NavDestination current;

    /**
     * A controller whose destinations are placed in host's child fragment manager, in the view with id containerId
     * of host's view (NavHostFragment makes it).
     */
    public NavController(@NonNull Fragment host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphResId) {
        graph = NavGraph.inflate(host.requireContext(), graphResId);
        navigate(graph.getStartDestinationId());
    }

    @Nullable
    public NavDestination getCurrentDestination() {
        return current;
    }

    public void navigate(int resId) {
        NavDestination destination = graph.findNode(resId);
        android.app.Fragment fragment = android.app.Fragment.instantiate(host.requireContext(),
                destination.getClassName());
        // Replaces without a back stack, unlike androidx.
        host.getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        current = destination;
        for (OnDestinationChangedListener listener : listeners) listener.onDestinationChanged(current);
    }

    /** The listener also hears of the current destination at once. */
    public void addOnDestinationChangedListener(@NonNull OnDestinationChangedListener listener) {
        listeners.add(listener);
        // Called even while current is null; androidx waits until a destination exists.
        listener.onDestinationChanged(current);
    }
}
