/*
 * Base for presenters: after onCreate, subclasses reach the attached view and, where one can be
 * taken from it, a Context through the protected fields.
 */
package com.norveto.pennavmap.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Presenter base: {@link #onCreate(PIBaseContract.View)} keeps the view and takes mContext from it
 * when the view is a Context, a Fragment or an Android View.
 */
public abstract class PIBasePresenter<V extends PIBaseContract.View> implements PIBaseContract.Actions<V> {

    protected V view;
    /**
     * Stays null when the view is none of the three kinds; a Fragment that is not attached also
     * gives null here.
     */
    protected Context mContext;

    @Override
    public void onCreate(V view) {
        this.view = view;
        if (view instanceof Context) {
            mContext = (Context) view;
        } else if (view instanceof Fragment) {
            mContext = ((Fragment) view).getContext();
        } else if (view instanceof android.view.View) {
            mContext = ((android.view.View) view).getContext();
        }
    }
}
