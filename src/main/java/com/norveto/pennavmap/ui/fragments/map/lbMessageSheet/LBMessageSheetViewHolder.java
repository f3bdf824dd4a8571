/*
 * Fills a campaign bottom sheet from a CampaignModel. It hides each action button whose field is
 * missing along with its separator, loads the campaign image asynchronously, sets the localized
 * title and description, and shows either the directions row or the add-stop row depending on the
 * navigation and preview flags. init must run first: it passes the binding to the base class
 * through setup and then calls updateUI, so every getRootLayout and getContext call depends on it.
 * applyTheme and applyFont restyle the same bound views. setupUI routes clicks on the close and
 * action buttons to an LBMessageActionsListener.
 */
package com.norveto.pennavmap.ui.fragments.map.lbMessageSheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetCampaignBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

public class LBMessageSheetViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetCampaignBinding> {
    /**
     * Handler bound to the main looper, created once per holder and visible to subclasses.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * May be null, in which case updateUI leaves every view as the layout defines it.
     */
    private final CampaignModel campaignModel;
    private final boolean isNavigation;
    private final boolean isPreviewState;

    /**
     * Only stores the arguments; no view work can happen until init supplies a binding.
     */
    public LBMessageSheetViewHolder(CampaignModel campaignModel, boolean isNavigation, boolean isPreviewState) {
        this.campaignModel = campaignModel;
        this.isNavigation = isNavigation;
        this.isPreviewState = isPreviewState;
    }

    /**
     * setup must precede updateUI because updateUI reads views through getRootLayout.
     */
    public void init(ComPenguinNavUiBottomSheetCampaignBinding binding) {
        super.setup(binding);
        updateUI();
    }

