/*
 * Shows a route's turn-by-turn steps in a bottom sheet list after merging runs of straight steps
 * and collapsing all driving steps into one drive row. Callers pass the raw steps to
 * setDirectionsList, which builds currentNavigation. Once the view exists, onViewCreated styles
 * the views and calls prepare, which subscribes to the event bus, binds a DirectionsAdapter and
 * expands the sheet. update later rebuilds the list and adapter in place. While subscribed, toast
 * status events change the top padding, and closing removes the sheet and unsubscribes, while
 * done, share and feedback actions go to the listener from setListener.
 */
package com.norveto.pennavmap.ui.activities.intructionsList;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityDirectionsListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;

import java.util.ArrayList;

import penguin.com.pennav.Util.enums.TransitModeType;

public class InstructionSheetFraqment extends PISheetFragment implements DirectionsAdapter.EventsActionListener {
    /**
     * Matched exactly against each step's directionType in setDirectionsList to pick out the
     * straight steps to merge.
     */
    public static final String Direction_Straight = "Straight";

    TextView title;
    TextView doneBtn;
    Context mContext;
    /**
     * Merged list built by setDirectionsList; the adapter shows this list rather than the raw
     * steps.
     */
    ArrayList<DirectionInstructionDetails> currentNavigation;
    BottomSheetBehavior bottomSheetBehaviorDirection;
    DirectionsAdapter adapter;

    View rootView;
    ComPenguinNavUiActivityDirectionsListBinding binding;
    private EventsActionListener listener;
    RecyclerView recycler;
    private LinearLayoutCompat directionsFragment;

    int topMarginInPixels = 60;


