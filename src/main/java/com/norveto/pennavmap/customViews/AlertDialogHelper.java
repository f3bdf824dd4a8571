/*
 * Builds, shows and returns non-cancelable confirmation dialogs from one shared custom layout.
 * Each overload inflates the layout, fills and styles its title, message and buttons through
 * FontUI, then creates the dialog so the button lambdas can capture it. It shows the dialog and
 * only then adjusts the window: transparent background, blur-behind flag, fixed width, centered
 * gravity and status bar color. Button taps only forward to the caller's listeners and never
 * dismiss the dialog, so a listener must dismiss it.
 */
package com.norveto.pennavmap.customViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;

public class AlertDialogHelper {

    /**
     * Shows a titled dialog with both buttons visible. A null listener leaves its button on screen
     * but doing nothing when tapped. The DialogInterface handed to each listener is the same
     * dialog this method returns, so calling dismiss on it closes the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, final DialogInterface.OnClickListener positiveClickListener, final DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the inflater ignores layout_* attributes on the layout's root element,
        // so the dialog's size comes from the window attributes set below.
        View dialogView = inflater.inflate(R.layout.com_penguin_nav_ui_custom_alert_dialog, null);
        TextView titleTex = dialogView.findViewById(R.id.custom_dialog_title);
        titleTex.setText(title);
        FontUI.setFontStyle(FontUI.H3.get(), titleTex);
        TextView messageText = dialogView.findViewById(R.id.custom_dialog_message);
        messageText.setText(message);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), messageText);
        Button negativeButton = dialogView.findViewById(R.id.negative_button);
        Button positiveButton = dialogView.findViewById(R.id.positive_button);
        negativeButton.setText(negativeButtonText);
        positiveButton.setText(positiveButtonText);
        FontUI.setFontStyle(FontUI.BODY1.get(), negativeButton);
        FontUI.setFontStyle(FontUI.BODY1.get(), positiveButton);
        builder.setView(dialogView);
        // The dialog is created before the click listeners are set because each lambda passes this
        // instance to the caller's listener.
        AlertDialog alertDialog = builder.create();
        negativeButton.setOnClickListener(v -> {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        positiveButton.setOnClickListener(v -> {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        // For Arabic, title and message get a 1.3x line-spacing multiplier with no extra spacing;
        // other languages keep the layout's spacing.
        if (MConstants.LANG_ID.equals("ar")) {
            titleTex.setLineSpacing(0, 1.3f);
            messageText.setLineSpacing(0, 1.3f);
        }

        Window window = alertDialog.getWindow();
        // Because cancelable is false, the back key cannot close the dialog; only a listener that
        // calls dismiss can.
        alertDialog.show();
        alertDialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The _250sdp dimension is converted to pixels and truncated to an int; the height wraps
        // the content.
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._250sdp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        MUtils.changeStatusBarColor(window);
        return alertDialog;
    }

    /**
     * Shows a dialog without a title. A null positive listener hides the positive button and the
     * divider, leaving a single negative button. For example, with a null positive listener and
     * isFindingLocationMsg false, the message uses CAPTION1, only the negative button shows and
     * the width is _250sdp.
     */
    public static AlertDialog showAlertDialog(Context context, String message, String positiveButtonText, String negativeButtonText, final DialogInterface.OnClickListener positiveClickListener, final DialogInterface.OnClickListener negativeClickListener, boolean isFindingLocationMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.com_penguin_nav_ui_custom_alert_dialog, null);
        TextView titleText = dialogView.findViewById(R.id.custom_dialog_title);
        titleText.setVisibility(View.GONE);
        TextView messageText = dialogView.findViewById(R.id.custom_dialog_message);
        messageText.setText(message);
        Button negativeButton = dialogView.findViewById(R.id.negative_button);
        Button positiveButton = dialogView.findViewById(R.id.positive_button);
        negativeButton.setText(negativeButtonText);
        positiveButton.setVisibility(positiveClickListener != null ? View.VISIBLE : View.GONE);
        // A finding-location message uses the larger H3 style; any other message uses CAPTION1.
        FontUI.setFontStyle(isFindingLocationMsg ? FontUI.H3.get() : FontUI.CAPTION1.get(), messageText);
        // The message turns black only for a location message or when a positive button is shown;
        // otherwise it keeps the layout's text color.
        if (isFindingLocationMsg || positiveClickListener != null) {
            messageText.setTextColor(android.graphics.Color.BLACK);
        }
        FontUI.setFontStyle(FontUI.BODY1.get(), negativeButton);
        FontUI.setFontStyle(FontUI.BODY1.get(), positiveButton);

        // The cast requires the message's parent to supply MarginLayoutParams. Top, left and right
        // margins become _16sdp, and the bottom margin is left unchanged.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) messageText.getLayoutParams();
        marginLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen._16sdp);
        marginLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._16sdp);
        marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._16sdp);
        messageText.setLayoutParams(marginLayoutParams);

        View divider = dialogView.findViewById(R.id.divider);
        divider.setVisibility(positiveClickListener != null ? View.VISIBLE : View.GONE);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        negativeButton.setOnClickListener(v -> {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        // Without a positive listener, the hidden button keeps the layout's text and gets no click
        // listener.
        if (positiveClickListener != null) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(v -> {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
        Window window = alertDialog.getWindow();
        alertDialog.show();
        alertDialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A location message gets the narrower _230sdp width; every other message gets _250sdp.
        layoutParams.width = isFindingLocationMsg ? (int) context.getResources().getDimension(R.dimen._230sdp) : (int) context.getResources().getDimension(R.dimen._250sdp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        MUtils.changeStatusBarColor(window);

        return alertDialog;
    }

}
