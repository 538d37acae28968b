// Stand-in for the support library's PagerAdapter, on the platform's internal pager.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
