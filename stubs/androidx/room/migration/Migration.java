// Stand-in for androidx.room.migration.Migration (room-runtime is not served): a step from one schema version to
// the next. The app only names the type, passing an empty array of them, so nothing is kept and nothing runs.
package androidx.room.migration;

/**
 * Room's Migration takes a start and an end version and has an abstract migrate method; this one
 * has neither.
 */
public abstract class Migration {
}
