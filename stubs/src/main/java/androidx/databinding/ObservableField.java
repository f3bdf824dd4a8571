// Stand-in for androidx.databinding's runtime (not served by the registry): a value that tells its callbacks when it is set to another one.
package androidx.databinding;

import java.util.Objects;

public class ObservableField<T> extends Notifier {
    private T value;

    public T get() {
        return value;
    }

    /** Keeps a value unequal to the held one and reports it as a change of the whole field (0). */
    public void set(T value) {
        // Equals here; the library compares references, notifying for equal copies.
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
