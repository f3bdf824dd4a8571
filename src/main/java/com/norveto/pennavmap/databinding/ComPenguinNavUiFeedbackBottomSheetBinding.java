/*
 * Declares the data-binding class for the feedback bottom sheet layout: final references to its
 * views, plus two bindable variables, a sheet-expanded flag and a NavigationFeedbackViewModel. The
 * class is abstract and leaves both setters to a subclass. The getters read the protected fields,
 * so they return whatever a subclass setter stores there. Instances come from the static inflate
 * and bind methods. These hand ViewDataBinding this layout's resource id and, unless one is given,
 * the default binding component from DataBindingUtil.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel;

public abstract class ComPenguinNavUiFeedbackBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout comPenguinNavUiAllFeedbackContainer;

  @NonNull
  public final TextView comPenguinNavUiFeedbackCancel;

  @NonNull
  public final TextView comPenguinNavUiFeedbackDone;

  @NonNull
  public final ConstraintLayout comPenguinNavUiFeedbackSheet;

  @NonNull
  public final TextView comPenguinNavUiFeedbackTitleTxt;

  @NonNull
  public final View comPenguinNavUiMainAvoidDivider;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiMainFeedbackContainer;

  @NonNull
  public final ImageView destinationImageView;

  @NonNull
  public final TextView destinationSubTitle;

  @NonNull
  public final TextView destinationTitleTextView;

  @NonNull
  public final CardView feedbackDescriptionCardView;

  @NonNull
  public final EditText feedbackDescriptionEditText;

  @NonNull
  public final LinearLayout feedbackDescriptionLayout;

  /**
   * First of five rating images numbered 1 to 5. Each is its own field, so code that treats them
   * as a group must name all five.
   */
  @NonNull
  public final ImageView imgRate1;

  @NonNull
  public final ImageView imgRate2;

  @NonNull
  public final ImageView imgRate3;

  @NonNull
  public final ImageView imgRate4;

  @NonNull
  public final ImageView imgRate5;

  @NonNull
  public final TextView problemTitleTextView;

  @NonNull
  public final LinearLayout ratingBackgroundLayout;

  @NonNull
  public final TextView ratingTitleTextView;

  @NonNull
  public final TextView typedCharacterCounterTextView;

  /**
   * Read by getIsSheetExpanded. Like any boolean field it starts false, until a subclass setter
   * changes it.
   */
  @Bindable
  protected boolean mIsSheetExpanded;

  /**
   * Null until setViewModel stores a non-null value, which is why getViewModel is marked Nullable.
   */
  @Bindable
  protected NavigationFeedbackViewModel mViewModel;

  /**
   * Protected so only subclasses call it. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding unchanged, and the view arguments are stored as given.
   */
  protected ComPenguinNavUiFeedbackBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout comPenguinNavUiAllFeedbackContainer,
      TextView comPenguinNavUiFeedbackCancel, TextView comPenguinNavUiFeedbackDone,
      ConstraintLayout comPenguinNavUiFeedbackSheet, TextView comPenguinNavUiFeedbackTitleTxt,
      View comPenguinNavUiMainAvoidDivider,
      CoordinatorLayout comPenguinNavUiMainFeedbackContainer, ImageView destinationImageView,
      TextView destinationSubTitle, TextView destinationTitleTextView,
      CardView feedbackDescriptionCardView, EditText feedbackDescriptionEditText,
      LinearLayout feedbackDescriptionLayout, ImageView imgRate1, ImageView imgRate2,
      ImageView imgRate3, ImageView imgRate4, ImageView imgRate5, TextView problemTitleTextView,
      LinearLayout ratingBackgroundLayout, TextView ratingTitleTextView,
      TextView typedCharacterCounterTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comPenguinNavUiAllFeedbackContainer = comPenguinNavUiAllFeedbackContainer;
    this.comPenguinNavUiFeedbackCancel = comPenguinNavUiFeedbackCancel;
    this.comPenguinNavUiFeedbackDone = comPenguinNavUiFeedbackDone;
    this.comPenguinNavUiFeedbackSheet = comPenguinNavUiFeedbackSheet;
    this.comPenguinNavUiFeedbackTitleTxt = comPenguinNavUiFeedbackTitleTxt;
    this.comPenguinNavUiMainAvoidDivider = comPenguinNavUiMainAvoidDivider;
    this.comPenguinNavUiMainFeedbackContainer = comPenguinNavUiMainFeedbackContainer;
    this.destinationImageView = destinationImageView;
    this.destinationSubTitle = destinationSubTitle;
    this.destinationTitleTextView = destinationTitleTextView;
    this.feedbackDescriptionCardView = feedbackDescriptionCardView;
    this.feedbackDescriptionEditText = feedbackDescriptionEditText;
    this.feedbackDescriptionLayout = feedbackDescriptionLayout;
    this.imgRate1 = imgRate1;
    this.imgRate2 = imgRate2;
    this.imgRate3 = imgRate3;
    this.imgRate4 = imgRate4;
    this.imgRate5 = imgRate5;
    this.problemTitleTextView = problemTitleTextView;
    this.ratingBackgroundLayout = ratingBackgroundLayout;
    this.ratingTitleTextView = ratingTitleTextView;
    this.typedCharacterCounterTextView = typedCharacterCounterTextView;
  }

  /**
   * Abstract: the subclass decides how a new value is stored and how it reaches the bound views.
   */
  public abstract void setIsSheetExpanded(boolean isSheetExpanded);

  public boolean getIsSheetExpanded() {
    return mIsSheetExpanded;
  }

  /**
   * Accepts null, so a subclass must handle a cleared view model.
   */
  public abstract void setViewModel(@Nullable NavigationFeedbackViewModel viewModel);

  @Nullable
  public NavigationFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component, so callers with a parent need not supply one.
   */
  @NonNull
  public static ComPenguinNavUiFeedbackBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComPenguinNavUiFeedbackBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the feedback bottom sheet layout and returns its binding as this
    // type. When attachToRoot is true the view is also added to root.
    return ViewDataBinding.<ComPenguinNavUiFeedbackBottomSheetBinding>inflateInternal(inflater, R.layout.com_penguin_nav_ui_feedback_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ComPenguinNavUiFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed on, so the returned view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComPenguinNavUiFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComPenguinNavUiFeedbackBottomSheetBinding>inflateInternal(inflater, R.layout.com_penguin_nav_ui_feedback_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ComPenguinNavUiFeedbackBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComPenguinNavUiFeedbackBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind returns a general ViewDataBinding for the layout id, so this cast
    // relies on the view coming from the feedback bottom sheet layout.
    return (ComPenguinNavUiFeedbackBottomSheetBinding)bind(component, view, R.layout.com_penguin_nav_ui_feedback_bottom_sheet);
  }
}
