// Stand-in for androidx.databinding's runtime (not served by the registry): the base of the feedback sheet's binding, which finds the layout's views, watches its observable fields and binds again on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFeedbackBottomSheetBindingImpl;

public abstract class ViewDataBinding extends Notifier {
    private final View root;
    /** Per slot: the observable watched there and the callback that watches it. */
    private final Observable[] watched;
    private final Observable.OnPropertyChangedCallback[] watchers;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean bindPosted;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        watched = new Observable[localFieldCount];
        watchers = new Observable.OnPropertyChangedCallback[localFieldCount];
        for (int i = 0; i < localFieldCount; i++) {
            final int slot = i;
            watchers[i] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(slot, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
        }
    }

    /** The layouts a layout includes with bindings of their own; the feedback sheet has none. */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** The observable in slot {@code localFieldId} reported {@code fieldId}; true when the views need binding again. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Bindings wait while the owner is not started, and run when it starts. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        // Unlike androidx, which accepts a null owner and stops watching the previous owner, this
        // stub calls getLifecycle on the owner as given and never removes an earlier observer, so
        // each call adds one more.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                bindPending();
            }
        });
    }

    /** Binds the views on the main thread shortly, once for however many requests come first. */
    protected void requestRebind() {
        if (bindPosted) {
            return;
        }
        bindPosted = true;
        // androidx schedules the rebind as a Choreographer frame callback on current API levels;
        // this stub uses a plain main-thread post instead.
        mainThread.post(() -> {
            bindPosted = false;
            if (lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                bindPending();
            }
        });
    }

    private void bindPending() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Watches {@code observable} (null: nothing) in slot {@code localFieldId}, in place of what the slot watched before. */
    protected void updateRegistration(int localFieldId, Observable observable) {
        Observable before = watched[localFieldId];
        if (before == observable) {
            return;
        }
        if (before != null) {
            before.removeOnPropertyChangedCallback(watchers[localFieldId]);
        }
        watched[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(watchers[localFieldId]);
        }
    }

    /** The root's tag holds its binding, so binding it again answers this one. */
    protected void setRootTag(View view) {
        // androidx stores the binding under the R.id.dataBinding tag key; this stub replaces the
        // view's plain tag instead.
        view.setTag(this);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // inflate answered the parent; the layout's root is its last child
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    /** The binding of a root of the feedback sheet's layout, the one layout of the module with data binding. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        if (view.getTag() instanceof ViewDataBinding) {
            return (ViewDataBinding) view.getTag();
        }
        if (layoutId != R.layout.com_penguin_nav_ui_feedback_bottom_sheet) {
            throw new IllegalArgumentException("layout " + layoutId + " has no data binding");
        }
        return new ComPenguinNavUiFeedbackBottomSheetBindingImpl((DataBindingComponent) bindingComponent, view);
    }

    /**
     * The layout's views by slot: a view tagged "layout/NAME_N" (the root) or "binding_N" goes to
     * slot N, another view whose id {@code viewsWithIds} lists to the slot given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // The includes and bindingComponent arguments are ignored here, whereas androidx binds the
        // views of included layouts through includes.
        Object[] views = new Object[numBindings];
        addViews(root, views, viewsWithIds);
        return views;
    }

    private static void addViews(View view, Object[] views, SparseIntArray viewsWithIds) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int slot = tag.startsWith("layout/") || tag.startsWith("binding_")
                ? Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1))
                : viewsWithIds.get(view.getId(), -1);
        if (slot >= 0) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addViews(group.getChildAt(i), views, viewsWithIds);
            }
        }
    }
}
