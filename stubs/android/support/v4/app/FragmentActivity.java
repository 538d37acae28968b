// Stand-in for the support library's FragmentActivity, on the platform's own fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** Takes the answers to permission requests, as the support library hands them to the fragment that asked. */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionsCallback;

    /**
     * Fresh wrapper per call; the library reuses one.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionsCallback != null) {
            permissionsCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
