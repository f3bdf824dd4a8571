package com.norveto.pennavmap.ui.fragments.map.search.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norveto.pennavmap.databinding.ComPenguinNavUiPopupSortByBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

/**
 * Builds and owns a popup with two sorting options, best match and distance, and keeps the check
 * marks and text colors in step with the chosen option.
 */
public class SortingPopupManager
{
    public enum SortingType{
        BEST_MATCH, DISTANCE
    }

    public interface SortingClickListener{
        public void onSortingItemClick(SortingType sortingType);
        public void onSortingPopoupDismiss();
    }

    private Context context;
    private PopupWindow popupWindow;
    private View popupView;
    LinearLayout bestMatchBtn;
    LinearLayout distanceBtn;
    ImageView distanceCheck;
    ImageView bestMatchCheck;
    private SortingClickListener sortingClickListener;
    ComPenguinNavUiPopupSortByBinding binding;
    LocationModel currentUserLocation;

    public SortingPopupManager(Context context, LocationModel currentUserLocation)
    {
        this.context = context;
        this.currentUserLocation = currentUserLocation;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComPenguinNavUiPopupSortByBinding.inflate(inflater);
        popupView = binding.getRoot();
        binding.comPenguinNavUiBestMatchTxtView.setTextColor(Color.BLACK);
        binding.comPenguinNavUiDistanceTxtView.setTextColor(Theme.mainTextColor.getvalue());

        initPopupWindow();
    }

    private void initPopupWindow()
    {
        // The popup wraps its content, so its size follows the inflated layout rather than the
        // anchor.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        bestMatchBtn = binding.comPenguinNavUiBestMatchBtn;
        distanceBtn = binding.comPenguinNavUiDistanceBtn;
        distanceCheck = binding.comPenguinNavUiDistanceCheck;
        bestMatchCheck = binding.comPenguinNavUiBestMatchCheck;

        applyingThemStyle(popupView);

        // The check mark chosen here only sets what is shown first; no listener is called, so the
        // caller's sorting state is not changed by building the popup.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // When a toast is shown or the user is off-campus, best match is marked as the selected sorting
        if(currentShownToast != null && currentShownToast.toastStatus() ||
                (currentUserLocation != null && currentUserLocation.piLocation != null && currentUserLocation.piLocation.offCampus)){
            distanceCheck.setVisibility(View.GONE);
            bestMatchCheck.setVisibility(View.VISIBLE);
        }else{
            distanceCheck.setVisibility(View.VISIBLE);
            bestMatchCheck.setVisibility(View.GONE);
        }

        FontUI.setFontStyle(FontUI.BUTTON3.get(), binding.comPenguinNavUiBestMatchTxtView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), binding.comPenguinNavUiDistanceTxtView);

        bestMatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the click still updates the check marks
                // and closes the popup.
                if(sortingClickListener != null)
                    sortingClickListener.onSortingItemClick(SortingType.BEST_MATCH);

                binding.comPenguinNavUiBestMatchTxtView.setTextColor(Theme.mainTextColor.getvalue());
                binding.comPenguinNavUiDistanceTxtView.setTextColor(Color.BLACK);

