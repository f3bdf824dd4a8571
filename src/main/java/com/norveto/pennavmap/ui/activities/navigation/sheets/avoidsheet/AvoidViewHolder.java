/*
 * Binds the avoid row layout's image, label, divider and switch, and colours them from Theme. It
 * overrides BaseViewHolder's initUIElements and applyTheme hooks, calling the base version first,
 * and offers small setters that AvoidView forwards to.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAvoidListBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class AvoidViewHolder extends BaseViewHolder<ComPenguinNavUiAvoidListBinding> {
    private ImageView avoidImageView;
    private TextView avoidTextView;
    private View avoidSeparatorView;
    private SwitchCompat avoidSwitchCompat;


    public AvoidViewHolder(ComPenguinNavUiAvoidListBinding rootLayout) {
        super(rootLayout);
    }

    /**
     * The image, label and switch sit in a nested container binding, while the divider is on the
     * root binding.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        avoidImageView = getRootLayout().comPenguinNavUiAvoidContanierList.comPenguinNavUiAvoidImg;
        avoidTextView = getRootLayout().comPenguinNavUiAvoidContanierList.comPenguinNavUiAvoidTxt;
        avoidSeparatorView = getRootLayout().comPenguinNavUiAvoidDivider;
        avoidSwitchCompat = getRootLayout().comPenguinNavUiAvoidContanierList.comPenguinNavUiSimpleSwitch;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        avoidTextView.setTextColor(Theme.mainTextColor.getvalue());
        avoidImageView.setColorFilter(Theme.mainTextColor.getvalue());
        // getValue returns a colour string that Color.parseColor turns into an int, throwing
        // IllegalArgumentException if the string is not a valid colour. The lines above use
        // getvalue, which is passed straight through as a colour int.
        avoidSeparatorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.borderWhiteBackgroundColor.getValue())));
    }

    /**
     * setChecked with an unchanged value fires no listener, so the sheet's listener calling back
     * here does not loop.
     */
    public void setSwitchStyle(boolean isChecked) {
        if (isChecked) {
            avoidSwitchCompat.setChecked(true);
        } else {
            avoidSwitchCompat.setChecked(false);
        }
    }

    public void setAvoidTextView(String avoidText) {
        avoidTextView.setText(avoidText);
    }

    public void setAvoidImageView(int imageResId) {
        avoidImageView.setImageResource(imageResId);
    }

    public void setAvoidSeparatorViewVisibility(int visibility) {
        avoidSeparatorView.setVisibility(visibility);
    }

    public SwitchCompat getAvoidSwitchCompat() {
        return avoidSwitchCompat;
    }
}
