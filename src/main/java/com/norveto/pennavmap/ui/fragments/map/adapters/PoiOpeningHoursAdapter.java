/*
 * Lists day and hours rows for an opening schedule, drawing the row whose dayNum equals todayNum
 * in an emphasized font. The schedule list, the context and today's number are all fixed when the
 * adapter is built.
 */
package com.norveto.pennavmap.ui.fragments.map.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PoiOpenHoursList;

import java.util.List;

public class PoiOpeningHoursAdapter extends RecyclerView.Adapter<PoiOpeningHoursAdapter.ViewHolder> {
    List<PoiOpenHoursList> listOfSchedules;
    Context mContext;
    /**
     * Must be non-null, because binding unboxes it with intValue.
     */
    Integer todayNum;
    public PoiOpeningHoursAdapter(List<PoiOpenHoursList> listData1,Context mContext,Integer todayNum) {
       this.listOfSchedules = listData1;
       this.mContext=mContext;
       this.todayNum=todayNum;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.com_penguin_nav_ui_open_hours_list, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtDay.setText(listOfSchedules.get(position).day);
        holder.txtHours.setText(listOfSchedules.get(position).hours);
        holder.txtDay.setTextColor(Theme.mainTextColor.getvalue());
        holder.txtHours.setTextColor(Theme.mainTextColor.getvalue());
        // If todayNum is 3, only the row with dayNum 3 gets EMPHASIZED_BODY2. Both branches set
        // the font explicitly, so a recycled row does not keep the emphasis from an earlier bind.
        if(todayNum.intValue() == listOfSchedules.get(position).dayNum) {
            FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(),holder.txtDay);
            FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(),holder.txtHours);
        }else{
            FontUI.setFontStyle(FontUI.BODY2.get(),holder.txtDay);
            FontUI.setFontStyle(FontUI.BODY2.get(),holder.txtHours);

        }
    }

    @Override
    public int getItemCount() {
        return listOfSchedules.size();
    }
     static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups run.
         */
        TextView txtDay=itemView.findViewById(R.id.txtDay);
        TextView txtHours=itemView.findViewById(R.id.txtHours);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
