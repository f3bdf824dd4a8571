/*
 * A top card with previous and next buttons that steps through the segments of an
 * OverviewPathCreator's route and shows each segment's venue and floor name. insertTo must run
 * first, because it inflates the layout, finds the child views and adds the control to a parent.
 * Every later method that touches the buttons or text views depends on that. Clicks go to an
 * EventListener, and then both buttons re-read the creator's state to set their enabled state and
 * tint. While shown, the view listens on the event bus so a toast status change moves the card
 * down or back up.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiTopPathOverViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.OverviewPathCreator;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import penguin.com.pennav.renderer.PIRenderMap;

public class PathOverviewControlView extends ConstraintLayout {

    private PIRenderMap piRenderMap;
    private ConstraintLayout overViewCard;
    private ImageView btnPrevious, btnForward;
    private View divider,nextDivider;
    private TextView txtVenueName, txtFloorName;
    private Context mContext;
    private OverviewPathCreator overviewPathCreator;
    /**
     * Only read by setOverviewPathCreator, which refreshes the buttons and names only when this is
     * true; it is changed only through setInserted.
     */
    private Boolean isInserted = false;
    private ComPenguinNavUiTopPathOverViewBinding binding;
    private EventListener mEventListener;
    /**
     * While true, both button handlers ignore clicks, so the segment cannot change and the buttons
     * keep their current state.
     */
    private boolean isNearByStation = false;

    ConstraintLayout pathControllerContainer ;

    public PathOverviewControlView(Context context, OverviewPathCreator overviewPathCreator, PIRenderMap piRenderMap) {
        super(context);
        this.mContext = context;
        this.piRenderMap = piRenderMap;
        this.overviewPathCreator = overviewPathCreator;
        if (piRenderMap == null || overviewPathCreator == null) {
        }
    }

    public void insertTo(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, which is this control itself; the
        // layout's children become its children, and view is this control.
        View view = inflater.inflate(R.layout.com_penguin_nav_ui_top_path_over_view, this, true);

        // Must come before changeStatus and setupButtonListeners below, which dereference the
        // buttons that this step finds.
        initializeViews(view);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        binding = ComPenguinNavUiTopPathOverViewBinding.bind(view);
        // Add the inflated view to the parent
        ViewParent currentParent = view.getParent();
        // addView throws IllegalStateException for a child that already has a parent, so a control
        // inserted earlier is detached from its old parent first.
        if (currentParent != null && currentParent instanceof ViewGroup) {
            ((ViewGroup) currentParent).removeView(view); // Remove from the current parent if attached
        }
        parent.addView(view);

        // Bring the inserted view to the front
        parent.bringChildToFront(view);

        // Needs a non-null overviewPathCreator, since changeStatus and hasNextPath call it
        // directly.
        changeStatus();
        setupButtonListeners();
        setFloorAndVenueName();
    }

    public ConstraintLayout getOverViewCard() {
        return overViewCard;
    }

    /**
     * Forward is enabled only when hasNextPath allows it, and previous whenever the creator is not
     * at its first index; changeColorOpacity gets the same flags, so each tint matches its
     * button's enabled state.
     */
    private void changeStatus() {
        btnForward.setEnabled(hasNextPath());
        btnPrevious.setEnabled(!overviewPathCreator.isFirstIndex());
        btnForward.setColorFilter(MUtils.changeColorOpacity(hasNextPath(), Theme.poiCtaColor.getvalue(), mContext));
        btnPrevious.setColorFilter(MUtils.changeColorOpacity(!overviewPathCreator.isFirstIndex(), Theme.poiCtaColor.getvalue(), mContext));
    }

    /**
     * Only dims and disables both buttons without asking the creator; a later changeStatus, for
     * example from show, enables them again from the creator's state.
     */
    public void disableTopOverViewController(){
        btnForward.setEnabled(false);
        btnPrevious.setEnabled(false);
        btnForward.setColorFilter(MUtils.changeColorOpacity(false, Theme.poiCtaColor.getvalue(), mContext));
        btnPrevious.setColorFilter(MUtils.changeColorOpacity(false, Theme.poiCtaColor.getvalue(), mContext));
    }


    private void initializeViews(View view) {

        overViewCard = view.findViewById(R.id.overViewCard);
        btnPrevious = view.findViewById(R.id.btnPreviousPath);
        btnForward = view.findViewById(R.id.btnNextPath);
        txtVenueName = view.findViewById(R.id.txtSubPathVenueName);
        txtFloorName = view.findViewById(R.id.txtSubPathFloorName);
        divider = view.findViewById(R.id.divider);
        nextDivider = view.findViewById(R.id.nextdivider);
        pathControllerContainer = view.findViewById(R.id.com_penguin_nav_ui_path_controller);

        // mainTextColor and secondarySystemColor are read as strings with getValue and parsed,
        // while the other theme entries are used as ints from getvalue.
        txtVenueName.setTextColor(Color.parseColor(Theme.mainTextColor.getValue()));
        txtFloorName.setTextColor(Color.parseColor(Theme.secondarySystemColor.getValue()));
        btnForward.setColorFilter(Theme.poiCtaColor.getvalue());
        btnPrevious.setColorFilter(Theme.poiCtaColor.getvalue());

        FontUI.setFontStyle(FontUI.CAPTION2.get(), txtVenueName,txtFloorName);

        // Applies the padding for the toast state that holds at insert time; later toast changes
        // arrive through onMessageEvent.
        setTopMargin();

        divider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()));
        nextDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()));
        pathControllerContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

    }

    /**
     * Sets the card's top padding, not a margin, so the card clears a visible toast. The dp value
     * is converted to pixels, rounding to nearest: at density 2.0, 16dp gives 16*2+0.5 = 32.5,
     * cast to 32px, and 69dp gives 138.5, cast to 138px.
     */
    public void setTopMargin() {
        float marginDp = 16;// default margin
        ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
        if (toastStatus != null && toastStatus.isShown()){
            marginDp = 69; //margin when toast is showing
        }
        float scale = getResources().getDisplayMetrics().density;
        int marginPx = (int) (marginDp * scale + 0.5f);
        overViewCard.setPadding(
                overViewCard.getPaddingLeft(),
                marginPx,
                overViewCard.getPaddingRight(),
                overViewCard.getPaddingBottom()
        );
    }

    private void setupButtonListeners() {
        // The listener runs before isFirstIndex is read, so the button state reflects whatever the
        // listener changed. After a step back, forward is enabled without checking, because a
        // later segment now exists.
        btnPrevious.setOnClickListener(OnSingleClickListener.wrap(v -> {
            if (!isNearByStation) {
                if (mEventListener != null) {
                    mEventListener.onPrevClicked();
                }
                btnForward.setEnabled(true);
                btnPrevious.setEnabled(!overviewPathCreator.isFirstIndex());
                btnForward.setColorFilter(MUtils.changeColorOpacity(true, Theme.poiCtaColor.getvalue(), mContext));
                btnPrevious.setColorFilter(MUtils.changeColorOpacity(!overviewPathCreator.isFirstIndex(), Theme.poiCtaColor.getvalue(), mContext));
                setFloorAndVenueName();
            }

        }));

        // Mirrors the previous handler: after a step forward, previous is enabled without
        // checking, and forward stays enabled only while the creator is not on the last route and
        // sub-path.
        btnForward.setOnClickListener(OnSingleClickListener.wrap(v -> {
            if (!isNearByStation) {
                if (mEventListener != null) {
                    mEventListener.onNextClicked();
                }
                btnPrevious.setEnabled(true);
                btnForward.setEnabled(!overviewPathCreator.isLastRouteAndSubPath());
                btnForward.setColorFilter(MUtils.changeColorOpacity(!overviewPathCreator.isLastRouteAndSubPath(), Theme.poiCtaColor.getvalue(), mContext));
                btnPrevious.setColorFilter(MUtils.changeColorOpacity(true, Theme.poiCtaColor.getvalue(), mContext));
                setFloorAndVenueName();
            }

        }));
    }

    public void setVenueName(String name) {
        txtVenueName.setText(name);

    }

    public void setFloorName(String name) {
        txtFloorName.setText(name);
    }

    public void setFloorAndVenueName() {
        // The names are resolved asynchronously on a pool thread; the result is applied on the
        // main looper, where the views may be changed.
        overviewPathCreator.writeNamesAsync().thenApplyAsync( stringStringPair -> {
            setFloorAndVenueName(stringStringPair);
            return null;
        }, new Handler(Looper.getMainLooper())::post);
    }

    /**
     * Any exception is printed and swallowed, so a null pair or a null floor name leaves the old
     * text and layout in place. The layout params are changed here but applied only inside the
     * posted task.
     */
    public void setFloorAndVenueName(Pair<String, String> names) {
        try {
            setVenueName(names.first);
            setFloorName(names.second);

            LayoutParams layoutParams = (LayoutParams) txtVenueName.getLayoutParams();
            // Constraining the venue text to all four parent edges centers it when it is the only
            // line shown.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

            final boolean noFloorName = names.second.isEmpty();
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(() -> {
                if (noFloorName) {
                    txtVenueName.setLayoutParams(layoutParams);
                    txtFloorName.setVisibility(GONE);
                } else {
                    // Clearing the bottom constraint (-1 means unset) lets the venue text sit at
                    // the top, leaving room for the visible floor line below it.
                    layoutParams.bottomToBottom = -1;
                    txtVenueName.setLayoutParams(layoutParams);
                    txtFloorName.setVisibility(VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPiRenderMap(PIRenderMap piRenderMap) {
        this.piRenderMap = piRenderMap;
    }


    /**
     * Unlike changeStatus, previous is also disabled here when no shortest path exists. The
     * listeners and names are refreshed only once the view is marked inserted.
     */
    public void setOverviewPathCreator(OverviewPathCreator overviewPathCreator) {
        this.overviewPathCreator = overviewPathCreator;
        if (isInserted) {
            btnForward.setEnabled(hasNextPath());
            btnPrevious.setEnabled(overviewPathCreator.isShortestPathExist() && !overviewPathCreator.isFirstIndex());
            btnForward.setColorFilter(MUtils.changeColorOpacity(hasNextPath(), Theme.poiCtaColor.getvalue(), mContext));
            btnPrevious.setColorFilter(MUtils.changeColorOpacity(overviewPathCreator.isShortestPathExist() && !overviewPathCreator.isFirstIndex(), Theme.poiCtaColor.getvalue(), mContext));
            setupButtonListeners();
            setFloorAndVenueName();
        }
    }


    public void show() {
        // Registering makes onMessageEvent receive ToastStatus events while the card is visible;
        // hide unregisters, so a hidden card ignores toast changes.
        PIEventBus.getInstance().register(this);
        this.setVisibility(VISIBLE);
        changeStatus();
        setTopMargin();
    }


    public void hide() {
        PIEventBus.getInstance().unregister(this);
        this.setVisibility(GONE);
    }


    public void setmEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public Boolean getInserted() {
        return isInserted;
    }

    public void setInserted(Boolean inserted) {
        isInserted = inserted;
    }

    public void setNearByStation(boolean nearByStation) {
        isNearByStation = nearByStation;
    }

    /**
     * False when there is no current route or no shortest path. Otherwise true when more than one
     * non-empty sub-path exists or the current sub-path has a further segment. For example, one
     * non-empty sub-path with no next segment gives false and the forward button is disabled.
     */
    public boolean hasNextPath() {

        if (overviewPathCreator.currentRouteData() == null) {
            return false;
        }
        if (!overviewPathCreator.isShortestPathExist()) {
            return false;
        }
        return overviewPathCreator.getSubPathsCountRemovingEmpty() > 1 || overviewPathCreator.hasNextSubPathSegment();
    }

    /**
     * Runs on the main thread, as its annotation requests, so it can change the card's padding
     * whenever a toast is shown or hidden.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus toast) {
        setTopMargin();
    }

    /**
     * hide runs first, so the bus drops this subscriber before the references are cleared. The
     * creator is destroyed here as well, so its lifetime ends with this view.
     */
    public void destroy() {
        hide();
        mContext = null;
        piRenderMap = null;
         if (overviewPathCreator != null) {
             overviewPathCreator.destroy();
             overviewPathCreator = null;
         }
        mEventListener = null;
    }
    public interface EventListener {
        void onPrevClicked();

        void onNextClicked();
    }

}
