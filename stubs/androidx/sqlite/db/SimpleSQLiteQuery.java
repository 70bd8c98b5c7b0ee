// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery (androidx.sqlite is not served): a SupportSQLiteQuery built
// from a SQL string and an array of arguments for its ? placeholders.
package androidx.sqlite.db;

public class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String query;
    private final Object[] bindArgs;

    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs.clone();
    }

    public SimpleSQLiteQuery(String query) {
        this(query, null);
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public int getArgCount() {
        return bindArgs.length;
    }

    @Override
    public Object[] getBindArgs() {
        return bindArgs.clone();
    }
}
