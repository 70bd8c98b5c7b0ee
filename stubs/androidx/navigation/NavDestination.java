// Stand-in for androidx.navigation.NavDestination (navigation is not served): one <fragment> node of a navigation
// graph: its id, label and the fragment class that shows it.
package androidx.navigation;

import androidx.annotation.Nullable;

public class NavDestination {
    private final int id;
    private final CharSequence label;
    private final String className;

    NavDestination(int id, CharSequence label, String className) {
        this.id = id;
        this.label = label;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public CharSequence getLabel() {
        return label;
    }

    String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return "NavDestination(0x" + Integer.toHexString(id) + ") label=" + label + " class=" + className;
    }
}
