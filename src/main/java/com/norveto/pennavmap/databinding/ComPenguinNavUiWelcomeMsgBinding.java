/*
 * Gives typed access to the welcome message layout: a heading text, three message texts each
 * paired with a dot text, a divider and an OK button. inflate reads the layout and passes the tree
 * to bind, which checks nine child ids in a fixed order and throws on the first one that is
 * absent, so a returned binding has every field set. Callers reach the views through the public
 * fields and the root through getRoot.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * This class helps instantiate views from the com_penguin_nav_ui_welcome_msg.xml file.
 * This handles the xml file - com_penguin_nav_ui_welcome_msg.xml
 */
public final class ComPenguinNavUiWelcomeMsgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, so bind accepts a view of any class under the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstDot;

    @NonNull
    public final TextView firstMsg;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final TextView secondDot;

    @NonNull
    public final TextView secondMsg;

    @NonNull
    public final TextView thirdDot;

    @NonNull
    public final TextView thirdMsg;

    @NonNull
    public final TextView welcomeMsg;

    /**
     * Seven parameters are TextView, so swapped arguments would still compile; bind must pass them
     * in exactly this order.
     */
    private ComPenguinNavUiWelcomeMsgBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View divider,
            @NonNull TextView firstDot,
            @NonNull TextView firstMsg,
            @NonNull Button okBtn,
            @NonNull TextView secondDot,
            @NonNull TextView secondMsg,
            @NonNull TextView thirdDot,
            @NonNull TextView thirdMsg,
            @NonNull TextView welcomeMsg
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.firstDot = firstDot;
        this.firstMsg = firstMsg;
        this.okBtn = okBtn;
        this.secondDot = secondDot;
        this.secondMsg = secondMsg;
        this.thirdDot = thirdDot;
        this.thirdMsg = thirdMsg;
        this.welcomeMsg = welcomeMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiWelcomeMsgBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiWelcomeMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. If attachToParent is true, the parent
        // must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_welcome_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ComPenguinNavUiWelcomeMsgBinding bind(@NonNull View rootView) {
        int viewId;
        // Each lookup sets viewId first, so a break leaves it on the missing id. If firstMsg and
        // okBtn are both absent, firstMsg is reported because it is checked earlier.
        missingId: {
            viewId = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, viewId);
            if (divider == null) {
                break missingId;
            }

            viewId = R.id.firstDot;
            TextView firstDot = ViewBindings.findChildViewById(rootView, viewId);
            if (firstDot == null) {
                break missingId;
            }

            viewId = R.id.firstMsg;
            TextView firstMsg = ViewBindings.findChildViewById(rootView, viewId);
            if (firstMsg == null) {
                break missingId;
            }

            viewId = R.id.okBtn;
            // Cast to Button on assignment, so a view with this id but an unrelated class throws
            // ClassCastException instead of producing the missing-view message.
            Button okBtn = ViewBindings.findChildViewById(rootView, viewId);
            if (okBtn == null) {
                break missingId;
            }

            viewId = R.id.secondDot;
            TextView secondDot = ViewBindings.findChildViewById(rootView, viewId);
            if (secondDot == null) {
                break missingId;
            }

            viewId = R.id.secondMsg;
            TextView secondMsg = ViewBindings.findChildViewById(rootView, viewId);
            if (secondMsg == null) {
                break missingId;
            }

            viewId = R.id.thirdDot;
            TextView thirdDot = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdDot == null) {
                break missingId;
            }

            viewId = R.id.thirdMsg;
            TextView thirdMsg = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdMsg == null) {
                break missingId;
            }

            viewId = R.id.welcomeMsg;
            TextView welcomeMsg = ViewBindings.findChildViewById(rootView, viewId);
            if (welcomeMsg == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout fails only
            // after all nine lookups succeed.
            return new ComPenguinNavUiWelcomeMsgBinding((ConstraintLayout) rootView, divider, firstDot, firstMsg, okBtn, secondDot, secondMsg, thirdDot, thirdMsg, welcomeMsg);
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
