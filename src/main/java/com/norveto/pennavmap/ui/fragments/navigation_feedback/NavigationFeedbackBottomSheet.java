package com.norveto.pennavmap.ui.fragments.navigation_feedback;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFeedbackBottomSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.UtilsKeyboard;

import penguin.com.pennav.Model.Navigation.RouteData;

public class NavigationFeedbackBottomSheet extends PISheetFragment
        implements
        FeedBackBottomSheetBehavior.BottomSheetBehaviorListener {

    private ComPenguinNavUiFeedbackBottomSheetBinding binding;
    TextView problemTitleTextView;
    private NavigationFeedbackViewModel viewModel;
    private FeedBackBottomSheetBehavior bottomSheet;
    private NavigationFeedbackBottomSheetDelegate navigationFeedbackBottomSheetDelegate;
    private RouteData routeData;
    private String destinationName;
    private String headerDestination;


    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
        // Keeps its own reference to the fragment manager, used when removing the sheet.
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     * set the data to pass it to server and set it to the sheet header
     * also set the navigationFeedbackBottomSheetDelegate callback to be notified when the sheet is dismissed
     */
    public void initiateNavigationRate(String destinationName,String headerDestination, RouteData routeData, NavigationFeedbackBottomSheetDelegate navigationFeedbackBottomSheetDelegate) {
        this.destinationName = destinationName;
        this.headerDestination = headerDestination;
        this.routeData = routeData;
        this.navigationFeedbackBottomSheetDelegate = navigationFeedbackBottomSheetDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resize mode lets the description field stay above the keyboard; closeSheet sets it
            // back to pan.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        binding = ComPenguinNavUiFeedbackBottomSheetBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(NavigationFeedbackViewModel.class);
        // The activity is the lifecycle owner, so observers outlive this fragment's view until the
        // activity is destroyed.
        binding.setLifecycleOwner(getActivity());
        binding.setViewModel(viewModel);

        viewModel.getData().observe(getActivity(), state -> NavigationOperation(state));
        viewModel.getupdatedEmoji().observe(getActivity(), selected -> updateSelectedEmoji(selected));

        viewModel.setRouteAndDestination(routeData, destinationName,headerDestination);
        setEditTextMaxLength(binding.feedbackDescriptionEditText, 100);

        /// remove the card view elevation

        binding.feedbackDescriptionCardView.setElevation(0);

        /// sheet initialization

        problemTitleTextView = binding.problemTitleTextView;
        ConstraintLayout feedBackSheet = binding.comPenguinNavUiFeedbackSheet;
        initSheet(feedBackSheet);

        //// styling

        feedBackSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        /// to close by touching out side

        binding.comPenguinNavUiAllFeedbackContainer.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Uses raw screen coordinates because isPointInsideView compares against on-screen
                // location.
                if (!isPointInsideView(motionEvent.getRawX(), motionEvent.getRawY(), binding.comPenguinNavUiFeedbackSheet)) {
                    // Touched outside the inner layout
                    closeSheet();
                }
            }
            // Returning false lets the touch still reach child views.
            return false; // Allow other events to be processed further
        });

        // to remove the white space when start writing

        binding.feedbackDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the first character is a whitespace
                if (s.length() > 0 && s.charAt(0) == ' ') {
                    // Remove the whitespace from the EditText
                    binding.feedbackDescriptionEditText.setText(s.toString().trim());

                    // Move the cursor to the end of the text
                    String result = s.toString().trim();
                    // Cursor goes to the end of the trimmed text, whose length can be shorter than
                    // what was typed.
                    binding.feedbackDescriptionEditText.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // subscribe to the event bus to update the sheet padding based on the toast state
        PIEventBus.getInstance().register(this);
        // Applies padding for a toast already shown, since the bus delivers only later changes.
        addTopViewPadding();
        updateThemeColors();
        applyFont();
        return binding.getRoot();
    }

    /**
     *
     * @param x           x of the point
     * @param y           y of the point
     * @param myView      view to check
     * @return            if point in the view return true
     */
    private boolean isPointInsideView(float x, float y, View myView) {
        int[] location = new int[2];
        myView.getLocationOnScreen(location);
        int myViewX = location[0];
        int myViewY = location[1];
        // Edges are exclusive, so a touch exactly on the sheet border counts as outside and closes
        // it.
        return x > myViewX && x < myViewX + myView.getWidth() &&
                y > myViewY && y < myViewY + myView.getHeight();
    }

    /**
     * Initializes the bottom sheet behavior for feedback.
     *
     * @param feedback The feedback bottom sheet view.
     */
    void initSheet(View feedback) {
        // Get the screen height in pixels
        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        bottomSheet = new FeedBackBottomSheetBehavior(feedback, screenHeight, this);

        // Reapplied after 50 ms on the wrapper instance, which is not the sheet's attached
        // behavior.
        new Handler().postDelayed(() -> {
            bottomSheet.setHideable(false);
            bottomSheet.setDraggable(false);
        }, 50);

    }

    /***
     *  to apply theme colors
     */
    private void updateThemeColors() {
        binding.comPenguinNavUiFeedbackDone.setTextColor(Theme.poiCtaColor.getvalue());
        binding.comPenguinNavUiFeedbackCancel.setTextColor(Theme.poiCtaColor.getvalue());
        binding.comPenguinNavUiFeedbackTitleTxt.setTextColor(Theme.mainTextColor.getvalue());
        // These theme values are color strings parsed at runtime; a malformed value throws
        // IllegalArgumentException.
        binding.comPenguinNavUiMainAvoidDivider.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.whiteBackgroundBorderColor.getValue())));
        binding.destinationTitleTextView.setTextColor(Theme.mainTextColor.getvalue());
        binding.destinationSubTitle.setTextColor(Theme.secondarySystemColor.getvalue());
        binding.destinationImageView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        binding.ratingBackgroundLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.secondarySheetBackgroundColor.getValue())));
        setEmojiIconsColor();
        binding.ratingTitleTextView.setTextColor(Theme.mainTextColor.getvalue());
        binding.problemTitleTextView.setTextColor(Theme.mainTextColor.getvalue());
        binding.feedbackDescriptionEditText.setTextColor(Theme.mainTextColor.getvalue());
        binding.feedbackDescriptionEditText.setHintTextColor(Theme.secondarySystemColor.getvalue());
        binding.feedbackDescriptionCardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.whiteBackgroundBorderColor.getValue())));
        binding.typedCharacterCounterTextView.setTextColor(Theme.secondarySystemColor.getvalue());
    }

    /***
     * applying the fonts
     */
    private void applyFont() {
        FontUI.setFontStyle(FontUI.H3.get(), binding.comPenguinNavUiFeedbackTitleTxt);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), binding.comPenguinNavUiFeedbackCancel);
        FontUI.setFontStyle(FontUI.BUTTON2.get(), binding.comPenguinNavUiFeedbackDone);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), binding.destinationTitleTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), binding.destinationSubTitle);
        FontUI.setFontStyle(FontUI.BODY2.get(), new TextView[]{binding.ratingTitleTextView, binding.problemTitleTextView});
        FontUI.setFontStyle(FontUI.CAPTION2.get(), new TextView[]{binding.typedCharacterCounterTextView, binding.feedbackDescriptionEditText});

    }

    @Override
    public void onBottomSheetStateChanged(int newState) {

    }

    /***
     * set the color of the feedback sheet emoji icons based on the theme
     */

    private void setEmojiIconsColor() {
        binding.imgRate1.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        binding.imgRate2.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        binding.imgRate3.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        binding.imgRate4.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        binding.imgRate5.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
    }

    /**
     * close the sheet: send the rating, cancel subscribing to the eventBus and notify navigationFeedbackBottomSheetDelegate.OnNavigationFeedbackBottomSheetDismiss()
     */
    public void closeSheet() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        viewModel.sendNavigationRate();
        PIEventBus.getInstance().unregister(this);
        hideKeyboard();
        navigationFeedbackBottomSheetDelegate.OnNavigationFeedbackBottomSheetDismiss();
        remove();
    }

    /***
     * call based on the callState
     * @param callState Enum of NavigationRate
     *                  CLOSE_SHEET -> close the sheet
     *                  SHOW_EXPANDED -> show the fully expanded sheet
     *                  CHARACTERS_LIMIT_REACHED -> mark the counter and description box as over the limit
     *                  CHARACTERS_LIMIT_RESUMED -> restore the normal counter and description box colors
     */

    public void NavigationOperation(@NonNull NavigationFeedbackEnums callState) {
        switch (callState) {
            case CLOSE_SHEET:
                closeSheet();
                break;
            case SHOW_EXPANDED:
                showFeedbackDescLayout();
                break;
            case CHARACTERS_LIMIT_REACHED:
                onCharacterLimitReached();
                break;
            case CHARACTERS_LIMIT_RESUMED:
                onCharacterLimitResumed();
                break;
            default:
                break;
        }
    }

    /***
     * show the problem title and expand the sheet
     */

    public void showFeedbackDescLayout() {
        problemTitleTextView.setVisibility(View.VISIBLE);
        bottomSheet.expandsheet();
        binding.setIsSheetExpanded(true);
    }

    /***
     *
     * @param view
     * reset all emoji background tints to the secondary system color and change the selected emoji to mainTextColor
     */

    public void updateSelectedEmoji(View view) {
        if(view==null) return;
        // Resets all five icons first so only one stays highlighted.
        setEmojiIconsColor();
        view.setBackgroundTintList(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));
    }


    /***
     * call when the user reached the limit of characters in the edit text
     * change the text and card view to the closed navigation color
     */

    public void  onCharacterLimitReached() {
        binding.typedCharacterCounterTextView.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
        binding.feedbackDescriptionCardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.closedAndExitNavigationColor.getValue())));
    }
    /***
     * call when the typed text is back under the limit of characters
     * restore the normal text and card view colors
     */

    public void onCharacterLimitResumed() {
        binding.typedCharacterCounterTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        binding.feedbackDescriptionCardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.whiteBackgroundBorderColor.getValue())));
    }

    /**
     * @param editText   The EditText Item.
     * @param maxLength  The maximum sum of characters.
     */

    public static void setEditTextMaxLength(EditText editText, int maxLength) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        // A null EditText is ignored; the single filter replaces any existing filters.
        if (editText != null)
            editText.setFilters(FilterArray);
    }

    /**
     * Hides the keyboard.
     */
    public void hideKeyboard() {
        if (getContext() != null) {
            // Skipped once the fragment is detached and has no context.
            UtilsKeyboard.hideKeyboard(getContext(), binding.feedbackDescriptionEditText);
        }
    }


    private void addTopViewPadding() {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.isShown()) {
            addTopPaddingToView(currentShownToast.isShown());
        }

    }

    /***
     * to be triggered whenever a toast msg is shown or hidden
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onToastStatusChanged(ToastStatus event) {
        // The instanceof check is always true for a non-null event.
        if (event instanceof ToastStatus) {
            addTopPaddingToView(event.isShown());
        }
    }

    /**
     * to change the top view padding dynamically based on the toast state to ensure that the top view is not hidden behind the toast
     * @param isServiceOff true selects the larger top padding
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int actionBarHeight = isServiceOff ? 200 : 100;
        addPaddingTop(actionBarHeight);

    }

}
