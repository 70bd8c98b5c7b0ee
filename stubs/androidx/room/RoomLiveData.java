// Part of the stand-in for room-runtime (not served): the LiveData a @Query DAO method returns. It runs its query
// on the database's query thread when it becomes active and after each write through that database while active
// (or on the next activation, if a write came while it was inactive), and delivers the result with postValue.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

final class RoomLiveData<T> extends LiveData<T> {
    private final RoomDatabase db;
    private final Callable<T> compute;
    private final AtomicBoolean queued = new AtomicBoolean();
    private volatile long computedAt = -1;   // the database's write count when the query last ran

    RoomLiveData(RoomDatabase db, Callable<T> compute) {
        this.db = db;
        this.compute = compute;
    }

    @Override
    protected void onActive() {
        db.setActive(this, true);
        if (computedAt != db.writeCount()) refresh();
    }

    @Override
    protected void onInactive() {
        db.setActive(this, false);
    }

    void refresh() {
        if (!queued.compareAndSet(false, true)) return;
        db.runInBackground(() -> {
            queued.set(false);
            long at = db.writeCount();
            T value;
            try {
                value = compute.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            computedAt = at;
            postValue(value);
        });
    }
}
