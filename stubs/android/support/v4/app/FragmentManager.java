// Stand-in for the support library's FragmentManager: hands on to the platform's.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
