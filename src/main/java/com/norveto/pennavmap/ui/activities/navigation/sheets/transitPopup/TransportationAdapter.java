/*
 * A RecyclerView adapter that shows one row per TransitModel with its icon, label and a check
 * mark. The row's look depends on whether the model is checked, enabled or disabled. A row tap
 * passes the model to a TransportationAdapterLisetener and then rebinds the whole list, so the
 * check marks follow any state the listener changed. The divider under the final row is hidden.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.transitPopup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiTransportationListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.TransitModel;
import com.norveto.pennavmap.utils.MUtils;

import java.util.List;

public class TransportationAdapter extends RecyclerView.Adapter<TransportationAdapter.ViewHolder> {
    private final Context mContext;

    /**
     * The list is used as passed in, not copied, so changes made to it by its owner show up at the
     * next bind.
     */
    private final List<TransitModel> mList;
    TransportationAdapterLisetener transportationAdapterLisetener;

    public TransportationAdapter(Context context, List<TransitModel> list, TransportationAdapterLisetener l) {
        mContext = context;
        mList = list;
        transportationAdapterLisetener = l;
    }

    @NonNull
    @Override
    public TransportationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiTransportationListBinding binding = ComPenguinNavUiTransportationListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull TransportationAdapter.ViewHolder holder, int position) {
        // The model is taken by the holder's adapter position; the tap handler below captures this
        // model, not the position.
        TransitModel transModel = mList.get(holder.getAdapterPosition());
        holder.transitContainer.setOnClickListener(view -> {
            if (transportationAdapterLisetener != null) {
                transportationAdapterLisetener.onTransportationItemSelected(transModel);
                // Rebinding every row after the listener returns lets check marks and dimming pick
                // up whatever the listener changed in the models.
                notifyDataSetChanged();
            }
        });
        holder.transitType.setText(transModel.getTextTransitType());
        holder.transitImage.setImageResource(transModel.getIcon());
        // Checked rows show the check mark. Enabled, unchecked rows hide it with INVISIBLE, so the
        // row keeps its space. Rows that are neither keep the check unchanged but are dimmed.
        if (transModel.isChecked()) {
            holder.transitImageCheck.setVisibility(View.VISIBLE);
        } else if (transModel.isEnable()) {


            holder.transitImageCheck.setVisibility(View.INVISIBLE);

        } else{
            String colorWithOpacity = MUtils.setColorWithOpacity(false, mContext.getColor(R.color.com_penguin_nav_ui_black));
            // 127 is about half of the full alpha of 255, so the icon of a disabled mode is drawn
            // at roughly half opacity.
            holder.transitImage.setImageAlpha(127);
            holder.transitType.setTextColor(ColorStateList.valueOf(Color.parseColor(colorWithOpacity)));
        }
        // Only the final row's divider is hidden, so no separator line is drawn under the list.
        if (holder.getAdapterPosition() == mList.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);

        }
        FontUI.setFontStyle(FontUI.BUTTON3.get(),holder.transitType);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView transitImage;
        TextView transitType;
        ImageView transitImageCheck;
        ConstraintLayout transitContainer;
        View divider;

        public ViewHolder(@NonNull ComPenguinNavUiTransportationListBinding comPenguinNavUiTransportationListBinding) {
            super(comPenguinNavUiTransportationListBinding.getRoot());
            transitContainer = comPenguinNavUiTransportationListBinding.comPenguinNavUiTansitItems;
            transitType = comPenguinNavUiTransportationListBinding.comPenguinNavUiTransitTxt;
            transitImage = comPenguinNavUiTransportationListBinding.comPenguinNavUiTransitImg;
            transitImageCheck = comPenguinNavUiTransportationListBinding.comPenguinNavUiTransitChecked;
            divider = comPenguinNavUiTransportationListBinding.comPenguinNavUiTransitDivider;
        }
    }

    public interface TransportationAdapterLisetener {
        void onTransportationItemSelected(TransitModel transitModel);
    }
}
