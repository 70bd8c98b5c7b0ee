// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel for Android is not served): holds screen data for
// its owner, whose ViewModelStore clears it (closes its viewModelScope, then onCleared) when the owner is destroyed.
package androidx.lifecycle;

public abstract class ViewModel {
    /** The viewModelScope, made on first use. */
    AutoCloseable scope;

    protected void onCleared() {
    }

    /** Called by the owning ViewModelStore once: closes the scope, then onCleared. */
    final void clear() {
        if (scope != null) {
            try {
                scope.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        onCleared();
    }
}
