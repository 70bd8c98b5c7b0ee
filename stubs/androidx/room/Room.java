// Stand-in for androidx.room.Room (room-runtime is not served): the entry point that makes a database builder.
package androidx.room;

import android.content.Context;

public final class Room {
    private Room() {
    }

    /** A builder for the database class {@code klass}, kept in the file {@code context.getDatabasePath(name)}. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(
            Context context, Class<T> klass, String name) {
        // Unlike Room, an empty name is not rejected.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
