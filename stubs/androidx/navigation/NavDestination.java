// Stand-in for androidx.navigation.NavDestination (navigation is not served): one <fragment> node of a navigation
// graph: its id and the fragment class that shows it.
package androidx.navigation;

public class NavDestination {
    private final int id;
    private final String className;

    NavDestination(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    String getClassName() {
        return className;
    }
}
