// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery (androidx.sqlite is not served): a SupportSQLiteQuery built
// from a SQL string and an array of arguments for its ? placeholders.
package androidx.sqlite.db;

public class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String query;
    private final Object[] bindArgs;

    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs;
    }

    /**
     * The library passes null as the arguments here; this passes an empty array.
     */
    public SimpleSQLiteQuery(String query) {
        this(query, new Object[0]);
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public Object[] getBindArgs() {
        return bindArgs;
    }
}
