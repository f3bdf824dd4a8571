/*
 * Wraps the avoid row layout as a custom view, used for the avoid sheet's fixed outdoor and indoor
 * switch rows. Each constructor inflates the layout into this view and hands the binding to an
 * AvoidViewHolder, and every public method delegates to that holder.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAvoidListBinding;
import com.norveto.pennavmap.fonts.FontUI;

public class AvoidView extends ConstraintLayout {

    private ComPenguinNavUiAvoidListBinding binding;
    private AvoidViewHolder avoidViewHolder;

    public AvoidView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AvoidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AvoidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so the binding looks up the
        // row's ids beneath it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_avoid_list, this, true);
        binding = ComPenguinNavUiAvoidListBinding.bind(v);
        FontUI.setFontStyle(FontUI.BODY2.get(), binding.comPenguinNavUiAvoidContanierList.comPenguinNavUiAvoidTxt);
        initBinding(binding);
    }

    private void initBinding(ComPenguinNavUiAvoidListBinding binding) {
        avoidViewHolder = new AvoidViewHolder(binding);
    }


    /**
     * False uses GONE, so the separator also gives up its space in the layout.
     */
    public void showAvoidSeparator(boolean visibility) {
        avoidViewHolder.setAvoidSeparatorViewVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setAvoidText(String text) {
        avoidViewHolder.setAvoidTextView(text);
    }


    public void setAvoidImageView(int iconType) {
        avoidViewHolder.setAvoidImageView(iconType);
    }


    public SwitchCompat getAvoidSwitchCompat() {
        return avoidViewHolder.getAvoidSwitchCompat();
    }


    /**
     * Sets the checked state only; a listener on the switch still fires when the value changes.
     */
    public void setSwitchStyle(boolean isChecked) {
        avoidViewHolder.setSwitchStyle(isChecked);
    }

}
