/*
 * A self-contained row for one avoid option: on construction it inflates its own layout into
 * itself and wraps the binding in an AvoidViewHolder, and each public method forwards to that
 * holder to set the separator, text, icon and switch style or to return the switch.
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

public class AvoidViewItem extends ConstraintLayout {

    private ComPenguinNavUiAvoidListBinding binding;
    private AvoidViewHolder avoidViewHolder;

    public AvoidViewItem(@NonNull Context context) {
        super(context);
        initView();
    }

    public AvoidViewItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AvoidViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so the holder exists before any public method is called;
     * inflating with attach set to true adds the layout's children to this view, so the returned
     * view is this item and the binding is bound against it.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_avoid_list, this, true);
        this.binding = ComPenguinNavUiAvoidListBinding.bind(view);
        initBinding(this.binding);
    }

    private void initBinding(ComPenguinNavUiAvoidListBinding binding) {
        this.avoidViewHolder = new AvoidViewHolder(binding);
    }

    /**
     * False uses GONE, so the separator also gives up its space in the row.
     */
    public void showAvoidSeparator(boolean status) {
        avoidViewHolder.setAvoidSeparatorViewVisibility(status?VISIBLE:GONE);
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

    public void setSwitchStyle(boolean status) {
        avoidViewHolder.setSwitchStyle(status);
    }
}