                distanceCheck.setVisibility(View.GONE);
                bestMatchCheck.setVisibility(View.VISIBLE);
                hidePopup();
            }
        });

        distanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the user is off-campus the tap is ignored: no listener call, no change to
                // the marks, and the popup stays open.
                if(currentUserLocation != null && currentUserLocation.piLocation != null && currentUserLocation.piLocation.offCampus)
                    // Distance sorting can't be selected while the user is off-campus
                    return;
                // A showing toast blocks distance sorting and shows its dialog instead, matching
                // the constructor, which marks best match in the same case.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if(currentShownToast != null && currentShownToast.toastStatus()) {
                    ToastManager.getInstance().showDialogMsg();
                    return;
                }
                if(sortingClickListener != null)
                    sortingClickListener.onSortingItemClick(SortingType.DISTANCE);

                binding.comPenguinNavUiBestMatchTxtView.setTextColor(Color.BLACK);
                binding.comPenguinNavUiDistanceTxtView.setTextColor(Theme.mainTextColor.getvalue());

                distanceCheck.setVisibility(View.VISIBLE);
                bestMatchCheck.setVisibility(View.GONE);
                hidePopup();
            }
        });

        // This listener is replaced by the one set below, since a PopupWindow keeps only the last
        // dismiss listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Let outside touches reach the popup and make it focusable
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // ACTION_OUTSIDE reaches this view only because the window is outside-touchable and
        // focusable; returning true consumes that touch.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Dismiss the PopupWindow when a touch event occurs outside of it
                    hidePopup();
                    return true;
                }
                return false;
            }
        });

        // Runs on every dismissal, whether from a selection, an outside touch or hidePopup, so the
        // caller hears about each close exactly once.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(sortingClickListener != null)
                    sortingClickListener.onSortingPopoupDismiss();
            }
        });
    }

    /**
     * The popupView parameter is not read; the colors are applied through the binding.
     */
    private void applyingThemStyle(View popupView) {
        binding.comPenguinNavUiSortingLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.secondarySheetBackgroundColor.getValue())));
        binding.comPenguinNavUiDevider.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.borderWhiteBackgroundColor.getValue())));
    }

    /**
     * Locate a view, returns the locations on screen in Rect object.
     * @param v
     * The view to be located
     * @return Rect instance that holds requested view position. If the view location could not be
     * determined, null is returned.
     */
    public static Rect locateView(View v)
    {
        // Returns null for a null view or a failed lookup, so callers must check before use.
        int[] loc_int = new int[2];
        if (v == null) {
            return null;
        }
        try {
            //Get the view's location on screen
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            //Happens when the view doesn't exist on screen anymore.
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        // Right and bottom are left and top plus the view's size, so a 100x40 view at (20, 300)
        // gives the rect (20, 300, 120, 340).
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }


    public void showPopup(View anchorView) {
        // Showing an already visible popup does nothing, so repeated taps never stack windows.
        if (!popupWindow.isShowing()) {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorY = location[1];

            // Here we get the absolute position of the anchor view
            Rect locationView = locateView(anchorView);
            // The popup height is taken as three anchor heights rather than measured; a 40 px
            // anchor places the popup 120 px above its top.
            int popupHeightDp = locationView.height()*3;

            // If the anchor view lies in the lower half of the screen,
            // the popup is shown above it instead of below it
            if (anchorY > screenHeight/2) {
                // Anchors below the middle of the screen open the popup upward so it is not cut
                // off at the bottom edge.
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.top-popupHeightDp);
            } else {
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.bottom);
            }

        }
    }

    // Method to update the displayed check mark based on the selected sorting type.
    public void updateSelectedSorting(SortingType updatedSortType) {
        // Use a switch statement to handle different sorting types.
        switch (updatedSortType) {
            // Only the check marks change here; text colors and the listener are left as they are.
            case DISTANCE:
                // If the selected sorting type is DISTANCE, show the distance check mark
                // and hide the best match check mark.
                distanceCheck.setVisibility(View.VISIBLE);
                bestMatchCheck.setVisibility(View.GONE);
                break;
            case BEST_MATCH:
                // If the selected sorting type is BEST_MATCH, show the best match check mark
                // and hide the distance check mark.
                bestMatchCheck.setVisibility(View.VISIBLE);
                distanceCheck.setVisibility(View.GONE);
                break;
        }
    }


    // Reset the sorting to its default state (distance)
    public void reset(){
        // Unlike updateSelectedSorting, this also restores the text colors, and it does not
        // consult the off-campus or toast state the constructor uses.
        distanceCheck.setVisibility(View.VISIBLE);
        bestMatchCheck.setVisibility(View.GONE);

        binding.comPenguinNavUiBestMatchTxtView.setTextColor(Color.BLACK);
        binding.comPenguinNavUiDistanceTxtView.setTextColor(Theme.mainTextColor.getvalue());
    }

    public void hidePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setSortingClickListener(SortingClickListener sortingClickListener){
        this.sortingClickListener = sortingClickListener;
    }

    /**
     * After this call the manager cannot be reused: showPopup, hidePopup and the click handlers
     * would hit the nulled fields.
     */
    public void dsetroy(){
        popupWindow.dismiss();
        popupWindow = null;
        sortingClickListener = null;
        binding = null;
        context = null;
    }
}
