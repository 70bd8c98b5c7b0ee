// Stand-in for androidx.room.RoomDatabase (room-runtime is not served): owns one android.database.sqlite
// connection to the database file (opened again on use after close()), runs the DAO engine (RoomDao) for the
// generated-style <Database>_Impl class, and refreshes active query LiveData after every write.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class RoomDatabase {
    private Context context;
    private File file;
    private Class<?> databaseClass;
    private String assetPath;
    private final List<Migration> migrations = new ArrayList<>();
    private SQLiteDatabase connection;

    /** Counts writes; a query LiveData re-runs when the count moved since its last run. */
    private final AtomicLong writeCount = new AtomicLong();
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

    public RoomDatabase() {
    }

    /** Builds the engine's implementation of a DAO interface; the _Impl class calls it once per DAO. */
    protected final <T> T createDao(Class<T> daoClass) {
        return daoClass.cast(Proxy.newProxyInstance(
                daoClass.getClassLoader(), new Class<?>[]{daoClass}, new RoomDao(this, daoClass)));
    }

    /** Closes the connection; the next call through this instance (a DAO, a LiveData) opens the file again. */
    public synchronized void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public synchronized boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    /** The thread that LiveData queries run on. */
    public Executor getQueryExecutor() {
        return queryExecutor;
    }

    // ---- connection ----

    /** The open connection: copies the asset if the file is missing, opens it, creates the schema if new. */
    synchronized SQLiteDatabase connection() {
        if (connection != null && connection.isOpen()) return connection;
        if (!file.exists() && assetPath != null) copyAsset();
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        if (db.getVersion() == 0) createSchema(db);
        connection = db;
        return db;
    }

    private void copyAsset() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        File tmp = new File(file.getPath() + ".copying");
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            tmp.delete();
            throw new RuntimeException("Cannot copy the database asset " + assetPath, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot move " + tmp + " to " + file);
    }

    /** For a new, empty file (user_version 0): the tables and indices of the @Database entities. */
    private void createSchema(SQLiteDatabase db) {
        RoomMeta.ClassInfo dbInfo = RoomMeta.classInfo(databaseClass);
        Map<String, Object> database = dbInfo.classAnnotation("Landroidx/room/Database;");
        if (database == null) return;
        db.beginTransaction();
        try {
            for (Object type : RoomMeta.list(database.get("entities"))) {
                Class<?> entity = RoomMeta.loadClass((org.objectweb.asm.Type) type, databaseClass.getClassLoader());
                for (String sql : RoomMeta.entity(entity).createStatements()) db.execSQL(sql);
            }
            Object version = database.get("version");
            db.setVersion(version instanceof Integer ? (Integer) version : 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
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

    /** Runs several writes in one transaction, then tells the LiveData once. */
    <R> R inTransaction(java.util.concurrent.Callable<R> body) {
        SQLiteDatabase db = connection();
        db.beginTransaction();
        try {
            R result = body.call();
            db.setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            invalidate();
        }
    }

    static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) program.bindNull(index);
            else if (a instanceof byte[]) program.bindBlob(index, (byte[]) a);
            else if (a instanceof Float || a instanceof Double) program.bindDouble(index, ((Number) a).doubleValue());
            else if (a instanceof Number) program.bindLong(index, ((Number) a).longValue());
            else if (a instanceof Boolean) program.bindLong(index, (Boolean) a ? 1 : 0);
            else if (a instanceof Date) program.bindLong(index, ((Date) a).getTime());
            else if (a instanceof Enum) program.bindString(index, ((Enum<?>) a).name());
            else program.bindString(index, a.toString());
        }
    }

    // ---- LiveData invalidation ----

    long writeCount() {
        return writeCount.get();
    }

    void invalidate() {
        writeCount.incrementAndGet();
        for (RoomLiveData<?> liveData : activeLiveData) liveData.refresh();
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
        private final List<Migration> migrations = new ArrayList<>();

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

        public Builder<T> addMigrations(Migration... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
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
            base.databaseClass = klass;
            base.file = context.getDatabasePath(name);
            base.assetPath = assetPath;
            base.migrations.addAll(migrations);
            base.connection();
            return db;
        }
    }
}
