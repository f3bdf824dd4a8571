/*
 * Builds a top-of-screen preview of route instructions: insertTo inflates a layout, caches its
 * views, themes them, builds the pager and adds the inflated view (not this layout itself) to a
 * host container. setData must run before insertTo, because the pager adapter is built from the
 * list it copies and indicator swipes go to the listener it stores. From insertTo until removeView
 * the view is registered on the event bus and re-pads itself on each toast status event. After a
 * padding or floor-label change it tells the compass listener, 50 ms later on the main thread,
 * whether to anchor the compass to the preview or to the floor label.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPreviewInstructionViewBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel.PreviewInstructionModel;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.bubblepagerindicator.BubblePageIndicator;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class PreviewInstructionView extends ConstraintLayout {
    /**
     * Fraction of the screen height used as top padding while a toast is shown, e.g. 0.05 of a
     * 2000 px screen gives 100 px.
     */
    public static final double padding_ratio = 0.05;
    public static final double DARKEN_PERCENT = 0.5;

    /**
     * The inflated layout that actually goes into the container; kept so a later insertTo or
     * removeView can detach it again.
     */
    private View view;
    private ViewGroup container;
    private ComPenguinNavUiPreviewInstructionViewBinding binding;
    private InstructionPreviewAdapter adapter;
    private InstructionSwipeListener instructionSwipeListener;

    private ViewPager viewPager;
    private BubblePageIndicator indicator;
    private ArrayList<PreviewInstructionModel> previewInstruction;


    private ConstraintLayout floorLabelContainer;
    private TextView floorTxt;
    private ConstraintLayout previewContainer;

    private CompassListener compassListener;
    private int currentPage;

    public PreviewInstructionView(@NonNull Context context, CompassListener compassListener) {
        super(context);
        this.compassListener = compassListener;
    }

    /** set this certain data models is needed by the view */
    public void setData(ArrayList<PreviewInstructionModel> directions, InstructionSwipeListener listener) {
        // Copies the list, so later changes to the caller's list do not reach the adapter built in
        // setViewPager.
        this.previewInstruction = new ArrayList<>(directions);
        this.instructionSwipeListener = listener;

    }

    /** Insert the instruction preview into the given container */
    public void insertTo(ViewGroup container) {

            /* Remove the view from the parent if it has been set */
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        // A repeated insertTo first removes the previously inflated view from the old container,
        // so the old copy does not stay behind.
        if (this.container != null && view != null) {
            this.container.removeView(view);
        }

        this.container = container;

            /* Init binding*/
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this layout as the parent for layout parameters but not attached to it;
        // the result is added to the container below.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_preview_instruction_view, this , false);
        binding = ComPenguinNavUiPreviewInstructionViewBinding.bind(view);
        // This registration is what lets onToastMessageTriggered receive events; removeView undoes
        // it.
        PIEventBus.getInstance().register(this);

            /* init binding */
        initBinding();

            /* init apply theme */
        applyTheme();

            /* set viewPager*/
        setViewPager();



            /* Add this view to the parent view */
        setViewPadding();
        // Padding is set before the view is added, and bringing it to the front keeps it above the
        // container's other children.
        this.container.addView(view);
        this.container.bringChildToFront(view);

    }

    /**
     * Caches the binding's views in fields; applyTheme, setViewPager and setViewPadding read them,
     * so this must run once binding is set.
     */
    public void initBinding() {
        previewContainer = this.binding.comPenguinNavUiTopPreviewContainer;
        viewPager = this.binding.comPenguinNavUiTopInstructionPreview;
        indicator = binding.comPenguinNavUiBubblePageIndicator;
        floorLabelContainer = binding.comPenguinNavUiFloorLabelContainer;
        floorTxt = binding.comPenguinNavUiFloorLabelTxt;
    }

    /**
     * Tints the preview with the theme's call-to-action color and the floor label with the sheet
     * background, reusing the call-to-action color for the floor text.
     */
    public void applyTheme() {
        previewContainer.setBackgroundTintList( ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        floorLabelContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        floorTxt.setTextColor(Theme.poiCtaColor.getvalue());
    }


    /** Set the padding of the view */
    public void setViewPadding() {
        // Top padding stays 0 unless a toast status exists and reports that it is shown.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        int paddingValue = 0;
        if(currentShownToast != null) {
            if (currentShownToast.isShown()) {
                int screenHeight = getScreenHeight();
                paddingValue = calculatePaddingValue(screenHeight);
            }
        }
        previewContainer.setPadding(0, paddingValue, 0, 0);
        // The compass anchor is chosen 50 ms later by the floor label's visibility at that moment:
        // gone means the preview container, otherwise the floor label.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(floorLabelContainer.getVisibility() == GONE) {
                    compassListener.locateCompassPreviewMode(previewContainer);
                }
                else {
                    compassListener.locateCompassUnderFloorPreviewMode(floorLabelContainer);
                }

            }
        }, 50);
    }


    /** Show or hide the floor label and reposition the compass */
    public void setFloorLabel(Floor currentFloorData) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A null floor leaves the label as it is and triggers no compass call; a default floor
        // hides the label, any other floor shows it with its label text.
        if(currentFloorData != null) {

            if(currentFloorData.isDefault) {
                floorLabelContainer.setVisibility(GONE);
            }
            else{
                if(floorLabelContainer.getVisibility() == GONE) {
                    floorLabelContainer.setVisibility(VISIBLE);
                }

                floorTxt.setText(currentFloorData.label);
            }
        }


        // Repeats the choice made above: a default floor anchors the compass to the preview
        // container, any other floor to the floor label.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentFloorData != null) {

                    if(currentFloorData.isDefault) {
                        compassListener.locateCompassPreviewMode(previewContainer);
                    }
                    else{
                        compassListener.locateCompassUnderFloorPreviewMode(floorLabelContainer);
                    }
                }
            }
        }, 50);
    }

    private int getScreenHeight() {
        // Height in pixels from the activity's display metrics; with a non-Activity context it
        // returns 0, which keeps the padding at 0.
        if (getContext() instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = ((Activity) getContext()).getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        } else {
            return 0;
        }
    }


    /**
     * The cast truncates toward zero, e.g. a 1920 px screen gives 96 px.
     */
    private int calculatePaddingValue(int screenHeight) {

        return (int) (screenHeight * padding_ratio);
    }



    /** removing the view from the container */
    public void removeView() {
        // Unregisters from the event bus first; without a prior insertTo there is nothing to
        // detach, so only the unregistration happens.
        PIEventBus.getInstance().unregister(this);

        if(container != null && view != null){
            container.removeView(view);
        }
    }

    public void setViewPager() {
        // Built from the list copied in setData, which is why setData has to come before insertTo.
        adapter = new InstructionPreviewAdapter(getContext(), previewInstruction);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Indicator position changes are passed straight to the listener from setData.
        indicator.setInstructionSwipeListener(position -> {
            instructionSwipeListener.onInstructionSwipe(position);
        });
        indicator.setFillColor(Theme.sheetBackgroundColorData.getvalue());
        indicator.setPageColor(Theme.sheetIndicatorColor.getvalue());
        // Runs as pages move but ignores the page and position: it mirrors the whole pager and
        // indicator horizontally when the language id is "ar", otherwise restores normal scale.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                    /* IF ARABIC JUST REVERSE x SCALE*/
                if( MConstants.LANG_ID.equals("ar")) {
                    viewPager.setScaleX(-1F);
                    indicator.setScaleX(-1F);
                }
                else {
                    viewPager.setScaleX(1F);
                    indicator.setScaleX(1F);
                }
            }
        });



    }


    /**
     * Delivered on the main thread; any non-null event re-runs setViewPadding, which recomputes
     * the padding and repositions the compass.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onToastMessageTriggered(ToastStatus params) {
        if(params instanceof  ToastStatus) {
            setViewPadding();
        }
    }


        /* Interface */
    public interface InstructionSwipeListener {
        /**
         * Receives the position reported by the bubble indicator.
         */
        void onInstructionSwipe(int position);
    }

    /**
     * Both methods get the layout the compass should be placed against: the preview container in
     * the first case, the floor label container in the second.
     */
    public interface CompassListener {
        void locateCompassPreviewMode(ConstraintLayout topInstructionPreviewContainer);
        void locateCompassUnderFloorPreviewMode(ConstraintLayout topInstructionPreviewContainer);

    }
}
