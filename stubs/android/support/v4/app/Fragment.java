// Stand-in for the support library's Fragment, on the platform's own fragments.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
