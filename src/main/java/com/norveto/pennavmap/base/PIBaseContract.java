/*
 * Marker interfaces only; Actions ties a presenter to its View type, so onCreate accepts only the
 * matching view.
 */
package com.norveto.pennavmap.base;

/**
 * Base contract of a view/presenter pair: a screen's View interface extends {@link View} and its
 * presenter's interface extends {@link Actions}.
 */
public interface PIBaseContract {

    interface View {
    }

    interface Actions<V extends View> {
        /**
         * Attaches the view the presenter reports to.
         */
        void onCreate(V view);
    }
}
