// The module's data-binding text-changed callback, written by hand as the data-binding compiler would generate it.
package com.norveto.pennavmap.generated.callback;

public final class OnTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
    /**
     * Receives every text change, so one Listener can serve many fields.
     */
    private final Listener target;
    /**
     * Fixed per instance, so the target can tell which bound field changed.
     */
    private final int sourceId;

    public OnTextChanged(Listener target, int sourceId) {
        this.target = target;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int removed, int count) {
        // All values pass through unchanged: the new text, the start index, how many characters
        // were removed and how many were added there.
        target._internalCallbackOnTextChanged(sourceId, text, start, removed, count);
    }

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int removed, int count);
    }
}
