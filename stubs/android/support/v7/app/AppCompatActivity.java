// Stand-in for the support library's AppCompatActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(android.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper on each call, unlike AppCompat's single instance.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
