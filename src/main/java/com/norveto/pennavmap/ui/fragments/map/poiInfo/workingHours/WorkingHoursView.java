/*
 * Builds the opening-hours card for a POI inside a container that the caller supplies. insertTo
 * inflates the scheduler layout, wraps it in a WorkingHoursViewHolder, stores the schedule list
 * and passes it to prepareInfoData. prepareInfoData creates a ScheduleChecker, fills the status
 * line through todayScheduleStat and sets up a collapsible list of daily hours. todayScheduleStat
 * reports the computed ScheduleClosesStatus to the ScheduleStatusListener before changing the
 * card, so the listener must be set first. resetScheduleView, destroy and removeView each clear
 * the isInserted flag, and only destroy drops the references.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSchedulerBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiOpeningHoursAdapter;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.ScheduleChecker;

import java.util.List;

public class WorkingHoursView extends CardView {

    private View view;
    private ViewGroup container;
    private WorkingHoursViewHolder viewHolder;
    private List<Schedule> schedule;
    /**
     * Created anew on every prepareInfoData; todayScheduleStat and the drop-down click both read
     * its current status.
     */
    private ScheduleChecker scheduleChecker;
    private ScheduleStatusListener listener;
    private boolean isInserted=false;
    public WorkingHoursView(@NonNull Context context) {
        super(context);
    }

    public WorkingHoursView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkingHoursView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertTo(ViewGroup container, List<Schedule> schedule,ScheduleStatusListener scheduleStatusListener){
        this.container=container;
        this.listener=scheduleStatusListener;
        // This card is detached if it has a parent; the inflated layout, not the card, goes into
        // the container.
        if (getParent()!=null) ((ViewGroup)getParent()).removeView(this);
        isInserted=true;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.com_penguin_nav_ui_scheduler, container, false);
        ComPenguinNavUiSchedulerBinding binding=ComPenguinNavUiSchedulerBinding.bind(view);
        initBinding(binding);
        // Must be stored before prepareInfoData, because checkOpenDay iterates this field rather
        // than the argument.
        this.schedule=schedule;
        prepareInfoData(schedule);
        // Unlike the image strip, the layout is added at once, even when prepareInfoData has
        // hidden its content.
        this.container.addView(view);
        this.container.bringChildToFront(view);

    }



    private void prepareInfoData(List<Schedule> schedule){
        scheduleChecker = new ScheduleChecker(schedule, getContext());
        // The null or empty test short-circuits, so checkOpenDay never iterates a null list; a
        // schedule made only of off days is hidden too.
        if ((schedule == null || schedule.isEmpty()) || !checkOpenDay()) {
            viewHolder.getMainContainer().setVisibility(GONE);
        } else {
            viewHolder.getMainContainer().setVisibility(VISIBLE);
            todayScheduleStat();
            Integer todayNum = scheduleChecker.getTodayNum();
            viewHolder.getRecyclerView().setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            viewHolder.getRecyclerView().setLayoutManager(layoutManager);
            viewHolder.getRecyclerView().setAdapter(new PoiOpeningHoursAdapter(scheduleChecker.getListData(), getContext(), todayNum));

            // Toggle between the collapsed and expanded opening hours list
            viewHolder.getDropDownLayout().setOnClickListener(v-> {
                // The list's current visibility decides the direction: a visible list collapses,
                // and any other state expands.
                if (viewHolder.getRecyclerView().getVisibility() == VISIBLE) {
                    // When collapsing, the arrow rotates from -180 to 0 degrees and its icon is
                    // then swapped for the down arrow.
                    viewHolder.getDropDownImage().startAnimation(MUtils.rotateImage(-180f, 0f));
                    viewHolder.getRecyclerView().setVisibility(GONE);
                    viewHolder.getDivider().setVisibility(GONE);

                    // Collapsing is quick, taking 100 ms after a 50 ms delay, against 250 ms after
                    // 125 ms when expanding.
                    Transition transition = new AutoTransition();
                    transition.setDuration(100);
                    transition.setStartDelay(50);
                    TransitionManager.beginDelayedTransition(viewHolder.getMainContainer(), transition);
                    // Once collapsed, the hours summary comes back unless the checker reports
                    // closed today.
                    if (scheduleChecker.isClosedToday()) {
                        viewHolder.getTxtAvailableHours().setVisibility(GONE);
                    } else viewHolder.getTxtAvailableHours().setVisibility(VISIBLE);
                    viewHolder.getDropDownImage().setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
                } else {
                    viewHolder.getDropDownImage().startAnimation(MUtils.rotateImage(180f, 0f));
                    Transition transition = new AutoTransition();
                    // When expanded, the summary is hidden because the full list shows each day.
                    viewHolder.getTxtAvailableHours().setVisibility(GONE);
                    transition.setDuration(250);
                    transition.setStartDelay(125);
                    TransitionManager.beginDelayedTransition(viewHolder.getMainContainer(), transition);
                    viewHolder.getMainContainer().setVisibility(VISIBLE);
                    viewHolder.getDivider().setVisibility(VISIBLE);
                    viewHolder.getRecyclerView().setVisibility(VISIBLE);
                    viewHolder.getDropDownImage().setImageResource(R.drawable.baseline_keyboard_arrow_up_24);
                }
            });
        }
    }
    /**
     * Needs scheduleChecker, listener and viewHolder to be set. The branches are tested in order
     * and the first true flag wins: closed all days hides the card; open now shows the open label
     * with the interval; today off and the final fallback show the com_penguin_nav_ui_tod_state
     * label without hours; opening today shows the closed label with the interval.
     */
    public void todayScheduleStat(){
        scheduleChecker.updateStatus();
        scheduleChecker.checkDayStat();
        ScheduleClosesStatus scheduleClosesStatus =scheduleChecker.getScheduleClosesStatus();
        // The listener is notified before any branch runs, including when the card is about to be
        // hidden.
        listener.currentScheduleStatus(scheduleClosesStatus);
        if(scheduleClosesStatus.isClosedAllDays()){
            viewHolder.getMainContainer().setVisibility(GONE);
        }else if(scheduleClosesStatus.isOpenNow()){
            // checkDayStat runs again, and the status is re-read from the checker instead of the
            // local variable, so the interval text comes from the latest status object.
            scheduleChecker.checkDayStat();
            viewHolder.getScheduleStatus().setText(getContext().getResources().getString(R.string.com_penguin_nav_ui_open_state));
            viewHolder.getScheduleStatus().setTextColor(Theme.openColor.getvalue());
            viewHolder.getTxtAvailableHours().setText(scheduleChecker.getScheduleClosesStatus().getIntervalTimeString());
            viewHolder.getTxtAvailableHours().setVisibility(VISIBLE);

        }else if(scheduleClosesStatus.isTodayOffDay()){
            viewHolder.getTxtAvailableHours().setVisibility(GONE);
            viewHolder.getScheduleStatus().setText(getContext().getResources().getString(R.string.com_penguin_nav_ui_tod_state));
            viewHolder.getScheduleStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());

        }else if(scheduleClosesStatus.isOpenningToday()){
            scheduleChecker.checkDayStat();
            viewHolder.getScheduleStatus().setText(getContext().getResources().getString(R.string.com_penguin_nav_ui_closed_state));
            viewHolder.getScheduleStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            viewHolder.getTxtAvailableHours().setText(scheduleChecker.getScheduleClosesStatus().getIntervalTimeString());
            viewHolder.getTxtAvailableHours().setVisibility(VISIBLE);
        }else{
            viewHolder.getTxtAvailableHours().setVisibility(GONE);
            viewHolder.getScheduleStatus().setText(getContext().getResources().getString(R.string.com_penguin_nav_ui_tod_state));
            viewHolder.getScheduleStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());

        }
    }

    private void initBinding(ComPenguinNavUiSchedulerBinding binding) {
        viewHolder=new WorkingHoursViewHolder(binding);
    }


    /**
     * Returns true as soon as one entry is not an off day: [off, off, open] stops at the third
     * entry, while a list of only off days returns false.
     */
    private boolean checkOpenDay() {
        boolean isOpenScheduleExists = false;
        for (Schedule schedule : this.schedule) {
            if (!schedule.getOffDay()) {
                isOpenScheduleExists = true;
                break;
            }
        }
        return isOpenScheduleExists;
    }



    /**
     * Acts only when a checker exists; it leaves the card in its container and keeps the checker,
     * clearing only its data.
     */
    public void resetScheduleView() {
        if(scheduleChecker != null){
            isInserted=false;
            scheduleChecker.resetData();
        }
    }


    /**
     * Leaves the caller's schedule list as it is, so the POI's data can be shown again. removeView
     * needs container, so a view never inserted makes this throw.
     */
    public void destroy() {
        listener=null;
        if (scheduleChecker !=null) {
            scheduleChecker.destroy();
            scheduleChecker =null;
        }
        viewHolder=null;
        isInserted=false;
        scheduleChecker=null;
        // Runs before container and view are nulled, because removeView reads both.
        removeView();
        view=null;
        container=null;
    }




    /**
     * Needs container from insertTo; view stays referenced afterwards, so destroy or a new
     * insertTo can follow.
     */
    public void removeView(){
        isInserted=false;
        container.removeView(view);
    }



    public boolean isInserted(){
        return isInserted;
    }



    /**
     * Called from todayScheduleStat with the status it has just computed, before the card is
     * updated.
     */
    public interface ScheduleStatusListener{
        void currentScheduleStatus(ScheduleClosesStatus scheduleClosesStatus);
    }
}
