// Stand-in for ButterKnife's runtime: finds the target's _ViewBinding class and runs it.
package butterknife;

import android.view.View;

import java.lang.reflect.Constructor;

public class ButterKnife {
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Constructor<?> constructor = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader())
                        .getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (ClassNotFoundException e) {
                // no binding for this class: try its parent
            } catch (ReflectiveOperationException e) {
                // Wraps every failure; ButterKnife rethrows runtime ones unwrapped.
                throw new RuntimeException("Unable to bind " + cls.getName(), e);
            }
        }
        return () -> { };
    }
}