    /**
     * Hide-only pass: nothing here makes a card VISIBLE again, so a view hidden on an earlier call
     * stays hidden.
     */
    protected void updateUI() {
        if (campaignModel != null) {
            // With no POI id there is nothing to route to, so the directions card and its
            // separator go.
            if (campaignModel.getPoiId() == null) {
                getRootLayout().comPenguinNavUiCampaignDirectionsCardView.setVisibility(View.GONE);
                getRootLayout().seperatorView1.setVisibility(View.GONE);
            }
            if (campaignModel.getPhone() == null || campaignModel.getPhone().isEmpty()) {
                getRootLayout().comPenguinNavUiCampaignCallCardView.setVisibility(View.GONE);
                getRootLayout().seperatorView2.setVisibility(View.GONE);
            }

            // seperatorView3 is hidden by either a missing website or a missing email. Example:
            // website present and email null still removes it, through the next check.
            if (campaignModel.getWebsite() == null || campaignModel.getWebsite().isEmpty()) {
                getRootLayout().comPenguinNavUiCampaignWebsiteCardView.setVisibility(View.GONE);
                getRootLayout().seperatorView3.setVisibility(View.GONE);
            }

            if (campaignModel.getEmail() == null || campaignModel.getEmail().isEmpty()) {
                getRootLayout().comPenguinNavUiCampaignMailCardView.setVisibility(View.GONE);
                getRootLayout().seperatorView3.setVisibility(View.GONE);
            }

            // Reads the visibility the checks above just set, so this must stay after them. The
            // whole button row collapses only when all four cards are GONE.
            if (getRootLayout().comPenguinNavUiCampaignDirectionsCardView.getVisibility() == View.GONE && getRootLayout().comPenguinNavUiCampaignCallCardView.getVisibility() == View.GONE && getRootLayout().comPenguinNavUiCampaignWebsiteCardView.getVisibility() == View.GONE && getRootLayout().comPenguinNavUiCampaignMailCardView.getVisibility() == View.GONE) {
                getRootLayout().comPenguinNavUiCampaignButtonsLinearLayout.setVisibility(View.GONE);
            }

            // Hides seperatorView1 even when a POI id exists, as long as phone, website and email
            // are all null or empty, leaving directions as the only action. Example: poiId set
            // with phone, website and email empty keeps the directions card but drops this
            // separator.
            if ((campaignModel.getPhone() == null || campaignModel.getPhone().isEmpty()) && (campaignModel.getWebsite() == null || campaignModel.getWebsite().isEmpty()) && (campaignModel.getEmail() == null || campaignModel.getEmail().isEmpty())) {
                getRootLayout().seperatorView1.setVisibility(View.GONE);
            }
            // seperatorView2 also goes when both mail and website cards are hidden. Example: phone
            // present, website and email missing means call is the last card and the separator
            // after it is hidden.
            if (getRootLayout().comPenguinNavUiCampaignMailCardView.getVisibility() == View.GONE && getRootLayout().comPenguinNavUiCampaignWebsiteCardView.getVisibility() == View.GONE) {
                getRootLayout().seperatorView2.setVisibility(View.GONE);
            }
            // The image URL is BASE_URL, then CAMPAIGN_IMAGES_URL, then the campaign id, joined
            // with no separator. submit() loads into a future target rather than an ImageView, so
            // the listener alone puts the result on screen.
            Glide.with(getContext())
                    .load(MConstants.BASE_URL + MConstants.CAMPAIGN_IMAGES_URL + campaignModel.getId())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // View changes are posted to the main looper so they run on the UI
                            // thread whichever thread calls the listener. A failed load removes
                            // both the image container and the image.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getRootLayout().comPenguinNavUiCompaignImageLayout.setVisibility(View.GONE);
                                getRootLayout().comPenguinNavUiCompaignImage.setVisibility(View.GONE);
                            });
                            // Returning false leaves Glide's normal failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // Both image views are made visible again here, undoing any earlier
                            // failure.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getRootLayout().comPenguinNavUiCompaignImageLayout.setVisibility(View.VISIBLE);
                                getRootLayout().comPenguinNavUiCompaignImage.setVisibility(View.VISIBLE);
                                getRootLayout().comPenguinNavUiCompaignImage.setImageDrawable(drawable);
                            });
                            return false;
                        }
                    })
                    .submit();
            // Name and description pass through UtilsLanguage so the text matches the selected
            // language.
            getRootLayout().comPenguinNavUiCampaignTvTitle.setText(UtilsLanguage.getNameAsLanguageSelected(campaignModel.getName()));
            getRootLayout().comPenguinNavUiCampaignTvDescription.setText(UtilsLanguage.getNameAsLanguageSelected(campaignModel.getDescription()));
            // The add-stop row appears only during active navigation outside preview; every other
            // combination shows the directions row.
            if (isNavigation && !isPreviewState) {
                getRootLayout().comPenguinNavUiLocationDirectionsLinearLayout.setVisibility(View.GONE);
                getRootLayout().comPenguinNavUiAddStopLayout.setVisibility(View.VISIBLE);
            } else {
                getRootLayout().comPenguinNavUiLocationDirectionsLinearLayout.setVisibility(View.VISIBLE);
                getRootLayout().comPenguinNavUiAddStopLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void applyTheme() {
        // getvalue() supplies the int colors given to ColorStateList.valueOf, while getValue()
        // below supplies strings for Color.parseColor. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        getRootLayout().mainContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        getRootLayout().comPenguinNavUiCampaignTvTitle.setTextColor(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));
        getRootLayout().comPenguinNavUiCampaignTvDescription.setTextColor(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));

        // Button labels use the sheet background color so they stand out against the cards tinted
        // with poiCtaColor further down.
        getRootLayout().tvCallButton.setTextColor(Color.parseColor(Theme.sheetBackgroundColorData.getValue()));
        getRootLayout().tvDirectionsButton.setTextColor(Color.parseColor(Theme.sheetBackgroundColorData.getValue()));
        getRootLayout().tvAddStopButton.setTextColor(Color.parseColor(Theme.sheetBackgroundColorData.getValue()));
        getRootLayout().tvWebsiteButton.setTextColor(Color.parseColor(Theme.sheetBackgroundColorData.getValue()));
        getRootLayout().tvMailButton.setTextColor(Color.parseColor(Theme.sheetBackgroundColorData.getValue()));

        // SRC_ATOP repaints each icon's opaque pixels in the sheet background color and keeps its
        // shape.
        getRootLayout().ivDirectionButton.setColorFilter(Color.parseColor(Theme.sheetBackgroundColorData.getValue()), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().ivAddStopButtonContainer.setColorFilter(Color.parseColor(Theme.sheetBackgroundColorData.getValue()), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().ivCallButton.setColorFilter(Color.parseColor(Theme.sheetBackgroundColorData.getValue()), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().ivWebsiteButton.setColorFilter(Color.parseColor(Theme.sheetBackgroundColorData.getValue()), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().ivMailButton.setColorFilter(Color.parseColor(Theme.sheetBackgroundColorData.getValue()), PorterDuff.Mode.SRC_ATOP);

        // The plus icon takes the CTA color instead, the reverse of the other icons.
        getRootLayout().ivAddStopPlusButton.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        getRootLayout().comPenguinNavUiCampaignDirectionsCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        getRootLayout().comPenguinNavUiCampaignCallCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        getRootLayout().comPenguinNavUiCampaignWebsiteCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        getRootLayout().comPenguinNavUiCampaignMailCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        // The close button takes the secondary sheet background color and its icon the secondary
        // system color.
        getRootLayout().buttonClose.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));

        getRootLayout().closeIcon.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public void applyFont() {
        // Title uses H1, description BODY2, and the four action labels BUTTON4.
        FontUI.setFontStyle(FontUI.H1.get(), getRootLayout().comPenguinNavUiCampaignTvTitle);
        FontUI.setFontStyle(FontUI.BODY2.get(), getRootLayout().comPenguinNavUiCampaignTvDescription);

        FontUI.setFontStyle(FontUI.BUTTON4.get(), getRootLayout().tvCallButton);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), getRootLayout().tvDirectionsButton);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), getRootLayout().tvWebsiteButton);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), getRootLayout().tvMailButton);
    }

    /**
     * The listener is called without a null check, so it must be non-null. OnSingleClickListener
     * handles each click and forwards it to the matching callback.
     */
    protected void setupUI(LBMessageActionsListener lbMessageActionsListener) {
        getRootLayout().buttonClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lbMessageActionsListener.onCloseButtonClick();
            }
        });
        getRootLayout().comPenguinNavUiCampaignCallCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lbMessageActionsListener.onCallButtonClick();
            }
        });
        getRootLayout().comPenguinNavUiCampaignMailCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lbMessageActionsListener.onEmailButtonClick();
            }
        });
        getRootLayout().comPenguinNavUiCampaignWebsiteCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lbMessageActionsListener.onWebsiteButtonClick();
            }
        });
        getRootLayout().comPenguinNavUiCampaignDirectionsCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lbMessageActionsListener.onDirectionButtonClick();
            }
        });
    }


    /**
     * Callbacks for the close button and the four campaign actions, one for each click handler set
     * in setupUI.
     */
    public interface LBMessageActionsListener {
        void onCloseButtonClick();

        void onCallButtonClick();

        void onWebsiteButtonClick();

        void onDirectionButtonClick();

        void onEmailButtonClick();
    }

    /**
     * Taken from the bound root view, so it is only available after init.
     */
    private Context getContext() {
        return getRootLayout().getRoot().getContext();
    }
}