    /**
     * Set true whenever a list is built and false only by closeSheet.
     */
    public boolean isSheetOpened = false;
    private Activity activity;
    private FragmentManager fragmentManager;

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_penguin_nav_ui_activity_directions_list, container, false);
        binding = ComPenguinNavUiActivityDirectionsListBinding.bind(rootView);
        rootView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.com_penguin_nav_ui_top_rounded17));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mContext and recycler must be set before initViews and prepare, since both read them.
        mContext = requireContext();
        recycler = binding.comPenguinNavUiDirectionsRecycler;
        recycler.setNestedScrollingEnabled(true);
        initViews();
       // Steps are shown here only if setDirectionsList ran before the view was created; a missing
       // or empty list leaves the recycler without an adapter.
       if(getCurrentNavigation() != null && getCurrentNavigation().size() > 0) prepare();
       super.onViewCreated(view, savedInstanceState);
    }



    public void setListener(EventsActionListener listener) {
        this.listener = listener;
    }

    public ArrayList<DirectionInstructionDetails> getCurrentNavigation() {
        return currentNavigation;
    }


    public void prepare(){
        if (currentNavigation != null &&  currentNavigation.size() > 0) {

            // Lets onMessageEvent receive toast status changes; hideSheet does the matching
            // unregister.
            PIEventBus.getInstance().register(this);

            // Reads the toast showing right now, so the padding matches it when the sheet opens
            // rather than only after the next event.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.isShown()) {
                addTopPaddingToView(currentShownToast.isShown());
            }

             adapter = new DirectionsAdapter(mContext, currentNavigation);
            adapter.setListener(this);
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (bottomSheetBehaviorDirection != null) {
                // -1 is BottomSheetBehavior's automatic peek height; with fit-to-contents the
                // expanded sheet is only as tall as its content.
                bottomSheetBehaviorDirection.setPeekHeight(-1);
                bottomSheetBehaviorDirection.setFitToContents(true);
                bottomSheetBehaviorDirection.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }



    public void update(ArrayList<DirectionInstructionDetails> directions){
       // Does nothing until prepare has created an adapter, so an earlier call neither stores nor
       // shows the new steps.
       if(adapter != null){
           setDirectionsList(directions,mContext);
           // A new adapter is built because setDirectionsList replaced currentNavigation with a
           // new list object, and the old adapter was given the previous one.
           adapter = new DirectionsAdapter(mContext, currentNavigation);
           adapter.setListener(this);
           recycler.setAdapter(adapter);
           recycler.setLayoutManager(new LinearLayoutManager(mContext));
           adapter.notifyDataSetChanged();
           if (bottomSheetBehaviorDirection != null) {
               bottomSheetBehaviorDirection.setPeekHeight(-1);
               bottomSheetBehaviorDirection.setFitToContents(true);
               bottomSheetBehaviorDirection.setState(BottomSheetBehavior.STATE_EXPANDED);
           }
       }
    }

    /**
     * Walks the steps once, keeping at most one pending row in dirStraight that is added when a
     * different kind of step arrives or after the loop. Consecutive straight steps are summed onto
     * one clone, and driving steps become a single cloned row carrying the total driving distance.
     * Any exception, such as a null directionType, is printed, and currentNavigation keeps only
     * the rows added before it.
     */
    public void setDirectionsList(ArrayList<DirectionInstructionDetails> directions, Context mContext) {
        try {
            isSheetOpened = true;
            currentNavigation = new ArrayList<>();

            DirectionInstructionDetails dirStraight = null;
            boolean isDrivingAdded = false;
            boolean isLastInstructionStraight = false;
            // Example: Left 10, Straight 5, Straight 7, Driving 300, Driving 200, Right 4 gives
            // Left 10, Straight 12, Drive 500, Right 4. The straights merge to 12, and the first
            // driving step adds that row and becomes the 500 m drive row. The second driving step
            // is skipped, and Right adds the drive row before itself.
            for (DirectionInstructionDetails dir : directions) {
                // Driving steps whose floorId is -101 skip this branch and are sorted by their
                // directionType like any other step.
                if (dir.directionInstruction.transitModeType == TransitModeType.DRIVING
                        && dir.directionInstruction.floorId != -101) {
                    if (!isDrivingAdded) {
                        // The total covers every DRIVING step in the whole list and is rounded up
                        // to whole meters, e.g. 120.2 + 80.5 gives 201.
                        int distanceInMeter = (int) Math.ceil(calculateRemainingDrivingDistance(directions));
                        if (dirStraight != null) {
                            currentNavigation.add(dirStraight);
                        }
                        dirStraight = (DirectionInstructionDetails) dir.clone();
                        dirStraight.directionInstruction.directionInstruction = mContext.getString(R.string.com_penguin_nav_ui_drive);
                        dirStraight.directionInstruction.edgeLengthInMeters = distanceInMeter;
                        dirStraight.iconImageDrawableId = R.drawable.com_penguin_nav_ui_car;
                        isDrivingAdded = true;
                        isLastInstructionStraight = false;
                    }

                    // Later driving steps are dropped here because their length is already in the
                    // drive row.
                    continue;
                } else if (!dir.directionInstruction.directionType.equals(Direction_Straight)) {
                    if (dirStraight != null) {
                        currentNavigation.add(dirStraight);
                        dirStraight = null;
                    }
                    currentNavigation.add(dir);
                    isLastInstructionStraight = false;
                } else {
                    // A pending drive row is added before a straight run starts; it is not
                    // cleared, but the branch below replaces dirStraight because
                    // isLastInstructionStraight is false after a drive row.
                    if (dirStraight != null && dirStraight.directionInstruction != null &&
                            dirStraight.directionInstruction.transitModeType != null &&
                            dirStraight.directionInstruction.transitModeType == TransitModeType.DRIVING) {
                        currentNavigation.add(dirStraight);
                    }
                    if (isLastInstructionStraight) {
                        // Only reached when dirStraight holds the clone started by an earlier
                        // straight step in the same run, so lengths accumulate on that clone.
                        dirStraight.directionInstruction.edgeLengthInMeters += dir.directionInstruction.edgeLengthInMeters;
                    } else {
                        dirStraight = (DirectionInstructionDetails) dir.clone();
                        isLastInstructionStraight = true;
                    }
                }
            }

            // Adds the last pending straight or drive row.
            if (dirStraight != null)
                currentNavigation.add(dirStraight);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums edgeLengthInMeters over every DRIVING step regardless of floor; a list without driving
     * steps gives 0.
     */
    public double calculateRemainingDrivingDistance(ArrayList<DirectionInstructionDetails> directions) {
        double resultRemainingDistance = 0;
        for (DirectionInstructionDetails dir : directions) {
            if (dir.directionInstruction.transitModeType == TransitModeType.DRIVING) {
                resultRemainingDistance += dir.directionInstruction.edgeLengthInMeters;
            }
        }
        return resultRemainingDistance;
    }

    private void initViews() {
        try {
            // Any exception while styling is printed and leaves the remaining views unstyled.
            binding.bottomBorder.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            recycler = binding.comPenguinNavUiDirectionsRecycler;
            recycler.setNestedScrollingEnabled(true);

            title = binding.comPenguinNavUiTextview2;
            doneBtn = binding.comPenguinNavUiButtonDone;
            directionsFragment = binding.layoutDirectionsList;

            directionsFragment.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            title.setText(NavigationHelperUtilData.getTitle(mContext));
            title.setTextColor(Theme.mainTextColor.getvalue());
            doneBtn.setTextColor(Theme.poiCtaColor.getvalue());
            doneBtn.setText(mContext.getString(R.string.com_penguin_nav_ui_done));
            doneBtn.setOnClickListener(v -> InstructionSheetFraqment.this.performDone());


            FontUI.setFontStyle(FontUI.BUTTON2.get(), doneBtn);
            FontUI.setFontStyle(FontUI.H3.get(), title);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Removes the sheet and unsubscribes first, then notifies the listener if one is set.
     */
    public void performDone() {
        closeSheet();
        if (listener != null) listener.onDoneButtonClicked();
    }


    public void closeSheet() {
        // hideSheet on its own removes the sheet without clearing this flag.
        isSheetOpened=false;
        hideSheet();
    }

    public void hideSheet() {
        remove();
        // Pairs with the register in prepare, so no toast events reach a removed sheet.
        PIEventBus.getInstance().unregister(this);
    }


    @Override
    public void onShareButtonClicked(View view) {
        if (listener != null) {
            listener.onShareButtonClicked(view);
        }
    }

    @Override
    public void onFeedBackButtonClicked() {
        if (listener != null) {
            listener.onFeedBackButtonClicked();
        }
    }

    /**
     * Delivered on the main thread because it changes view padding.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        addTopPaddingToView(event.isShown());
    }


    public void addTopPaddingToView(boolean isServiceOff) {
        // Both callers pass the toast's shown flag, so a shown toast gives 250 and a hidden one
        // 100, handed to the base class addPaddingTop.
        int actionBarHeight = isServiceOff ? 250 : 100;
        addPaddingTop(actionBarHeight);
    }

    /**
     * Implemented by the host to react to the sheet's buttons; each call is made only when a
     * listener has been set.
     */
    public interface EventsActionListener {
        void onShareButtonClicked(View view);

        void onDoneButtonClicked();

        void onFeedBackButtonClicked();

    }


}
