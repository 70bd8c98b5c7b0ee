// Stand-in for androidx.room.RoomDatabase (room-runtime is not served): owns one android.database.sqlite
// connection to the database file (opened again on use after close()), runs the DAO engine (RoomDao) for the
// generated-style <Database>_Impl class, and after a write to a table refreshes the active query LiveData that
// read that table.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import androidx.room.migration.Migration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class RoomDatabase {
    private Context context;
    private File file;
    private String assetPath;
    private SQLiteDatabase connection;

    /** Counts writes; each table keeps the number of its last write (table names in lower case). */
    private final AtomicLong writeCount = new AtomicLong();
    private final Map<String, Long> tableWrites = new ConcurrentHashMap<>();
    private final Set<RoomLiveData<?>> activeLiveData = ConcurrentHashMap.newKeySet();
    /** One background thread, so that refreshes of one LiveData are delivered in the order they ran. */
    private final ThreadPoolExecutor queryExecutor = new ThreadPoolExecutor(
            1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
        Thread t = new Thread(r, "room-query");
        t.setDaemon(true);
        return t;
    });

    {
        queryExecutor.allowCoreThreadTimeOut(true);   // an idle database keeps no thread
    }

    /** Builds the engine's implementation of a DAO interface; the _Impl class calls it once per DAO. */
    protected final <T> T createDao(Class<T> daoClass) {
        return daoClass.cast(Proxy.newProxyInstance(
                daoClass.getClassLoader(), new Class<?>[]{daoClass}, new RoomDao(this)));
    }

    /** Closes the connection; the next call through this instance (a DAO, a LiveData) opens the file again. */
    public synchronized void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    // ---- connection ----

    /** The open connection: copies the asset if the file is missing, then opens it. */
    synchronized SQLiteDatabase connection() {
        // DAO calls run on the caller's thread with no main-thread check, unlike Room, which
        // throws there by default.
        if (connection != null) return connection;
        if (!file.exists()) copyAsset();
        connection = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        return connection;
    }

    private void copyAsset() {
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            throw new RuntimeException("Cannot copy the database asset " + assetPath, e);
        }
    }

    // ---- statements (used by RoomDao) ----

    /** Runs a reading statement with typed arguments; the caller closes the cursor. */
    Cursor query(String sql, Object[] args) {
        return connection().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    /** Runs a writing statement; returns the new row id for an INSERT (-1 if none), else the changed row count. */
    long execute(String sql, Object[] args, boolean insert) {
        SQLiteStatement statement = connection().compileStatement(sql);
        try {
            bind(statement, args);
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) program.bindNull(index);
            else if (a instanceof Float) program.bindDouble(index, (Float) a);
            else if (a instanceof Number) program.bindLong(index, ((Number) a).longValue());
            else program.bindString(index, (String) a);
        }
    }

    // ---- LiveData invalidation ----

    long writeCount() {
        return writeCount.get();
    }

    /** Whether one of these tables was written after write number {@code since}. */
    boolean writtenSince(Set<String> tables, long since) {
        for (String table : tables) if (tableWrites.getOrDefault(table, 0L) > since) return true;
        return false;
    }

    /** Counts a write to table and refreshes the active LiveData whose query reads it. */
    void invalidate(String table) {
        String name = table.toLowerCase(Locale.ROOT);
        tableWrites.merge(name, writeCount.incrementAndGet(), Math::max);
        for (RoomLiveData<?> liveData : activeLiveData) if (liveData.reads(name)) liveData.refresh();
    }

    /** The tables of this database that a statement names, in lower case (SQLite's names ignore case). */
    Set<String> tablesIn(String sql) {
        Set<String> words = new HashSet<>(Arrays.asList(sql.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}_]+")));
        Set<String> tables = new HashSet<>();
        try (Cursor c = query("SELECT name FROM sqlite_master WHERE type = 'table'", new Object[0])) {
            while (c.moveToNext()) {
                String table = c.getString(0).toLowerCase(Locale.ROOT);
                if (words.contains(table)) tables.add(table);
            }
        }
        return tables;
    }

    void setActive(RoomLiveData<?> liveData, boolean active) {
        if (active) activeLiveData.add(liveData);
        else activeLiveData.remove(liveData);
    }

    void runInBackground(Runnable task) {
        queryExecutor.execute(task);
    }

    /** Builds a database: Room.databaseBuilder(...).createFromAsset(...).addMigrations(...).build(). */
    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private String assetPath;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** The file under assets/ copied to the database path when no database file exists yet. */
        public Builder<T> createFromAsset(String databaseFilePath) {
            this.assetPath = databaseFilePath;
            return this;
        }

        /** The app passes none (its schema is still version 1), so they are not kept. */
        public Builder<T> addMigrations(Migration... migrations) {
            // Room would run these when the schema version changes.
            return this;
        }

        public T build() {
            T db;
            try {
                Class<?> impl = Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader());
                db = klass.cast(impl.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName() + "_Impl", e);
            }
            RoomDatabase base = db;
            base.context = context;
            base.file = context.getDatabasePath(name);
            base.assetPath = assetPath;
            // The file is opened here, unlike Room, which opens it on first use.
            base.connection();
            return db;
        }
    }
}
