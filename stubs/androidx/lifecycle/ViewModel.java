// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel for Android is not served): holds screen data for
// its owner, whose ViewModelStore clears it (onCleared, close of its closeables) when the owner is destroyed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewModel {
    private final Map<String, AutoCloseable> closeables = new LinkedHashMap<>();
    private volatile boolean cleared;

    protected void onCleared() {
    }

    /** Called by the owning ViewModelStore once: closes the closeables (viewModelScope among them), then onCleared. */
    final void clear() {
        List<AutoCloseable> toClose;
        synchronized (closeables) {
            if (cleared) return;
            cleared = true;
            toClose = new ArrayList<>(closeables.values());
        }
        for (AutoCloseable closeable : toClose) closeQuietly(closeable);
        onCleared();
    }

    /** Keeps closeable under key until clear(); a ViewModel already cleared closes it straight away. */
    public void addCloseable(String key, AutoCloseable closeable) {
        synchronized (closeables) {
            if (!cleared) {
                closeables.put(key, closeable);
                return;
            }
        }
        closeQuietly(closeable);
    }

    @SuppressWarnings("unchecked")
    public <T extends AutoCloseable> T getCloseable(String key) {
        synchronized (closeables) {
            return (T) closeables.get(key);
        }
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
