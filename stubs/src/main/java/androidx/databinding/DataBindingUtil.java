// Stand-in for androidx.databinding's runtime (not served by the registry): the module-wide binding component.
package androidx.databinding;

public class DataBindingUtil {
    /** The module sets no default component, so bindings are made without one. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
