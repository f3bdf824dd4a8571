// Stand-in for androidx.databinding's runtime (not served by the registry): the text listener the feedback sheet's binding gives its note field, passing on which field it is.
package com.norveto.pennavmap.generated.callback;

public final class OnTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
    private final Listener target;
    private final int sourceId;

    public OnTextChanged(Listener target, int sourceId) {
        this.target = target;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int removed, int count) {
        target._internalCallbackOnTextChanged(sourceId, text, start, removed, count);
    }

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int removed, int count);
    }
}
