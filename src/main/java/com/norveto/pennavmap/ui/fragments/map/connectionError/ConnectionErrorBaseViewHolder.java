/*
 * Binds the connection-error layout's container, header text, button and icon, then colors them
 * from the Theme palette and applies font styles. A press on the button asks the shared
 * ToastManager to show its connection toast. The fields are assigned only in initUIElements, so
 * applyTheme, applyFont, setListener and showConnectionBtnStatus depend on it having run first.
 */
package com.norveto.pennavmap.ui.fragments.map.connectionError;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiConnectionErrorViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class ConnectionErrorBaseViewHolder extends BaseViewHolder<ComPenguinNavUiConnectionErrorViewBinding> {

    private ConstraintLayout connectionErrorContainer;
    private TextView connectionHeaderTxt;
    private TextView connectionErrorBtn;
    private ImageView connectionErrorImg;

    public ConnectionErrorBaseViewHolder(ComPenguinNavUiConnectionErrorViewBinding rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        connectionErrorContainer = getRootLayout().comPenguinNavUiConnectionErrorContainer;
        connectionHeaderTxt = getRootLayout().comPenguinNavUiConnectionHeaderTxt;
        connectionErrorBtn = getRootLayout().comPenguinNavUiConnectionBtnTxt;
        connectionErrorImg = getRootLayout().comPenguinNavUiConnectionImg;

        // Called here because connectionErrorBtn has just been assigned above; calling it before
        // that line would dereference a null field.
        setListener();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        connectionHeaderTxt.setTextColor(Theme.mainTextColor.getvalue());

        connectionErrorBtn.setTextColor(Theme.poiCtaColor.getvalue());

        // The icon is tinted with the same color as the header text, so both follow the theme
        // together.
        connectionErrorImg.setColorFilter(Theme.mainTextColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();

        FontUI.setFontStyle(FontUI.SUBHEAD2.get(),connectionHeaderTxt);
        FontUI.setFontStyle(FontUI.BUTTON3.get(),connectionErrorBtn);
    }

    public void setListener() {
        // The holder's context is handed to ToastManager's single instance when the button is
        // pressed.
        connectionErrorBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastManager.getInstance().ChangeConnectionToast(context);
            }
        });
    }

    public void showConnectionBtnStatus(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        connectionErrorBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * ConnectionErrorView uses this container to hide the whole error layout in its removeView.
     */
    public ConstraintLayout getConnectionErrorContainer() {
        return connectionErrorContainer;
    }
}
