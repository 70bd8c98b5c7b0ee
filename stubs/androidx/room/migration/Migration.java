// Stand-in for androidx.room.migration.Migration (room-runtime is not served): a step from one schema version to
// the next. The app passes an empty array of them, so only the versions are kept; nothing runs a migration.
package androidx.room.migration;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
