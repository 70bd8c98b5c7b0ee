// Part of the stand-in for room-runtime (not served): the LiveData a @Query DAO method returns. It runs its query
// on the database's query thread when it becomes active and after each write to a table its query reads while
// active (or on the next activation, if such a write came while it was inactive), and delivers the result with
// postValue.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

final class RoomLiveData<T> extends LiveData<T> {
    private final RoomDatabase db;
    private final String sql;
    private final Callable<T> compute;
    private final AtomicBoolean queued = new AtomicBoolean();
    private volatile Set<String> tables;     // the tables the query reads, found on its first run
    private volatile long computedAt = -1;   // the database's write count when the query last ran

    RoomLiveData(RoomDatabase db, String sql, Callable<T> compute) {
        this.db = db;
        this.sql = sql;
        this.compute = compute;
    }

    @Override
    protected void onActive() {
        db.setActive(this, true);
        if (computedAt < 0 || db.writtenSince(tables, computedAt)) refresh();
    }

    @Override
    protected void onInactive() {
        db.setActive(this, false);
    }

    /** Whether the query reads table (in lower case); before its first run, that is not known yet. */
    boolean reads(String table) {
        Set<String> read = tables;
        return read == null || read.contains(table);
    }

    void refresh() {
        if (!queued.compareAndSet(false, true)) return;
        db.runInBackground(() -> {
            queued.set(false);
            long at = db.writeCount();
            if (tables == null) tables = db.tablesIn(sql);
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
