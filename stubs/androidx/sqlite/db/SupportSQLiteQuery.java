// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx.sqlite is not served): SQL text with its
// positional (?) arguments, as a @RawQuery DAO method receives it.
package androidx.sqlite.db;

/**
 * The library's interface has bindTo and getArgCount rather than getBindArgs.
 */
public interface SupportSQLiteQuery {
    String getSql();

    /** The arguments for the ? placeholders, in order (here Strings and Longs). */
    Object[] getBindArgs();
}
