// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata is not served): the callback a LiveData delivers to.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
