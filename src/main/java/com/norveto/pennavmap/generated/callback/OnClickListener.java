// Stand-in for androidx.databinding's runtime (not served by the registry): the click listener the feedback sheet's binding gives each of its buttons, passing on which button it is.
package com.norveto.pennavmap.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    private final Listener target;
    private final int sourceId;

    public OnClickListener(Listener target, int sourceId) {
        this.target = target;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        target._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
