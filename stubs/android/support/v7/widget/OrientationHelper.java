// Stand-in for the support library's OrientationHelper (recyclerview-v7): the orientation constants.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private OrientationHelper() {
    }
}
