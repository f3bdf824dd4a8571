/*
 * Shows a small popup menu next to an anchor view, offering add or remove favorite and, when the
 * SDK enables it, report an issue. The constructor inflates the layout, tints the status bar and
 * configures the window once. After that, showPopup places the window above or below the anchor
 * depending on which half of the screen the anchor is in. Favorite clicks go to the listener set
 * through setListener, and report clicks go to the SDK's event delegate. destroy releases the
 * window, so only isPopUpShowing may be called afterwards.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPoiMenuBinding;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class PoiPopUpManager {
    private Context context;
    private PopupWindow popupWindow;

    private View popupView;

    private ComPenguinNavUiPoiMenuBinding binding;

    private CardView mainContainer;

    private LinearLayout addToFavoriteContainer;
    private TextView addToFavoriteTxt;
    private ImageView addToFavoriteImg;

    private View reportAnIssueDivider;
    private LinearLayout reportAnIssueContainer;
    private TextView reportAnIssueTxt;
    private ImageView reportAnIssueImg;
    private PoiPopUpClickListener listener;

    public interface PoiPopUpClickListener {
        void onFavoritesItemClicked();
    }
    /**
     * The context must be an Activity because its window is cast for the status bar. isFavorite
     * fixes the favorite row's icon and text; no public method changes them later.
     */
    public PoiPopUpManager(Context context, boolean isFavorite) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComPenguinNavUiPoiMenuBinding.inflate(inflater);
        popupView = binding.getRoot();
        MUtils.changeStatusBarColor(((Activity) context).getWindow());
        initPopUpWindow(isFavorite);
    }

    public void setListener(PoiPopUpClickListener listener) {
        this.listener = listener;
    }

    private void initPopUpWindow(boolean isFavorite) {
        popupWindow = new PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );

        mainContainer = binding.comPenguinNavUiPoiMenu;

        addToFavoriteContainer = binding.addToFavMoreLinearLayout;
        addToFavoriteTxt = binding.addToFavMoreTextView;
        addToFavoriteImg = binding.addToFavMoreImageView;

        reportAnIssueDivider = binding.reportAnIssueSeperatorView;
        reportAnIssueContainer = binding.reportAnIssueMoreLinearLayout;
        reportAnIssueTxt = binding.reportAnIssueMoreTextView;
        reportAnIssueImg = binding.reportAnIssueMoreImageView;

        FontUI.setFontStyle(FontUI.BUTTON3.get(), addToFavoriteTxt);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), reportAnIssueTxt);

        mainContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        reportAnIssueTxt.setTextColor(Theme.mainTextColor.getvalue());
        reportAnIssueImg.setColorFilter(Theme.mainTextColor.getvalue());
        reportAnIssueDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));

        // The report row and its divider are shown or hidden together from the same SDK flag.
        reportAnIssueContainer.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
        reportAnIssueDivider.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);

        updateFavouriteState(isFavorite);

        popupWindow.setOnDismissListener(() -> {

        });

        // Outside touches and the back key both dismiss the window; being focusable also lets it
        // take input before the screen behind it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Set touch listener for the popup view
        popupView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                hidePopup();
                return true;
            }
            return false;
        });

        reportAnIssueContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (PlugAndPlaySDK.piEventsDelegate != null) {
                    PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.POI));
                }
                hidePopup();
            }
        });

        // The popup closes before the listener runs; the listener must be set before this row can
        // be clicked.
        addToFavoriteContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hidePopup();
                listener.onFavoritesItemClicked();
            }
        });
    }

    /**
     * Returns the view's bounds in screen pixels, or null for a null view. A 200x50 view at (100,
     * 400) gives left 100, top 400, right 300, bottom 450.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }

        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    private void updateFavouriteState(boolean favState) {
        if(favState) {
            addToFavoriteImg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_filled_more, null));
            addToFavoriteImg.setColorFilter(Theme.mainTextColor.getvalue());
            addToFavoriteTxt.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_remove_from_fav);
            addToFavoriteTxt.setTextColor(Theme.mainTextColor.getvalue());
        } else {
            addToFavoriteImg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_unfilled_more, null));
            addToFavoriteImg.setColorFilter(Theme.mainTextColor.getvalue());
            addToFavoriteTxt.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_add_to_fav);
            addToFavoriteTxt.setTextColor(Theme.mainTextColor.getvalue());
        }
    }

    /**
     * Does nothing while already showing. An anchor in the lower half opens the menu above it:
     * with a 2000 px screen and an anchor at top 1500 and 60 px tall, y is 1500 - 60 = 1440.
     * Otherwise the menu opens 30 px below the anchor's bottom edge.
     */
    public void showPopup(View anchorView) {
        if (!popupWindow.isShowing()) {
            // Get screen dimensions
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorY = location[1];

            // Calculate popup position
            Rect locationView = locateView(anchorView);
            // Holds the anchor's height in pixels, taken from the anchor's rectangle.
            int popupHeightDp = locationView.height();

            if (anchorY > screenHeight / 2) {
                // Display popup at the top
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.top - popupHeightDp);
            } else {
                // Display popup at the bottom
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.bottom + 30);
            }
        }
    }

    public void hidePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The null check keeps this callable after destroy.
     */
    public boolean isPopUpShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Dismisses and drops the window, binding and context; showPopup and hidePopup dereference the
     * window, so they cannot be used afterwards.
     */
    public void destroy() {
        popupWindow.dismiss();

        popupWindow = null;
        binding = null;
        context = null;
    }
}
