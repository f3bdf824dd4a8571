/*
 * Centered, content-sized dialog that shows a welcome layout over a dimmed screen and closes on
 * its OK button or a touch outside. showNow only shows the dialog when it is hidden, and
 * dismissNow only dismisses it while showing, so repeated calls change nothing.
 */
package com.norveto.pennavmap.customViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;

public class WelcomeDialog extends Dialog {
    private final WelcomeDialog welcomeDialog;

    public WelcomeDialog(@NonNull Context context) {
        super(context);
        welcomeDialog = this;
    }

    public WelcomeDialog showNow() {
        if (!isShowing()) {
            welcomeDialog.show();
        }
        return this;
    }

    public void dismissNow() {
        if (welcomeDialog != null && welcomeDialog.isShowing()) {
            welcomeDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_penguin_nav_ui_welcome_msg);
        // The OK button goes through dismissNow, so a tap after the dialog is already gone does
        // nothing.
        findViewById(R.id.okBtn).setOnClickListener(view -> dismissNow());
        Window window = getWindow();
        // A transparent window background leaves only the layout's own views visible instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowAttribute = window.getAttributes();

        windowAttribute.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttribute.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        window.setAttributes(windowAttribute);

        setCanceledOnTouchOutside(true);
    }
}
