/*
 * Binds the feedback bottom sheet layout to a NavigationFeedbackViewModel in both directions. It
 * pushes the view model's destination strings, description text and observable character count
 * into the views, and sends taps, description edits and edited view text back to the view model.
 * Bits in mDirtyFlags record what changed: 0x1 for the character count, 0x4 for a new view model
 * and 0x8 for a full invalidation. executeBindings takes and clears those bits under a lock and
 * refreshes only what they cover. Click and text-change wrappers built in the constructor reach
 * the view model through _internalCallbackOnClick and _internalCallbackOnTextChanged, and each of
 * those routes does nothing while no view model is set.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norveto.pennavmap.BR;
import com.norveto.pennavmap.R;

/**
 * The class implements both generated callback listener interfaces so the wrappers built in the
 * constructor can call back into it with their source id.
 */
public class ComPenguinNavUiFeedbackBottomSheetBindingImpl extends
        ComPenguinNavUiFeedbackBottomSheetBinding implements
        com.norveto.pennavmap.generated.callback.OnTextChanged.Listener,
        com.norveto.pennavmap.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 12 to 21 of the bindings array, which the constructor then casts
        // and passes to the base class. The other twelve slots, 0 to 11, hold the views whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.com_penguin_nav_ui_main_feedback_container, 12);
        sViewsWithIds.put(R.id.com_penguin_nav_ui_feedback_sheet, 13);
        sViewsWithIds.put(R.id.com_penguin_nav_ui_feedback_title_txt, 14);
        sViewsWithIds.put(R.id.com_penguin_nav_ui_main_avoid_divider, 15);
        sViewsWithIds.put(R.id.destinationImageView, 16);
        sViewsWithIds.put(R.id.ratingBackgroundLayout, 17);
        sViewsWithIds.put(R.id.ratingTitleTextView, 18);
        sViewsWithIds.put(R.id.feedbackDescriptionLayout, 19);
        sViewsWithIds.put(R.id.problemTitleTextView, 20);
        sViewsWithIds.put(R.id.feedbackDescriptionCardView, 21);
    }
    /**
     * The number in each callback name is the source id the wrapper was built with. Ids 1 to 7
     * select the branches of _internalCallbackOnClick, and 8 is the description's text-change
     * callback.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener destinationSubTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the destinationSubTitle text changes and copies the view's current text into
        // viewModel.destinationName. It is attached only in the 0x8 pass of executeBindings and
        // does nothing while mViewModel is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.destinationName
            //         is viewModel.destinationName = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(destinationSubTitle);
            // localize variables for thread safety
            // viewModel.destinationName
            java.lang.String viewModelDestinationName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.destinationName = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener destinationTitleTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Works the same way as the listener above, but writes the destinationTitleTextView text
        // into viewModel.destinationReached.
        @Override
        public void onChange() {
            // Inverse of viewModel.destinationReached
            //         is viewModel.destinationReached = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(destinationTitleTextView);
            // localize variables for thread safety
            // viewModel.destinationReached
            java.lang.String viewModelDestinationReached = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.destinationReached = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener feedbackDescriptionEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the description EditText into viewModel.problemDescText. The same view is also
        // given mCallback8, so one edit both stores the text here and reaches onDescTextChanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.problemDescText
            //         is viewModel.problemDescText = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackDescriptionEditText);
            // localize variables for thread safety
            // viewModel.problemDescText
            java.lang.String viewModelProblemDescText = null;
            // viewModel
            com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.problemDescText = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 22-slot array, indices 0 to 21, using sViewsWithIds for
     * slots 12 to 21.
     */
    public ComPenguinNavUiFeedbackBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ComPenguinNavUiFeedbackBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch. Only characterCount is
        // watched, and executeBindings registers it as local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            );
        // After mapping, the tags on the twelve views in slots 0 to 11 are cleared. The root is
        // then tagged with this binding so the binding can be looked up from the view.
        this.comPenguinNavUiAllFeedbackContainer.setTag(null);
        this.comPenguinNavUiFeedbackCancel.setTag(null);
        this.comPenguinNavUiFeedbackDone.setTag(null);
        this.destinationSubTitle.setTag(null);
        this.destinationTitleTextView.setTag(null);
        this.feedbackDescriptionEditText.setTag(null);
        this.imgRate1.setTag(null);
        this.imgRate2.setTag(null);
        this.imgRate3.setTag(null);
        this.imgRate4.setTag(null);
        this.imgRate5.setTag(null);
        this.typedCharacterCounterTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.norveto.pennavmap.generated.callback.OnTextChanged(this, 8);
        // Each wrapper keeps this binding and its id. Ids 1 to 7 match the cases of
        // _internalCallbackOnClick, and id 8 (mCallback8) is the text-change wrapper.
        mCallback6 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.norveto.pennavmap.generated.callback.OnClickListener(this, 1);
        // Sets the 0x8 pass, so the first executeBindings attaches every listener and fills every
        // text.
        invalidateAll();
    }

    /**
     * This replaces the flags with 0x8 rather than ORing it in. Because 0x8 falls within both 0xd
     * and 0xc, the next pass still refreshes all four texts and attaches the listeners, and
     * requestRebind schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is left. The flags start at -1 and are set to zero only at
     * the start of executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a layout variable by its BR id. It returns false for any id this layout does not
     * declare, so callers can tell the variable was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSheetExpanded == variableId) {
            setIsSheetExpanded((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSheetExpanded(boolean IsSheetExpanded) {
        this.mIsSheetExpanded = IsSheetExpanded;
    }

    /**
     * Stores the view model before setting bit 0x4. The scheduled pass therefore rereads all three
     * strings and registers the character count of the new model.
     */
    public void setViewModel(@Nullable com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a watched observable changes. Local field 0 is the characterCount registered in
     * executeBindings; any other id is reported as unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCharacterCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change marks bit 0x1; ObservableField.set sends BR._all. Returning true
     * lets the base class schedule a rebind, and that pass updates only the counter text.
     */
    private boolean onChangeViewModelCharacterCount(androidx.databinding.ObservableField<java.lang.String> ViewModelCharacterCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: with only 0x1 set, 0x1 & 0xd is nonzero but 0x1 & 0xc is zero, so just the counter
     * text is rewritten. With 0x4 set, both masks match, so the three strings and the counter are
     * rewritten. Listeners are attached only when 0x8 is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while bindings
        // run therefore sets fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDestinationReached = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCharacterCount = null;
        java.lang.String viewModelCharacterCountGet = null;
        java.lang.String viewModelProblemDescText = null;
        com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelDestinationName = null;

        if ((dirtyFlags & 0xdL) != 0) {



                // The three plain strings are read only for a new view model or a full
                // invalidation, because a character-count change alone does not affect them.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.destinationReached
                        viewModelDestinationReached = viewModel.destinationReached;
                        // read viewModel.problemDescText
                        viewModelProblemDescText = viewModel.problemDescText;
                        // read viewModel.destinationName
                        viewModelDestinationName = viewModel.destinationName;
                    }
                }
                // characterCount is read on every pass that matched 0xd, so the registration below
                // always follows the current view model.
                if (viewModel != null) {
                    // read viewModel.characterCount
                    viewModelCharacterCount = viewModel.characterCount;
                }
                // Registers the field as local field 0 so its changes reach onFieldChange. Passing
                // null when there is no view model drops any earlier registration.
                updateRegistration(0, viewModelCharacterCount);


                if (viewModelCharacterCount != null) {
                    // read viewModel.characterCount.get()
                    viewModelCharacterCountGet = viewModelCharacterCount.get();
                }
        }
        // Listeners are attached only in the 0x8 pass. They read mViewModel when they fire, so a
        // later view model needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {

            this.comPenguinNavUiFeedbackCancel.setOnClickListener(mCallback1);
            this.comPenguinNavUiFeedbackDone.setOnClickListener(mCallback2);
            // With null before, on and after callbacks, only the inverse listener is installed on
            // this view.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.destinationSubTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, destinationSubTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.destinationTitleTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, destinationTitleTextViewandroidTextAttrChanged);
            // The description field also gets mCallback8 as its on-text-changed callback, next to
            // its inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackDescriptionEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback8, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackDescriptionEditTextandroidTextAttrChanged);
            // Rating images 1 to 5 get callbacks 3 to 7. For example, a tap on imgRate3 fires
            // mCallback5, and case 5 passes rating 3 to onRatingOptionClicked.
            this.imgRate1.setOnClickListener(mCallback3);
            this.imgRate2.setOnClickListener(mCallback4);
            this.imgRate3.setOnClickListener(mCallback5);
            this.imgRate4.setOnClickListener(mCallback6);
            this.imgRate5.setOnClickListener(mCallback7);
        }
        // With no view model the three strings are still null here, so the views are given null
        // text.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationSubTitle, viewModelDestinationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationTitleTextView, viewModelDestinationReached);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackDescriptionEditText, viewModelProblemDescText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The counter shows the string held in characterCount, or null when there is no view
            // model or no field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typedCharacterCounterTextView, viewModelCharacterCountGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only the changed text is forwarded to onDescTextChanged. The three int arguments and
        // sourceId are not passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDescTextChanged(callbackArg_0);
        }
    }
    /**
     * Dispatches clicks by the id each wrapper was built with. Id 1 closes, id 2 is done, and ids
     * 3 to 7 send ratings 1 to 5 along with the tapped view. Nothing happens when mViewModel is
     * null or the id has no case.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCloseClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDoneClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Each rating value is the source id minus 2, so here id 3 gives rating 1.
                    viewModel.onRatingOptionClicked(callbackArg_0, 1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRatingOptionClicked(callbackArg_0, 2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRatingOptionClicked(callbackArg_0, 3);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRatingOptionClicked(callbackArg_0, 4);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRatingOptionClicked(callbackArg_0, 5);
                }
                break;
            }
        }
    }

}
