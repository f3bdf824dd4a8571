// Stand-in for androidx.databinding's runtime (not served by the registry): a value holder that notifies its callbacks when set.
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    /** A different value (by identity) is stored and reported to the callbacks with BR._all. */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
