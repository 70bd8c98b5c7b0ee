// Stand-in for androidx.fragment.app.Fragment (fragment is not served): built on the framework's android.app.Fragment,
// whose callbacks drive a Lifecycle for the fragment and one for its view (viewLifecycleOwner, made just before
// onCreateView and destroyed at onDestroyView), plus a ViewModelStore cleared when the fragment is destroyed.
// getParentFragmentManager() is an androidx-style FragmentManager; getChildFragmentManager(), getFragmentManager(),
// getParentFragment() and getTargetFragment() are the framework's (final there).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;

public class Fragment extends android.app.Fragment implements LifecycleOwner {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewOwner viewOwner;

    /** The LifecycleOwner of one view of this fragment, from onCreateView until onDestroyView. */
    private static final class ViewOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        void moveTo(Lifecycle.State state) {
            registry.setCurrentState(state);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /** The view's LifecycleOwner: usable from onCreateView until onDestroyView, as in androidx. */
    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        // Returns null outside the view's life here, where androidx throws IllegalStateException.
        return viewOwner;
    }

    @NonNull
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    @NonNull
    public final FragmentActivity requireActivity() {
        android.app.Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return (FragmentActivity) activity;
    }

    /** The manager this fragment was added to (the activity's, or the parent fragment's child manager). */
    @NonNull
    public final FragmentManager getParentFragmentManager() {
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        // Each call makes a new wrapper; androidx returns the same FragmentManager instance every
        // time.
        return new FragmentManager(manager);
    }

    // Framework callbacks, each also moving the lifecycles. Subclasses call super, which the framework enforces.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** Called by the framework right before onCreateView: the view lifecycle starts here. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        viewOwner = new ViewOwner();
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        viewOwner.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        viewOwner.moveTo(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        viewOwner.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        viewOwner.moveTo(Lifecycle.State.STARTED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        viewOwner.moveTo(Lifecycle.State.CREATED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        viewOwner.moveTo(Lifecycle.State.DESTROYED);
        viewOwner = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared on every destroy, configuration changes included; androidx keeps the store
        // across such recreation.
        viewModelStore.clear();
        super.onDestroy();
    }
}
