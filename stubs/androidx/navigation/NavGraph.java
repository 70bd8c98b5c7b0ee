// Stand-in for androidx.navigation.NavGraph (navigation is not served): the destinations of a navigation XML
// resource (root <navigation app:startDestination>, children <fragment android:id android:name android:label>, with
// optional <action android:id app:destination>), read with Resources.getXml.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NavGraph {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final int id;
    private final int startDestinationId;
    private final Map<Integer, NavDestination> nodes;
    private final Map<Integer, Integer> actions;

    private NavGraph(int id, int startDestinationId, Map<Integer, NavDestination> nodes, Map<Integer, Integer> actions) {
        this.id = id;
        this.startDestinationId = startDestinationId;
        this.nodes = nodes;
        this.actions = actions;
    }

    public int getId() {
        return id;
    }

    public int getStartDestinationId() {
        return startDestinationId;
    }

    @Nullable
    public NavDestination findNode(int resId) {
        return nodes.get(resId);
    }

    /** The destination of resId, which names either a destination or an action. */
    @Nullable
    NavDestination resolve(int resId) {
        NavDestination node = nodes.get(resId);
        if (node != null) return node;
        Integer target = actions.get(resId);
        return target == null ? null : nodes.get(target);
    }

    static NavGraph inflate(Context context, int graphResId) {
        Resources resources = context.getResources();
        Map<Integer, NavDestination> nodes = new LinkedHashMap<>();
        Map<Integer, Integer> actions = new LinkedHashMap<>();
        int graphId = 0;
        int start = 0;
        try (XmlResourceParser parser = resources.getXml(graphResId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if ("navigation".equals(tag)) {
                    if (parser.getDepth() == 1) {
                        graphId = reference(parser, ANDROID_NS, "id");
                        start = reference(parser, APP_NS, "startDestination");
                    }
                } else if ("action".equals(tag)) {
                    int actionId = reference(parser, ANDROID_NS, "id");
                    int destination = reference(parser, APP_NS, "destination");
                    if (actionId != 0 && destination != 0) actions.put(actionId, destination);
                } else if (!"argument".equals(tag) && !"deepLink".equals(tag)) {
                    int nodeId = reference(parser, ANDROID_NS, "id");
                    String name = parser.getAttributeValue(ANDROID_NS, "name");
                    if (name != null && name.startsWith(".")) name = context.getPackageName() + name;
                    CharSequence label;
                    int labelRes = parser.getAttributeResourceValue(ANDROID_NS, "label", 0);
                    label = labelRes != 0 ? resources.getText(labelRes) : parser.getAttributeValue(ANDROID_NS, "label");
                    if (nodeId != 0) nodes.put(nodeId, new NavDestination(nodeId, label, name));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + resources.getResourceName(graphResId), e);
        }
        if (start == 0 || !nodes.containsKey(start)) {
            throw new IllegalArgumentException("Navigation graph " + resources.getResourceName(graphResId)
                    + " has no start destination among its destinations");
        }
        return new NavGraph(graphId, start, nodes, actions);
    }

    /** A reference attribute found by namespace and name, or by name alone if the namespace does not match. */
    static int reference(AttributeSet attrs, String namespace, String name) {
        int value = attrs.getAttributeResourceValue(namespace, name, 0);
        for (int i = 0; value == 0 && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) value = attrs.getAttributeResourceValue(i, 0);
        }
        return value;
    }
}
