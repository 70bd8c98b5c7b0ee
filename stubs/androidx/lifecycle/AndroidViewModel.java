// Stand-in for androidx.lifecycle.AndroidViewModel (not served): a ViewModel made with the Application (nothing here
// reads it back).
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    /**
     * The Application is dropped here; androidx keeps it for getApplication().
     */
    public AndroidViewModel(Application application) {
    }
}
