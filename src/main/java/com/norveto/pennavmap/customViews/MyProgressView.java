/*
 * Full-screen, non-cancelable loading dialog that shows an optional message. When built for a
 * floor change it uses a different layout with two animated images. Callers open it with showNow
 * or showWithTextNow and close it with dismissNow. The text is kept in msg because the TextView
 * only exists after onCreate inflates the layout on the first show. mFinished is shared between
 * dismissNow and any delayed show posted on mGraceTimer, so a dismiss that comes first stops the
 * pending show.
 */
package com.norveto.pennavmap.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.utils.MUtils;

/**
 * Customized progress view with a grace period.
 */
public class MyProgressView extends Dialog {
    private final Context mContext;
    private final boolean isFloorChanging;
    private final MyProgressView mProgressDialog;
    private final int mGraceTimeMs;
    private Handler mGraceTimer;
    /**
     * Set to true once dismissNow runs; a delayed show posted by a show method checks it and does
     * nothing if the dialog was dismissed in the meantime.
     */
    private boolean mFinished;
    private String msg = "";
    private TextView txtMsgDialog;
    public MyProgressView(@NonNull Context context, boolean isFloorChanging) {
        super(context);
        mContext = context;
        this.isFloorChanging=isFloorChanging;
        mProgressDialog = this;
        mGraceTimeMs=0;
        mFinished = false;

    }

    public MyProgressView showNow() {
        // Clears any text left from showWithTextNow; before the first show txtMsgDialog is still
        // null, so onCreate later applies the cleared msg.
        msg = "";
        if (txtMsgDialog != null){
            txtMsgDialog.setText(msg);
        }
        if (!isShowing()) {
            mFinished = false;
            if (mGraceTimeMs == 0) {
                mProgressDialog.show();
            } else {
                mGraceTimer = new Handler();
                mGraceTimer.postDelayed(() -> {
                    if (mProgressDialog != null && !mFinished) {
                        mProgressDialog.show();
                    }
                }, mGraceTimeMs);
            }
        }
        return this;
    }

    public MyProgressView showWithTextNow(String msg) {
        // If the dialog is already showing, the new message is ignored and the current text stays.
        if (!isShowing()) {
            mFinished = false;
            if (mGraceTimeMs == 0) {
                this.msg = msg;
                if (txtMsgDialog != null) {
                    txtMsgDialog.setText(msg);
                }
                mProgressDialog.show();
            } else {
                mGraceTimer = new Handler();
                mGraceTimer.postDelayed(() -> {
                    if (mProgressDialog != null && !mFinished) {
                        mProgressDialog.show();
                    }
                }, mGraceTimeMs);
            }
        }
        return this;
    }

    public void dismissNow() {
        mFinished = true;
        // The context must be an Activity, since it is cast to check isFinishing; the dismiss is
        // skipped while that Activity is finishing.
        if (mContext != null && !(((Activity) mContext).isFinishing()))
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        if (mGraceTimer != null) {
            // Drops any pending delayed show so it cannot open the dialog after this dismiss.
            mGraceTimer.removeCallbacksAndMessages(null);
            mGraceTimer = null;
        }
    }//end dismissNow

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        MUtils.changeStatusBarColor(getWindow());
        super.onCreate(savedInstanceState);
        int viewId = R.layout.com_penguin_nav_ui_progress_loading;
        // Floor-change mode swaps in its own layout; both layouts need txtMsgDialog, and the
        // floor-change one also needs imgUpAnim and imgDownAnim for the lookups below.
        if (isFloorChanging) {
            viewId = R.layout.com_penguin_nav_ui_progress_changing_floor;
        }
        setContentView(viewId);

        txtMsgDialog = findViewById(R.id.txtMsgDialog);
        // Applies text that a show call stored before the layout existed.
        txtMsgDialog.setText(msg);
        if (isFloorChanging){
            findViewById(R.id.imgUpAnim).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.com_penguin_nav_ui_fade_in_out));
            findViewById(R.id.imgDownAnim).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.com_penguin_nav_ui_fade_in_out));
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.com_penguin_nav_ui_white_trans)));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowAttribute = window.getAttributes();

        windowAttribute.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttribute.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttribute.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        window.setAttributes(windowAttribute);

        // Neither outside touches nor the back key close the dialog, so it stays up until
        // dismissNow is called.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
