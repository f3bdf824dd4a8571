/*
 * Wraps the POI info sheet details layout in an object whose typed final fields point straight at
 * its child views, so callers do not repeat id lookups. Both inflate overloads build the view tree
 * from the layout resource and hand its root to bind. bind looks up every required child in a
 * fixed order. It returns a filled binding only when all of them are found, and otherwise throws
 * with the resource name of the first id that was not found. An instance only keeps the references
 * that bind passed in, so separate bindings share no state.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Every public
 * field is final and is set once, by the private constructor, from a view that bind has already
 * checked is not null.
 */
public final class ComPenguinNavUiPoiInfoSheetDetailsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which gives it the narrower LinearLayout type
     * rather than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView aboutLabelTextView;

    @NonNull
    public final ConstraintLayout addToFavIconContainer;

    @NonNull
    public final LinearLayout addToFavLayout;

    @NonNull
    public final TextView addressLabelTextView;

    @NonNull
    public final LinearLayout addressLinearLayout;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final CardView comPenguinNavUiCardBtns;

    @NonNull
    public final CardView comPenguinNavUiOptionsCardView;

    @NonNull
    public final CardView descriptionCardView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final ImageView favIconImageView;

    @NonNull
    public final TextView favTextView;

    @NonNull
    public final TextView mailLabelTextView;

    @NonNull
    public final LinearLayout mailLinearLayout;

    @NonNull
    public final TextView mailTextView;

    /**
     * The separators are typed as plain View, so any view class carrying these ids satisfies the
     * lookup. The TextView, ImageView, LinearLayout, ConstraintLayout and CardView fields instead
     * need the found view to really be of that class.
     */
    @NonNull
    public final View mailViewSeparator;

    @NonNull
    public final View mainSeparator;

    @NonNull
    public final TextView phoneLabelTextView;

    @NonNull
    public final LinearLayout phoneLinearLayout;

    @NonNull
    public final TextView phoneNumberTextView;

    @NonNull
    public final View phoneViewSeparator;

    @NonNull
    public final ConstraintLayout reportAnIssueImageContainer;

    @NonNull
    public final ImageView reportAnIssueImageView;

    @NonNull
    public final LinearLayout reportAnIssueLayout;

    @NonNull
    public final TextView reportAnIssueTextView;

    @NonNull
    public final TextView websiteLabelTextView;

    @NonNull
    public final LinearLayout websiteLinearLayout;

    @NonNull
    public final TextView websiteTextView;

    @NonNull
    public final View websiteViewSeparator;

    /**
     * Private, so bind is the only way to create an instance, and each argument is a view that
     * bind has already null-checked. Several parameters share a type, so swapping two TextView
     * arguments at the call site would still compile but wire the wrong views.
     */
    private ComPenguinNavUiPoiInfoSheetDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView aboutLabelTextView, @NonNull ConstraintLayout addToFavIconContainer,
            @NonNull LinearLayout addToFavLayout, @NonNull TextView addressLabelTextView,
            @NonNull LinearLayout addressLinearLayout, @NonNull TextView addressTextView,
            @NonNull CardView comPenguinNavUiCardBtns,
            @NonNull CardView comPenguinNavUiOptionsCardView,
            @NonNull CardView descriptionCardView, @NonNull TextView descriptionTextView,
            @NonNull ImageView favIconImageView, @NonNull TextView favTextView,
            @NonNull TextView mailLabelTextView, @NonNull LinearLayout mailLinearLayout,
            @NonNull TextView mailTextView, @NonNull View mailViewSeparator,
            @NonNull View mainSeparator, @NonNull TextView phoneLabelTextView,
            @NonNull LinearLayout phoneLinearLayout, @NonNull TextView phoneNumberTextView,
            @NonNull View phoneViewSeparator,
            @NonNull ConstraintLayout reportAnIssueImageContainer,
            @NonNull ImageView reportAnIssueImageView, @NonNull LinearLayout reportAnIssueLayout,
            @NonNull TextView reportAnIssueTextView, @NonNull TextView websiteLabelTextView,
            @NonNull LinearLayout websiteLinearLayout, @NonNull TextView websiteTextView,
            @NonNull View websiteViewSeparator) {
        this.rootView = rootView;
        this.aboutLabelTextView = aboutLabelTextView;
        this.addToFavIconContainer = addToFavIconContainer;
        this.addToFavLayout = addToFavLayout;
        this.addressLabelTextView = addressLabelTextView;
        this.addressLinearLayout = addressLinearLayout;
        this.addressTextView = addressTextView;
        this.comPenguinNavUiCardBtns = comPenguinNavUiCardBtns;
        this.comPenguinNavUiOptionsCardView = comPenguinNavUiOptionsCardView;
        this.descriptionCardView = descriptionCardView;
        this.descriptionTextView = descriptionTextView;
        this.favIconImageView = favIconImageView;
        this.favTextView = favTextView;
        this.mailLabelTextView = mailLabelTextView;
        this.mailLinearLayout = mailLinearLayout;
        this.mailTextView = mailTextView;
        this.mailViewSeparator = mailViewSeparator;
        this.mainSeparator = mainSeparator;
        this.phoneLabelTextView = phoneLabelTextView;
        this.phoneLinearLayout = phoneLinearLayout;
        this.phoneNumberTextView = phoneNumberTextView;
        this.phoneViewSeparator = phoneViewSeparator;
        this.reportAnIssueImageContainer = reportAnIssueImageContainer;
        this.reportAnIssueImageView = reportAnIssueImageView;
        this.reportAnIssueLayout = reportAnIssueLayout;
        this.reportAnIssueTextView = reportAnIssueTextView;
        this.websiteLabelTextView = websiteLabelTextView;
        this.websiteLinearLayout = websiteLinearLayout;
        this.websiteTextView = websiteTextView;
        this.websiteViewSeparator = websiteViewSeparator;
    }

    /**
     * Returns the exact view handed to bind, cast once to LinearLayout there. Repeated calls
     * return the same object.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. With no parent, LayoutInflater cannot build layout params
     * for the root, so the root's layout_ attributes are dropped until the caller adds it to a
     * container.
     */
    @NonNull
    public static ComPenguinNavUiPoiInfoSheetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because the addView call below
     * dereferences it. When it is false, parent may be null or non-null, and a non-null parent
     * only supplies layout params.
     */
    @NonNull
    public static ComPenguinNavUiPoiInfoSheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent. That is the view bind expects. Attaching happens separately below.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_info_sheet_details, parent, false);
        if (attachToParent) {
            // addView appends the root after the parent's existing children. It is done before
            // bind, so a missing child still throws after the root has already been added to the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view tree the caller already has, for example one inflated elsewhere. The tree
     * must contain all 29 ids below and its root must be a LinearLayout, or this method throws.
     */
    @NonNull
    public static ComPenguinNavUiPoiInfoSheetDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported below.
        int id;
        // Labelled block used as an early exit. Any break skips the return at the end and falls
        // through to the throw, with id still holding the lookup that failed. Only the first
        // missing view is reported, and later ids are never checked.
        missingId: {
            id = R.id.aboutLabelTextView;
            // findChildViewById returns null when no view below rootView has this id. Its result
            // is cast to the declared local type, so a view with the right id but a different
            // class fails here with a ClassCastException instead of taking the null branch.
            TextView aboutLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (aboutLabelTextView == null) {
                break missingId;
            }

            id = R.id.addToFavIconContainer;
            ConstraintLayout addToFavIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (addToFavIconContainer == null) {
                break missingId;
            }

            id = R.id.addToFavLayout;
            LinearLayout addToFavLayout = ViewBindings.findChildViewById(rootView, id);
            if (addToFavLayout == null) {
                break missingId;
            }

            id = R.id.addressLabelTextView;
            TextView addressLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressLabelTextView == null) {
                break missingId;
            }

            id = R.id.addressLinearLayout;
            LinearLayout addressLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLinearLayout == null) {
                break missingId;
            }

            id = R.id.addressTextView;
            TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_card_btns;
            CardView comPenguinNavUiCardBtns = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiCardBtns == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_options_card_view;
            CardView comPenguinNavUiOptionsCardView = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiOptionsCardView == null) {
                break missingId;
            }

            id = R.id.descriptionCardView;
            CardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionCardView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.favIconImageView;
            ImageView favIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (favIconImageView == null) {
                break missingId;
            }

            id = R.id.favTextView;
            TextView favTextView = ViewBindings.findChildViewById(rootView, id);
            if (favTextView == null) {
                break missingId;
            }

            id = R.id.mailLabelTextView;
            TextView mailLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (mailLabelTextView == null) {
                break missingId;
            }

            id = R.id.mailLinearLayout;
            LinearLayout mailLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (mailLinearLayout == null) {
                break missingId;
            }

            id = R.id.mailTextView;
            TextView mailTextView = ViewBindings.findChildViewById(rootView, id);
            if (mailTextView == null) {
                break missingId;
            }

            // From here on the separators are looked up like every other child. They are not
            // optional, so removing one from the layout makes bind throw just as a missing text
            // view would.
            id = R.id.mailViewSeparator;
            View mailViewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (mailViewSeparator == null) {
                break missingId;
            }

            // Lookup order matches field declaration order. Example: if only mailTextView were
            // absent, the 14 lookups before it succeed, the 15th sets id to R.id.mailTextView and
            // breaks, and the exception names that id.
            id = R.id.mainSeparator;
            View mainSeparator = ViewBindings.findChildViewById(rootView, id);
            if (mainSeparator == null) {
                break missingId;
            }

            id = R.id.phoneLabelTextView;
            TextView phoneLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneLabelTextView == null) {
                break missingId;
            }

            id = R.id.phoneLinearLayout;
            LinearLayout phoneLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLinearLayout == null) {
                break missingId;
            }

            id = R.id.phoneNumberTextView;
            TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberTextView == null) {
                break missingId;
            }

            id = R.id.phoneViewSeparator;
            View phoneViewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (phoneViewSeparator == null) {
                break missingId;
            }

            id = R.id.reportAnIssueImageContainer;
            ConstraintLayout reportAnIssueImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (reportAnIssueImageContainer == null) {
                break missingId;
            }

            id = R.id.reportAnIssueImageView;
            ImageView reportAnIssueImageView = ViewBindings.findChildViewById(rootView, id);
            if (reportAnIssueImageView == null) {
                break missingId;
            }

            id = R.id.reportAnIssueLayout;
            LinearLayout reportAnIssueLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportAnIssueLayout == null) {
                break missingId;
            }

            id = R.id.reportAnIssueTextView;
            TextView reportAnIssueTextView = ViewBindings.findChildViewById(rootView, id);
            if (reportAnIssueTextView == null) {
                break missingId;
            }

            id = R.id.websiteLabelTextView;
            TextView websiteLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (websiteLabelTextView == null) {
                break missingId;
            }

            id = R.id.websiteLinearLayout;
            LinearLayout websiteLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (websiteLinearLayout == null) {
                break missingId;
            }

            id = R.id.websiteTextView;
            TextView websiteTextView = ViewBindings.findChildViewById(rootView, id);
            if (websiteTextView == null) {
                break missingId;
            }

            // The last of the 29 checks. Reaching the return below means every lookup found a
            // view.
            id = R.id.websiteViewSeparator;
            View websiteViewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (websiteViewSeparator == null) {
                break missingId;
            }

            // The LinearLayout cast is only attempted after all 29 lookups succeed. A root of any
            // other class throws a ClassCastException here instead of the missing-view error.
            // Arguments must stay in the same order as the constructor's parameters.
            return new ComPenguinNavUiPoiInfoSheetDetailsBinding((LinearLayout) rootView,
                    aboutLabelTextView, addToFavIconContainer, addToFavLayout,
                    addressLabelTextView, addressLinearLayout, addressTextView,
                    comPenguinNavUiCardBtns, comPenguinNavUiOptionsCardView,
                    descriptionCardView, descriptionTextView, favIconImageView, favTextView,
                    mailLabelTextView, mailLinearLayout, mailTextView, mailViewSeparator,
                    mainSeparator, phoneLabelTextView, phoneLinearLayout, phoneNumberTextView,
                    phoneViewSeparator, reportAnIssueImageContainer, reportAnIssueImageView,
                    reportAnIssueLayout, reportAnIssueTextView, websiteLabelTextView,
                    websiteLinearLayout, websiteTextView, websiteViewSeparator);
        }
        // Only reached through a break, so id always holds the failing lookup. getResourceName
        // turns it into the full package:type/name form, which is easier to read in a crash log
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null binding being returned, so callers
        // never receive a binding with unset fields. The message is the fixed prefix followed by
        // the resource name, for example the name of the mailTextView id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
