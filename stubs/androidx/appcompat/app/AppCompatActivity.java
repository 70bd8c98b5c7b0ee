// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat is not served): a FragmentActivity whose
// support action bar is the framework's window action bar (from the activity's theme).
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /**
     * Gives the framework ActionBar; appcompat returns its own ActionBar class.
     */
    @Nullable
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
