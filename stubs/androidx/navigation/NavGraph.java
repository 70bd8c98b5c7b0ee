// Stand-in for androidx.navigation.NavGraph (navigation is not served): the destinations of a navigation XML
// resource (root <navigation app:startDestination>, children <fragment android:id android:name>), read with
// Resources.getXml.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the graph XML into destinations by id, plus the root's start id.
 */
public class NavGraph {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final int startDestinationId;
    private final Map<Integer, NavDestination> nodes;

    private NavGraph(int startDestinationId, Map<Integer, NavDestination> nodes) {
        this.startDestinationId = startDestinationId;
        this.nodes = nodes;
    }

    public int getStartDestinationId() {
        return startDestinationId;
    }

    NavDestination findNode(int resId) {
        return nodes.get(resId);
    }

    static NavGraph inflate(Context context, int graphResId) {
        Map<Integer, NavDestination> nodes = new HashMap<>();
        int start = 0;
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                if ("navigation".equals(parser.getName())) {
                    start = parser.getAttributeResourceValue(APP_NS, "startDestination", 0);
                } else {
                    // Every other start tag, action and argument included, becomes a destination
                    // here; androidx handles those tags specially.
                    int nodeId = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                    nodes.put(nodeId, new NavDestination(nodeId, parser.getAttributeValue(ANDROID_NS, "name")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphResId, e);
        }
        return new NavGraph(start, nodes);
    }
}
