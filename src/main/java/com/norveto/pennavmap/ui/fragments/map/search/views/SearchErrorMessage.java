/*
 * Inflates the failure-message layout into itself when constructed, and insertTo inflates a second
 * copy into a caller's container, styles its two text views and returns it. setTextMessages writes
 * to the text views found by insertTo, so it does nothing before insertTo runs or after destroy
 * clears them.
 */
package com.norveto.pennavmap.ui.fragments.map.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiLayoutResultFailMessageBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class SearchErrorMessage extends ConstraintLayout {
    TextView messageTextView1;
    TextView messageTextView2;
    private ComPenguinNavUiLayoutResultFailMessageBinding binding;
    /**
     * Holds the copy that init inflates into this view, not the one insertTo adds to a container;
     * getView returns this copy.
     */
    View view;

    public SearchErrorMessage(Context context) {
        this(context, null);
    }

    public SearchErrorMessage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchErrorMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_layout_result_fail_message, this, true);

    }

    public View insertTo(ViewGroup container) {
        // Inflated with attachToRoot false so it can be added explicitly and then brought in front
        // of the container's other children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_layout_result_fail_message, container, false);
        binding = ComPenguinNavUiLayoutResultFailMessageBinding.bind(view);
        messageTextView1 = binding.getRoot().findViewById(R.id.messageTextView1);
        messageTextView2 = binding.getRoot().findViewById(R.id.messageTextView2);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), messageTextView1);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), messageTextView2);
        container.addView(view);
        container.bringChildToFront(view);
        return view;
    }


    public void setTextMessages(String message1, String message2) {
        if (messageTextView1 != null && messageTextView2 != null) {
            messageTextView1.setText(message1);
            messageTextView2.setText(message2);
            // Colors are taken from the theme on every call, not only when the views are created.
            messageTextView1.setTextColor(Theme.mainTextColor.getvalue());
            messageTextView2.setTextColor(Theme.secondarySystemColor.getvalue());
        }
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        binding = null;
        view = null;
        messageTextView1 = null;
        messageTextView2 = null;
    }
}
