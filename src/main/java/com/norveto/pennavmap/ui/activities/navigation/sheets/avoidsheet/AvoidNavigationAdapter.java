/*
 * Lists the avoid options in the avoid sheet, one switch row per AvoidModel. The list and the
 * saved avoid settings are loaded once, in the constructor. Each row shows the user's change from
 * this session if there is one, and otherwise the saved value. Every switch change is written both
 * to an identity map and to the model's checked flag, and the sheet reads those flags back through
 * getList when applying.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.models.AvoidModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import penguin.com.pennav.Model.NavigationAvoid;

public class AvoidNavigationAdapter extends RecyclerView.Adapter<AvoidNavigationAdapter.ViewHolder> {

    private final Context mContext;
    private List<AvoidModel> mList = new ArrayList<>();

    /**
     * Saved settings from preferences, which may be null. When null, a row that has not been
     * toggled keeps whatever checked state its switch already has.
     */
    private NavigationAvoid navigationAvoid;

    /**
     * Choices made in this adapter, keyed by object identity rather than equals, so two equal
     * models still keep separate entries. No entry means the row was never toggled.
     */
    private final Map<AvoidModel, Boolean> mToggled = new IdentityHashMap<>();

    public AvoidNavigationAdapter(Context context) {
        mContext = context;
        mList = AvoidManager.getInstance().getAvoidList(context);
        navigationAvoid = AvoidManager.getInstance().getAvoidListFromPref(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.com_penguin_nav_ui_avoid_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }


    /**
     * Returns the live list, not a copy. Its checked flags hold the states last applied by
     * setSwitchStyle.
     */
    public List<AvoidModel> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView avoidTxtType;
        ImageView avoidImage;
        SwitchCompat aSwitch;

        View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avoidTxtType = itemView.findViewById(R.id.com_penguin_nav_ui_avoid_txt);
            avoidImage = itemView.findViewById(R.id.com_penguin_nav_ui_avoid_img);
            aSwitch = itemView.findViewById(R.id.com_penguin_nav_ui_simpleSwitch);
            divider = itemView.findViewById(R.id.com_penguin_nav_ui_avoid_divider);
        }

        public void bind(AvoidModel avoidModel) {

            aSwitch.setThumbTintList(ColorStateList.valueOf(mContext.getColor(R.color.com_penguin_nav_ui_white)));

            // Cleared before the state is set. Otherwise setChecked on a recycled switch would
            // fire the previous item's listener and record the change against the wrong model.
            aSwitch.setOnCheckedChangeListener(null);
            // A session choice wins over the saved value. For example, stairs saved as avoided but
            // switched off in this sheet gives mToggled false, so a rebind after scrolling still
            // shows the switch off.
            Boolean toggled = mToggled.get(avoidModel);
            if (toggled != null) {
                setSwitchStyle(avoidModel, toggled);
            } else if (navigationAvoid != null) {
                // Only these four types read a saved value; any other type leaves the switch as it
                // is.
                switch (avoidModel.getAvoidType()) {
                    case STAIRS:
                        setSwitchStyle(avoidModel, navigationAvoid.isStairs());
                        break;
                    case ELEVATOR:
                        setSwitchStyle(avoidModel, navigationAvoid.isElevator());
                        break;
                    case ESCALATOR:
                        setSwitchStyle(avoidModel, navigationAvoid.isEscalator());
                        break;
                    case Ramp:
                        setSwitchStyle(avoidModel, navigationAvoid.isRamp());
                        break;
                }
            }
            avoidTxtType.setText(avoidModel.getTextAvoidType());
            avoidImage.setImageResource(avoidModel.getIconType());
            avoidImage.setColorFilter(Theme.mainTextColor.getvalue());
            avoidTxtType.setTextColor(Color.parseColor(Theme.mainTextColor.getValue()));
            divider.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.borderWhiteBackgroundColor.getValue())));
            // Attached only after the initial state is set, so restoring a row's state does not
            // count as a user change.
            aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mToggled.put(avoidModel, isChecked);
                setSwitchStyle(avoidModel, isChecked);
            });

            if (avoidModel.getAvoidType() == AvoidModel.AvoidTypeEnum.ELEVATOR) {
                divider.setVisibility(View.GONE);
            }
            FontUI.setFontStyle(FontUI.BODY2.get(), avoidTxtType);
        }

        /**
         * Keeps the switch and the model's checked flag in step, because the sheet reads the flag,
         * not the switch, when saving.
         */
        private void setSwitchStyle(AvoidModel avoidModel, boolean isChecked) {
            if (isChecked) {
                aSwitch.setChecked(true);
                avoidModel.setChecked(true);
            } else {
                aSwitch.setChecked(false);
                avoidModel.setChecked(false);
            }
        }

        @Override
        public void onClick(View v) {

        }

    }
}
