// The module's data-binding click callback, written by hand as the data-binding compiler would generate it.
package com.norveto.pennavmap.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * Receives every click, so one Listener can serve many views.
     */
    private final Listener target;
    /**
     * Fixed per instance and passed with each click, so the target can tell which bound view
     * fired.
     */
    private final int sourceId;

    public OnClickListener(Listener target, int sourceId) {
        this.target = target;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        // The clicked view is forwarded unchanged together with the id.
        target._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
