// Stand-in for ButterKnife's internal Utils that the _ViewBinding classes call.
package butterknife.internal;

import android.view.View;

public class Utils {
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        // A wrong type throws ClassCastException; ButterKnife throws IllegalStateException.
        return cls.cast(findRequiredView(source, id, who));
    }
}
