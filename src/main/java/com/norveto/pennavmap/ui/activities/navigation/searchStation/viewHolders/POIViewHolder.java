/*
 * Binds one point-of-interest or venue result in the station search list and shows its opening
 * status. The constructor takes views from the shared search-item binding and applies Theme
 * colours and fonts once. initState hides the optional location parts. showVenueInfo or
 * showPOIInfo then decides what reappears, and both pass the search query to TextUtils for the
 * name. showPOIInfo reads the distance text to decide dot1, so distance should be filled before
 * calling it. showSchedule runs a ScheduleChecker and fills the status and time-slot texts on its
 * own.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchPoiItemBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.utils.ScheduleChecker;
import com.norveto.pennavmap.utils.TextUtils;

public class POIViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout directoryContainer;
    private TextView nameTextView,distsance,floorName,venueName,status,timeSlot;
    private ImageView iconImageView,dot1,dot2,dot3;
    private View directoryDivider;

    public POIViewHolder(@NonNull ComPenguinNavUiAllSearchPoiItemBinding binding) {
        super(binding.getRoot());
        // Find the views
        directoryContainer=binding.comPenguinNavUiAllDirectoryContainerInfo;
        nameTextView = binding.comPenguinNavUiAllDirectoryPoiName;

        directoryDivider = binding.comPenguinNavUiAllDirectoryItemDivider;
        distsance = binding.comPenguinNavUiAllDirectoryPoiDistance;
        venueName = binding.comPenguinNavUiAllDirectoryPoiVenue;
        floorName = binding.comPenguinNavUiAllDirectoryPoiFloor;
        timeSlot=binding.comPenguinNavUiAllDirectoryPoiTimeSlot;
        status = binding.comPenguinNavUiAllDirectoryPoiStatus;
        FontUI.setFontStyle(FontUI.CAPTION1.get(), status,timeSlot,floorName,venueName,distsance);
        //Icon
        iconImageView = binding.comPenguinNavUiAllDirectoryIcon;
        dot1 = binding.comPenguinNavUiDot1;
        dot2 = binding.comPenguinNavUiDot2;
        dot3 = binding.comPenguinNavUiDot3;
        nameTextView.setTextColor(Theme.mainTextColor.getvalue());
        distsance.setTextColor(Theme.secondarySystemColor.getvalue());
        floorName.setTextColor(Theme.secondarySystemColor.getvalue());
        venueName.setTextColor(Theme.secondarySystemColor.getvalue());
        timeSlot.setTextColor(Theme.secondarySystemColor.getvalue());
        // Red is only the starting colour; showSchedule replaces it for each state it shows.
        status.setTextColor(Color.RED);
        //Apply Theme
        binding.comPenguinNavUiSearchMainContainerInfo.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        directoryContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()
        ));

    }
    /**
     * mContext and poi must be non-null, and isShow is unboxed, so null throws. The status fields
     * are reset first so a recycled row never keeps the previous POI's status. The flags are then
     * tested in a fixed order and the first match wins: closed all days, open now, today off,
     * opening later today, otherwise closed.
     */
    public void showSchedule(Context mContext, Boolean isShow, PoiData poi){
        // Check if POI schedule exists
        if (poi.getSchedule() != null) {
            ScheduleChecker scheduleChecker = new ScheduleChecker(poi.getSchedule(), mContext);
            scheduleChecker.fillHashMap(poi.getSchedule());
            scheduleChecker.fillListData();
            // The checker is prepared by these three calls in this order before its status is
            // read.
            scheduleChecker.updateStatus();

            ScheduleClosesStatus scheduleStatus = scheduleChecker.getScheduleClosesStatus();

            // Reset visibility
            status.setVisibility(View.GONE);
            timeSlot.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);

            // When isShow is false the checker has already run, but nothing is shown.
            if (!isShow) {
                // Hide everything if isShow is false
                status.setVisibility(View.GONE);
                timeSlot.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
                return;
            }

            // Because this test comes first, a schedule closed on all days shows no status even if
            // another flag is also set.
            if (scheduleStatus.isClosedAllDays()) {
                // isClosedAllDays -> Hide everything
                status.setVisibility(View.GONE);
                timeSlot.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);

            } else if (scheduleStatus.isOpenNow()) {
                // isOpenNow -> Show "Open" + current time slot
                status.setVisibility(View.VISIBLE);
                timeSlot.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.GONE);

                status.setText(mContext.getString(R.string.com_penguin_nav_ui_open_state));
                // The status colour is set twice in this branch; the Theme.openColor call below is
                // the one that stays.
                status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_green));
                timeSlot.setText(scheduleChecker.checkTodayAvailability(mContext));
                status.setTextColor(Theme.openColor.getvalue());

            } else if (scheduleStatus.isTodayOffDay()) {
                // isTodayOffDay -> Show the day-off state with the next opening time
                status.setVisibility(View.VISIBLE);
                timeSlot.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);

                status.setText(mContext.getString(R.string.com_penguin_nav_ui_tod_state));
                // The time slot reads as the "opens" label, two spaces, then the next availability
                // from the checker.
                timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)+"  " + scheduleChecker.checkNextAvailability(mContext));
                status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_pen_dark_red));
                status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            } else if (scheduleStatus.isOpenningToday()) {
                // isOpenningToday -> Show "Closed" with the next time available today
                status.setVisibility(View.VISIBLE);
                timeSlot.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);

                status.setText(mContext.getString(R.string.com_penguin_nav_ui_closed_state));
                timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)+"  " + scheduleChecker.checkNextAvailability(mContext));
                status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_pen_dark_red));
                status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            } else {
                // General closed state
                status.setVisibility(View.VISIBLE);
                timeSlot.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);

                timeSlot.setText(scheduleChecker.checkNextAvailability(mContext));
                status.setText(mContext.getString(R.string.com_penguin_nav_ui_closed_state));
                timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)+"  " + scheduleChecker.checkNextAvailability(mContext));
                status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            }
        } else {
            // If schedule is null, hide everything
            status.setVisibility(View.GONE);
            timeSlot.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
        }
    }
    /**
     * Hides floor, venue and all three dots; distance, status and time slot are left as they are.
     */
    public void initState()
    {
        floorName.setVisibility(View.GONE);
        venueName.setVisibility(View.GONE);
        dot1.setVisibility(View.GONE);
        dot2.setVisibility(View.GONE);
        dot3.setVisibility(View.GONE);
    }
    /**
     * A venue result never shows a venue line or the first two dots. The floor keeps whatever
     * visibility initState or earlier code gave it.
     */
    public void showVenueInfo(String searchQuery)
    {
        venueName.setVisibility(View.GONE);
        dot1.setVisibility(View.GONE);
        dot2.setVisibility(View.GONE);
        FontUI.setFontStyle(FontUI.BUTTON3.get(),nameTextView);
        TextUtils.makeStringBoldAndBiggerInTextView(nameTextView,searchQuery);
    }
    /**
     * dot1 is shown only when the distance text is non-empty, so a blank distance gets no leading
     * dot. This method never hides dot1, so an earlier initState call is needed to clear it.
     * floorName and dot2 end VISIBLE only for indoor results.
     */
    public void showPOIInfo(Boolean isOutdoor,String searchQuery)
    {
        venueName.setVisibility(View.VISIBLE);
        if(distsance.getText().length()>0)
            dot1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        floorName.setVisibility(isOutdoor?View.GONE:View.VISIBLE);
        dot2.setVisibility(isOutdoor?View.GONE:View.VISIBLE);
        FontUI.setFontStyle(FontUI.BUTTON3.get(),nameTextView);
        TextUtils.makeStringBoldAndBiggerInTextView(nameTextView,searchQuery);
    }

    public ConstraintLayout getDirectoryContainer() {
        return directoryContainer;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getDistsance() {
        return distsance;
    }

    public TextView getFloorName() {
        return floorName;
    }

    public TextView getVenueName() {
        return venueName;
    }

    public TextView getStatus() {
        return status;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public View getDirectoryDivider() {
        return directoryDivider;
    }

    public ImageView getDot1() {
        return dot1;
    }
}
