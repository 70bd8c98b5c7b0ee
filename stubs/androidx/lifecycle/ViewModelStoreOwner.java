// Stand-in for androidx.lifecycle.ViewModelStoreOwner (not served): something that keeps ViewModels (fragment, activity).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
