// Stand-in for androidx.databinding's runtime (not served by the registry): what ObservableField and ViewDataBinding share, an Observable that tells its callbacks of a change.
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class Notifier implements Observable {
    private final List<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // Unlike the library's callback registry, this list keeps a callback added twice and calls
        // it twice.
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback that property {@code propertyId} changed (0: the whole object). */
    public void notifyPropertyChanged(int propertyId) {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, propertyId);
        }
    }
}
