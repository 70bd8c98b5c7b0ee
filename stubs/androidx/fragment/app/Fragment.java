// Stand-in for androidx.fragment.app.Fragment (fragment is not served): built on the framework's android.app.Fragment,
// whose callbacks drive a Lifecycle for the fragment and one for its view (viewLifecycleOwner, made just before
// onCreateView and destroyed at onDestroyView), plus a ViewModelStore cleared when the fragment is destroyed.
// getParentFragmentManager() is an androidx-style FragmentManager; getChildFragmentManager(), getFragmentManager(),
// getParentFragment() and getTargetFragment() are the framework's (final there).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment extends android.app.Fragment implements LifecycleOwner, ViewModelStoreOwner {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore = new ViewModelStore();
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
            if (registry.getCurrentState() == Lifecycle.State.DESTROYED) return;
            if (state == Lifecycle.State.DESTROYED && registry.getCurrentState() == Lifecycle.State.INITIALIZED) {
                registry.setCurrentState(Lifecycle.State.CREATED);
            }
            registry.setCurrentState(state);
        }
    }

    public Fragment() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /** The view's LifecycleOwner: usable from onCreateView until onDestroyView, as in androidx. */
    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null "
                    + "i.e., before onCreateView() or after onDestroyView()");
        }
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

    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this "
                    + "was called before onCreateView().");
        }
        return view;
    }

    /** The manager this fragment was added to (the activity's, or the parent fragment's child manager). */
    @NonNull
    public final FragmentManager getParentFragmentManager() {
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return new FragmentManager(manager);
    }

    // Framework callbacks, each also moving the lifecycles. Subclasses call super, which the framework enforces.

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            // Added again after being destroyed: a fresh lifecycle and store, as androidx does.
            lifecycleRegistry = new LifecycleRegistry(this);
            viewModelStore = new ViewModelStore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** Called by the framework right before onCreateView: the view lifecycle starts here. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.DESTROYED);
        viewOwner = new ViewOwner();
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null && viewOwner != null) {
            // onCreateView gave no view, so there is no view lifecycle.
            viewOwner.moveTo(Lifecycle.State.DESTROYED);
            viewOwner = null;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        View view = getView();
        if (view != null) FragmentContainerView.addPendingFragments(view, super.getChildFragmentManager());
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.STARTED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (viewOwner != null) viewOwner.moveTo(Lifecycle.State.CREATED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewOwner != null) {
            viewOwner.moveTo(Lifecycle.State.DESTROYED);
            viewOwner = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        viewModelStore.clear();
        super.onDestroy();
    }
}
