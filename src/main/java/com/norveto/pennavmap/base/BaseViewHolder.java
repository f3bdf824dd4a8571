/*
 * The hooks run during the superclass constructor, before a subclass's own field initializers have
 * run. Anything initUIElements, applyTheme or applyFont need on that first run must therefore come
 * from the binding or the context.
 */
package com.norveto.pennavmap.base;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the view binding of a screen part and styles it. Construction with a binding (or a later
 * {@link #setup(ViewBinding)}) stores the binding and then runs {@link #initUIElements()},
 * {@link #applyTheme()} and {@link #applyFont()}, in that order; subclasses override those hooks
 * and call super first. The context is the one passed in, or the binding root's context when none
 * was passed.
 */
public abstract class BaseViewHolder<T extends ViewBinding> {

    private T rootLayout;
    protected Context context;

    /**
     * For holders that receive their binding later through setup.
     */
    protected BaseViewHolder() {
    }

    protected BaseViewHolder(T rootLayout) {
        setup(rootLayout);
    }

    protected BaseViewHolder(T rootLayout, Context context) {
        // Set before setup, so a context passed in wins over the binding root's context.
        this.context = context;
        setup(rootLayout);
    }

    protected void setup(T rootLayout) {
        this.rootLayout = rootLayout;
        // With a null binding the hooks still run, and the context stays null unless one was
        // passed.
        if (context == null && rootLayout != null) {
            context = rootLayout.getRoot().getContext();
        }
        initUIElements();
        applyTheme();
        applyFont();
    }

    public T getRootLayout() {
        return rootLayout;
    }

    public void initUIElements() {
    }

    public void applyTheme() {
    }

    public void applyFont() {
    }
}
