/*
 * Exposes the campaign bottom sheet's views as typed final fields: title and description text, an
 * image, a close control, an add-stop control, and call, directions, mail and website buttons. The
 * inflate overloads build the tree from the campaign layout and pass its root to bind. bind checks
 * 27 ids one after another, takes the root itself as mainContainer, and only then calls the
 * private constructor. A missing id ends binding with a NullPointerException that names that id,
 * so callers get either a fully filled object or none. Each field is set once and refers into the
 * tree that bind received.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiBottomSheetCampaignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control and its icon are separate fields with separate ids, and bind needs to find
   * both of them.
   */
  @NonNull
  public final FrameLayout buttonClose;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAddStopLayout;

  @NonNull
  public final LinearLayout comPenguinNavUiCampaignButtonsLinearLayout;

  /**
   * The call, directions, mail and website actions each have a CardView, an AppCompatImageView and
   * a TextView. Each of these is looked up under its own id, so a layout missing any one of the
   * twelve fails to bind.
   */
  @NonNull
  public final CardView comPenguinNavUiCampaignCallCardView;

  @NonNull
  public final CardView comPenguinNavUiCampaignDirectionsCardView;

  @NonNull
  public final CardView comPenguinNavUiCampaignMailCardView;

  @NonNull
  public final TextView comPenguinNavUiCampaignTvDescription;

  @NonNull
  public final TextView comPenguinNavUiCampaignTvTitle;

  @NonNull
  public final CardView comPenguinNavUiCampaignWebsiteCardView;

  @NonNull
  public final AppCompatImageView comPenguinNavUiCompaignImage;

  @NonNull
  public final CardView comPenguinNavUiCompaignImageLayout;

  @NonNull
  public final LinearLayout comPenguinNavUiLocationDirectionsLinearLayout;

  /**
   * Typed as ImageView, so callers can set images on it but cannot add children to it without a
   * cast.
   */
  @NonNull
  public final ImageView ivAddStopButtonContainer;

  @NonNull
  public final ImageView ivAddStopPlusButton;

  @NonNull
  public final AppCompatImageView ivCallButton;

  @NonNull
  public final AppCompatImageView ivDirectionButton;

  @NonNull
  public final AppCompatImageView ivMailButton;

  @NonNull
  public final AppCompatImageView ivWebsiteButton;

  /**
   * This is the same LinearLayout object as rootView and getRoot(), because bind assigns it by
   * casting the root.
   */
  @NonNull
  public final LinearLayout mainContainer;

  /**
   * The three separators are typed as plain View. Only View methods, such as setVisibility, are
   * available on them without a cast.
   */
  @NonNull
  public final View seperatorView1;

  @NonNull
  public final View seperatorView2;

  @NonNull
  public final View seperatorView3;

  @NonNull
  public final TextView tvAddStopButton;

  @NonNull
  public final TextView tvCallButton;

  @NonNull
  public final TextView tvDirectionsButton;

  @NonNull
  public final TextView tvMailButton;

  @NonNull
  public final TextView tvWebsiteButton;

  /**
   * Private, so instances come only from bind, which passes 28 views that it has already found or
   * cast, plus the root.
   */
  private ComPenguinNavUiBottomSheetCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonClose, @NonNull AppCompatImageView closeIcon,
      @NonNull ConstraintLayout comPenguinNavUiAddStopLayout,
      @NonNull LinearLayout comPenguinNavUiCampaignButtonsLinearLayout,
      @NonNull CardView comPenguinNavUiCampaignCallCardView,
      @NonNull CardView comPenguinNavUiCampaignDirectionsCardView,
      @NonNull CardView comPenguinNavUiCampaignMailCardView,
      @NonNull TextView comPenguinNavUiCampaignTvDescription,
      @NonNull TextView comPenguinNavUiCampaignTvTitle,
      @NonNull CardView comPenguinNavUiCampaignWebsiteCardView,
      @NonNull AppCompatImageView comPenguinNavUiCompaignImage,
      @NonNull CardView comPenguinNavUiCompaignImageLayout,
      @NonNull LinearLayout comPenguinNavUiLocationDirectionsLinearLayout,
      @NonNull ImageView ivAddStopButtonContainer, @NonNull ImageView ivAddStopPlusButton,
      @NonNull AppCompatImageView ivCallButton, @NonNull AppCompatImageView ivDirectionButton,
      @NonNull AppCompatImageView ivMailButton, @NonNull AppCompatImageView ivWebsiteButton,
      @NonNull LinearLayout mainContainer, @NonNull View seperatorView1,
      @NonNull View seperatorView2, @NonNull View seperatorView3,
      @NonNull TextView tvAddStopButton, @NonNull TextView tvCallButton,
      @NonNull TextView tvDirectionsButton, @NonNull TextView tvMailButton,
      @NonNull TextView tvWebsiteButton) {
    // The order of these assignments does not matter. Every field is final and is fixed here for
    // the life of the object.
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.closeIcon = closeIcon;
    this.comPenguinNavUiAddStopLayout = comPenguinNavUiAddStopLayout;
    this.comPenguinNavUiCampaignButtonsLinearLayout = comPenguinNavUiCampaignButtonsLinearLayout;
    this.comPenguinNavUiCampaignCallCardView = comPenguinNavUiCampaignCallCardView;
    this.comPenguinNavUiCampaignDirectionsCardView = comPenguinNavUiCampaignDirectionsCardView;
    this.comPenguinNavUiCampaignMailCardView = comPenguinNavUiCampaignMailCardView;
    this.comPenguinNavUiCampaignTvDescription = comPenguinNavUiCampaignTvDescription;
    this.comPenguinNavUiCampaignTvTitle = comPenguinNavUiCampaignTvTitle;
    this.comPenguinNavUiCampaignWebsiteCardView = comPenguinNavUiCampaignWebsiteCardView;
    this.comPenguinNavUiCompaignImage = comPenguinNavUiCompaignImage;
    this.comPenguinNavUiCompaignImageLayout = comPenguinNavUiCompaignImageLayout;
    this.comPenguinNavUiLocationDirectionsLinearLayout = comPenguinNavUiLocationDirectionsLinearLayout;
    this.ivAddStopButtonContainer = ivAddStopButtonContainer;
    this.ivAddStopPlusButton = ivAddStopPlusButton;
    this.ivCallButton = ivCallButton;
    this.ivDirectionButton = ivDirectionButton;
    this.ivMailButton = ivMailButton;
    this.ivWebsiteButton = ivWebsiteButton;
    this.mainContainer = mainContainer;
    this.seperatorView1 = seperatorView1;
    this.seperatorView2 = seperatorView2;
    this.seperatorView3 = seperatorView3;
    this.tvAddStopButton = tvAddStopButton;
    this.tvCallButton = tvCallButton;
    this.tvDirectionsButton = tvDirectionsButton;
    this.tvMailButton = tvMailButton;
    this.tvWebsiteButton = tvWebsiteButton;
  }

  /**
   * Returns the root as a LinearLayout, which is also the value of mainContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without a container's layout params and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // campaign root. The manual addView below attaches it, and bind always gets the layout's root.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_campaign, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetCampaignBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id below.
    int id;
    missingId: {
      // The checks run in field order, and the first absent view decides the error. For example,
      // if both closeIcon and tv_call_button are missing, the message names closeIcon because it
      // is checked earlier.
      id = R.id.buttonClose;
      FrameLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_add_stop_layout;
      ConstraintLayout comPenguinNavUiAddStopLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAddStopLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_buttons_linear_layout;
      // Both button rows are plain LinearLayout fields. Only their presence is checked here; their
      // children are checked through their own ids.
      LinearLayout comPenguinNavUiCampaignButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_call_cardView;
      CardView comPenguinNavUiCampaignCallCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignCallCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_directions_cardView;
      CardView comPenguinNavUiCampaignDirectionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignDirectionsCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_mail_cardView;
      CardView comPenguinNavUiCampaignMailCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignMailCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_tv_description;
      TextView comPenguinNavUiCampaignTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignTvDescription == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_tv_title;
      TextView comPenguinNavUiCampaignTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignTvTitle == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_campaign_website_cardView;
      CardView comPenguinNavUiCampaignWebsiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCampaignWebsiteCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_compaign_image;
      AppCompatImageView comPenguinNavUiCompaignImage = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCompaignImage == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_compaign_image_layout;
      // The image and the CardView that frames it are separate lookups, so the image has to carry
      // its own id and cannot be reached only through its card.
      CardView comPenguinNavUiCompaignImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCompaignImageLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_directions_linear_layout;
      LinearLayout comPenguinNavUiLocationDirectionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDirectionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_stop_button_container;
      ImageView ivAddStopButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStopButtonContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_stop_plus_button;
      ImageView ivAddStopPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStopPlusButton == null) {
        break missingId;
      }

      id = R.id.iv_call_button;
      AppCompatImageView ivCallButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCallButton == null) {
        break missingId;
      }

      id = R.id.iv_direction_button;
      AppCompatImageView ivDirectionButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionButton == null) {
        break missingId;
      }

      id = R.id.iv_mail_button;
      AppCompatImageView ivMailButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMailButton == null) {
        break missingId;
      }

      id = R.id.iv_website_button;
      AppCompatImageView ivWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsiteButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id is not updated. A root that is not a LinearLayout
      // therefore throws ClassCastException here instead of the missing-view error.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // Lookups resume after the cast. The three separators are the only fields typed as plain
      // View, so any view type under these ids is accepted.
      id = R.id.seperator_view_1;
      View seperatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView1 == null) {
        break missingId;
      }

      id = R.id.seperator_view_2;
      View seperatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView2 == null) {
        break missingId;
      }

      id = R.id.seperator_view_3;
      View seperatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView3 == null) {
        break missingId;
      }

      // The five TextView labels come last in the checks. A layout missing only a label still runs
      // all earlier lookups before failing here.
      id = R.id.tv_add_stop_button;
      TextView tvAddStopButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStopButton == null) {
        break missingId;
      }

      id = R.id.tv_call_button;
      TextView tvCallButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCallButton == null) {
        break missingId;
      }

      id = R.id.tv_directions_button;
      TextView tvDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionsButton == null) {
        break missingId;
      }

      id = R.id.tv_mail_button;
      TextView tvMailButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMailButton == null) {
        break missingId;
      }

      id = R.id.tv_website_button;
      TextView tvWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteButton == null) {
        break missingId;
      }

      // The root is passed in two places, as rootView and as mainContainer, so both fields refer
      // to one object.
      return new ComPenguinNavUiBottomSheetCampaignBinding((LinearLayout) rootView, buttonClose,
          closeIcon, comPenguinNavUiAddStopLayout, comPenguinNavUiCampaignButtonsLinearLayout,
          comPenguinNavUiCampaignCallCardView, comPenguinNavUiCampaignDirectionsCardView,
          comPenguinNavUiCampaignMailCardView, comPenguinNavUiCampaignTvDescription,
          comPenguinNavUiCampaignTvTitle, comPenguinNavUiCampaignWebsiteCardView,
          comPenguinNavUiCompaignImage, comPenguinNavUiCompaignImageLayout,
          comPenguinNavUiLocationDirectionsLinearLayout, ivAddStopButtonContainer,
          ivAddStopPlusButton, ivCallButton, ivDirectionButton, ivMailButton, ivWebsiteButton,
          mainContainer, seperatorView1, seperatorView2, seperatorView3, tvAddStopButton,
          tvCallButton, tvDirectionsButton, tvMailButton, tvWebsiteButton);
    }
    // id still holds the failed id, and getResourceName turns it into a package:type/entry string.
    // For example, a missing website label ends with ":id/tv_website_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return honest: callers never see null and never see a binding
    // with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
