/*
 * A dialog with a title, a message, a back button that dismisses it and an action button that runs
 * a listener set through setAction. Its views are bound in onCreate, which runs on the first show,
 * so setAction must be called before the first showNow. A listener set after that point is never
 * attached. Typical use chains the calls: construct, then setAction, then showNow.
 */
package com.norveto.pennavmap.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;

public class MyDialog extends Dialog {

    /**
     * Always refers to this same dialog, so calls made through it act on this instance.
     */
    private final MyDialog mProgressDialog;
    private final Context mContext;
    private final String titleStr;
    private final String msg;
    private View.OnClickListener onClick;

    public MyDialog(@NonNull Context context, String titleStr, String msg) {
        super(context);
        this.mContext = context;
        this.mProgressDialog = this;
        this.titleStr = titleStr;
        this.msg = msg;
    }

    public MyDialog setAction(View.OnClickListener onClickListener) {
        this.onClick = onClickListener;
        return this;
    }

    /**
     * Does nothing if the dialog is already showing. Any exception thrown by show is printed and
     * swallowed, so this instance is returned even when nothing appears.
     */
    public MyDialog showNow() {
        //Show dialog if not displaying already
        if (!this.isShowing()) {
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * The cast requires the context to be an Activity; any other context throws. Dismissal is
     * skipped while that activity is finishing.
     */
    public void dismissNow() {
        //Dismiss dialog if its activity is alive and it is still showing
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

    }

    /**
     * Called by Dialog on the first show. It binds the views, wires both buttons and sets the
     * window to a transparent, dimmed, centered, wrap-content size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.com_penguin_nav_ui_end_trip_dialog);
        TextView txtMsgDialog = findViewById(R.id.txtMsg);
        TextView txtTitleDialog = findViewById(R.id.txtTitle);
        TextView btnAction = findViewById(R.id.btnTakeAction);
        findViewById(R.id.btnGetBack).setOnClickListener(view -> dismissNow());
        // The action listener is attached as given; a null listener leaves the button inert, and
        // tapping it does not dismiss the dialog.
        btnAction.setOnClickListener(onClick);
        txtMsgDialog.setText(msg);
        txtTitleDialog.setText(titleStr);

        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Touching outside the dialog cancels it, unlike the non-cancelable dialogs built by
        // AlertDialogHelper.
        setCanceledOnTouchOutside(true);
    }
}
