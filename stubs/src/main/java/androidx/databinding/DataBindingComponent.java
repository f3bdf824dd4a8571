// Stand-in for androidx.databinding's runtime (not served by the registry): the module's binding component, empty as no layout uses instance binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
