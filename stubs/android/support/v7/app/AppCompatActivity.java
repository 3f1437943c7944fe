// Stand-in for Google's Android support library (android.support.v7.app.AppCompatActivity):
// a plain Activity whose support action bar is the platform action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        // Returns the platform bar, not the library's own ActionBar type.
        return getActionBar();
    }
}
