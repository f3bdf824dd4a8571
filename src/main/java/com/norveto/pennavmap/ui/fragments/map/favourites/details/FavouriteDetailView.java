/*
 * Shows a favourite in a bottom sheet where the user edits its label and sees its name, campus,
 * venue and floor. The caller passes the favourite, a weak map-fragment reference, the sheet it
 * came from and a dismiss callback through the constructor. Both view models come from the host
 * context. Done sends an add or update request through FavouriteDetailViewModel. The result
 * LiveData then drives hideAndNavigateBack, which refreshes the map symbol, FavouriteViewModel and
 * the favourites list before closing. Cancel closes without those updates, and a String event on
 * PIEventBus dismisses directly.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.details;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFavouriteDetailsBinding;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsKeyboard;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class FavouriteDetailView  extends BottomSheetDialogFragment {

    private FavouriteDetailViewHolder viewHolder;
    private FavouriteDetailViewModel viewModel;
    private FavouriteViewModel favouriteViewModel;
    private ComPenguinNavUiFavouriteDetailsBinding binding;
    private View view;
    private Context context;
    /**
     * Told whenever the dialog is dismissed; it is null in a re-created sheet, so nothing is told
     * then.
     */
    public interface ActionEvents {
        void onDismiss();
    }

    private TextView cancel,done;
    private EditText newLabelEditText;
    private CoordinatorLayout coordinatorLayout;
    private SourceSelectedFavouriteType sourceSelectedType=null;
    private FavouriteResponseModel favouriteModel=null;
    /**
     * Weak, so the sheet does not keep the map fragment alive; map updates are skipped once it has
     * been cleared.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    /**
     * For shared locations, true means Done updates an existing favourite and false means it adds
     * a new one; the FavouriteViewModel observers can overwrite the constructor's value.
     */
    private boolean updateFavourite=true;
    /**
     * Makes favouriteUpdated ignore the value it gets on first observe; the delayed task in
     * onViewCreated also clears it 300 ms after the view is created.
     */
    private boolean isFirstLoad=true;
    private ActionEvents actionEvents;

    /**
     * Closes via dismiss() alone, so none of hideAndNavigateBack's label, map or list updates run;
     * events arrive only between onStart and onStop.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(PIEventBusData<String> event) {
        if(event.getData() instanceof String)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        PIEventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PIEventBus.getInstance().unregister(this);
    }
    /**
     * mContext must implement ViewModelStoreOwner, since onViewCreated casts it to look up both
     * view models; it is also used for resources, the keyboard and broadcasts.
     */
    public FavouriteDetailView(@NonNull Context mContext, WeakReference<PIMapViewFragment> map, FavouriteResponseModel favouriteModel, boolean updateFavourite, SourceSelectedFavouriteType sourceSelectedType, ActionEvents actionEvents) {
        this.sourceSelectedType = sourceSelectedType;
        this.context = mContext;
        this.favouriteModel = favouriteModel;
        this.actionEvents = actionEvents;
        this.updateFavourite = updateFavourite;
        this.mapRef = map;
    }

    /**
     * The framework re-creates a shown sheet through this after a rotation or a process restart.
     * The favourite, map and callbacks it was opened with are not kept, so that sheet closes.
     */
    public FavouriteDetailView() {
    }

    /**
     * Only the full constructor sets context, so null here means a framework re-creation; the
     * sheet closes without showing a dialog, and onViewCreated returns early for the same case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if(actionEvents != null)
            actionEvents.onDismiss();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // ADJUST_RESIZE shrinks the window while the keyboard is open, keeping the label field
        // above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The sheet's frame only exists once the dialog is shown, so its behaviour and background
        // are set up here.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setPadding(0,0,0,0);
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                bottomSheetBehavior.setFitToContents(true);
                // With dragging off and setCancelable(false), swipes, back and outside taps leave
                // the sheet open; Cancel, a Done result or a bus event close it.
                bottomSheetBehavior.setDraggable(false);
                bottomSheet.setBackground(ContextCompat.getDrawable(context, com.norveto.pennavmap.R.drawable.com_penguin_nav_ui_top_rounded20));
                setCancelable(false);
            }
        });
        return dialog;
    }
    /**
     * Assigned by the show listener; null until the dialog has been shown.
     */
    BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(com.norveto.pennavmap.R.layout.com_penguin_nav_ui_favourite_details, container, false);
        binding = ComPenguinNavUiFavouriteDetailsBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (context == null)
            return;
        // initBinding must run first: setUpClickListeners, setData and the delayed task read
        // viewHolder and the widget fields it fills, and getView() is already non-null at this
        // point.
        initBinding(binding);
        viewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(FavouriteDetailViewModel.class);
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(FavouriteViewModel.class);
        addObservers();
        hideKeyboard();
        if(newLabelEditText !=null)
            newLabelEditText.setSelection(newLabelEditText.getText().length());
        setData();
        coordinatorLayout.setVisibility(View.VISIBLE);
        // Once the sheet is shown, focus the label field and open the keyboard when coming from the shared location sheet
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag here means an update result arriving after 300 ms is handled
                // even when no stored value was there to skip.
                isFirstLoad=false;
                if(sourceSelectedType == SourceSelectedFavouriteType.SHARED_LOCATION_SHEET) {
                    viewHolder.getLabelEditText().requestFocus();
                    InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(viewHolder.getLabelEditText(), InputMethodManager.SHOW_IMPLICIT);
                    // Selecting the whole label lets the first keystroke replace it.
                    viewHolder.getLabelEditText().setSelection(0, viewHolder.getLabelEditText().getText().length());
                }
            }
        }, 300);
    }

    private void initBinding(ComPenguinNavUiFavouriteDetailsBinding binding) {
        viewHolder = new FavouriteDetailViewHolder(binding);
        cancel = viewHolder.getCancel();
        done = viewHolder.getDone();
        coordinatorLayout=viewHolder.getCoordinatorLayout();
        newLabelEditText = viewHolder.getLabelEditText();
        setUpClickListeners();
        addEditTextWatchers();
    }

    private void addObservers() {
        // The fragment itself is the owner; removeObservers detaches all three before the sheet is
        // dismissed.
        favouriteViewModel.favouriteResponseModelLiveData.observe(this,this::favouriteModelToShow);
        favouriteViewModel.addFavouriteLocationLiveData.observe(this,this::addFavouriteLocation);
        viewModel.getData().observe(this,this::favouriteUpdated);
    }
    private void removeObservers() {
        favouriteViewModel.favouriteResponseModelLiveData.removeObservers(this);
        favouriteViewModel.addFavouriteLocationLiveData.removeObservers(this);
        viewModel.getData().removeObservers(this);
    }

    /**
     * A model pushed through FavouriteViewModel replaces the constructor's and forces update mode,
     * so Done then updates rather than adds.
     */
    private void favouriteModelToShow(FavouriteResponseModel favouriteResponseModel) {
        this.favouriteModel=favouriteResponseModel;
        this.updateFavourite=true;
    }

    private void addFavouriteLocation(Boolean addFavourite) {
        this.updateFavourite=addFavourite;
    }

    /**
     * Example: the stored value on first observe is consumed; a later true closes with the map and
     * list updates, and a connection error closes without them.
     */
    private void favouriteUpdated(boolean isUpdated) {
        // The first emission is the existing value, not the result of an update
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        if (isUpdated)
            hideAndNavigateBack(true);
        if (ToastsMsgStatus.isConnectionError())
            hideAndNavigateBack(false);
    }

    private void updatePoiIconOnMap(FavouriteResponseModel model) {
        if(mapRef == null || mapRef.get() == null)return;
        // A blank field is passed as null rather than as an empty label.
        String newLabel= viewHolder.getLabelEditText().getText().toString().trim();
        if(newLabel.isEmpty())
            newLabel = null;
        mapRef.get().drawingMapsHelper.updatePoiSymbol(model.getPoiId(),newLabel);
    }

    private void updateSharedLocationOnMap(FavouriteResponseModel favoriteLocation) {
        if(mapRef == null || mapRef.get() == null)return;
        String newLabel= viewHolder.getLabelEditText().getText().toString().trim();
        if(newLabel.isEmpty())
            newLabel = null;
        // Overwrites the empty string hideAndNavigateBack just stored with null when the field is
        // blank, then re-adds the location to the map.
        favoriteLocation.setLabel(newLabel);
        mapRef.get().drawingMapsHelper.addFavoriteLocation(favoriteLocation);
    }

    public void hideKeyboard(){
        if(viewHolder != null && context != null && viewHolder.getLabelEditText() != null)
            UtilsKeyboard.hideKeyboard(context, viewHolder.getLabelEditText());
    }
    private void setUpClickListeners() {
        // Touches that reach the root view clear focus and hide the keyboard; returning false lets
        // them carry on.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                newLabelEditText.clearFocus();
                hideKeyboard();
                return false;
            }
        });
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                hideAndNavigateBack(false);
            }
        });
        done.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                hideKeyboard();
                // Nothing is sent when the favourite or its type is missing.
                if(favouriteModel !=null && favouriteModel.getType()!=null) {
                    String labelText= viewHolder.getLabelEditText().getText().toString().trim();
                    FavoriteRequestBody favoriteRequestBody = new FavoriteRequestBody(AppSharedData.userName, MUtils.getDeviceId(), favouriteModel.getPoiId(), labelText,null);
                    // Example: an empty field, or a shared location whose field equals the
                    // shared-location string resource, sends a null label.
                    if(labelText.isEmpty() || (favouriteModel.getType() == FavouriteType.SHARED_LOCATION && labelText.equals(context.getString(com.norveto.pennavmap.R.string.com_penguin_nav_ui_shared_location))))
                        favoriteRequestBody.setLabel(null);
                    // A shared location in add mode is sent without a POI id, identified only by
                    // its location.
                    if(favouriteModel.getType() == FavouriteType.SHARED_LOCATION && !updateFavourite) {
                        favoriteRequestBody.setPoiId(null);
                        favoriteRequestBody.setLocation(favouriteModel.getLocation());
                        viewModel.addFavourite(favoriteRequestBody);
                    } else {
                        // Every other case is an update; the result comes back through
                        // viewModel.getData() into favouriteUpdated.
                        favoriteRequestBody.setLocation(favouriteModel.getLocation());
                        viewModel.updateFavourite(favoriteRequestBody);
                    }
                }
            }
        });
        newLabelEditText.setOnFocusChangeListener((view, hasFoucs) -> {
            if(hasFoucs){
                viewHolder.getContainer().setPadding(0,0,0,0);
            }else{
                viewHolder.getContainer().setPadding(0,0,0,0);
            }
        });
    }

    private void addEditTextWatchers(){
        newLabelEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // setText re-enters this watcher with trimmed text; typing a lone space yields an
                // empty field, which then shows the hint.
                if(text.length() > 0 && text.charAt(0) == ' ') {
                    newLabelEditText.setText(text.toString().trim());
                }
                // An empty field shows the favourite's localized name as a hint.
                if(text.length() == 0 && favouriteModel.getName()!=null)
                    newLabelEditText.setHint(UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getName()));
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Typed or pasted newlines are removed and the cursor goes to the end; the
                // re-entered call finds no newline and stops.
                if(newLabelEditText.getText().toString().contains("\n")){
                    newLabelEditText.setText(newLabelEditText.getText().toString().replaceAll("\n",""));
                    newLabelEditText.setSelection(newLabelEditText.getText().length());
                }
            }
        });
        newLabelEditText.clearFocus();
    }

    private void setData() {
        if(favouriteModel != null){
            if(favouriteModel.getName() != null)
                viewHolder.getName().setText(UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getName()));
            // Example: with no stored label and a name, the field starts with the localized name.
            String label = favouriteModel.getLabel();
            if((label == null || label.isEmpty()) && favouriteModel.getName() !=null)
                label=UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getName());
            viewHolder.getLabelEditText().setText(label);
            if(favouriteModel.getCampus() != null) {
                viewHolder.getCampus().setVisibility(View.VISIBLE);
                viewHolder.getCampus().setText(UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getCampus().getName()));
            } else
                viewHolder.getCampus().setVisibility(View.GONE);
            // Venue and floor appear only when the local database knows the venue and it is not
            // the default one; with no venue on the model, the floor's visibility is left
            // untouched.
            if(favouriteModel.getVenue() != null) {
                Venue venue=PIDBManager.getVenueByID(favouriteModel.getVenue().getId());
                if(venue !=null && !venue.isDefault) {
                    viewHolder.getVenue().setVisibility(View.VISIBLE);
                    viewHolder.getVenue().setText(UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getVenue().getName()));
                    if (favouriteModel.getFloor() != null) {
                        viewHolder.getFloor().setVisibility(View.VISIBLE);
                        viewHolder.getFloor().setText(UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getFloor().getName()));
                    } else
                        viewHolder.getFloor().setVisibility(View.GONE);
                }else{
                    viewHolder.getVenue().setVisibility(View.GONE);
                    viewHolder.getFloor().setVisibility(View.GONE);
                }
            } else
                viewHolder.getVenue().setVisibility(View.GONE);
        }
    }

    /**
     * With apiUpdate false it only closes. With true, the updates run when the label changed or
     * the sheet was opened from the shared location sheet: list broadcast, model label, map
     * symbol, FavouriteViewModel, shared-location LiveData, then close.
     */
    public void hideAndNavigateBack(boolean apiUpdate) {
        if((checkIfItemChanged() || sourceSelectedType == SourceSelectedFavouriteType.SHARED_LOCATION_SHEET) && apiUpdate) {
            sendBraodcastToUpdateItem();
            if(favouriteModel != null) {
                 // Stores the trimmed text, which is an empty string when the field is blank.
                 favouriteModel.setLabel(viewHolder.getLabelEditText().getText().toString().trim());
                if(favouriteModel.getType() != null && favouriteModel.getType() == FavouriteType.POI)
                    updatePoiIconOnMap(favouriteModel);
                else if(favouriteModel.getType() != null && favouriteModel.getType() == FavouriteType.SHARED_LOCATION)
                    updateSharedLocationOnMap(favouriteModel);
                favouriteViewModel.updateFavourite(favouriteModel);
            }
            // Posted even when favouriteModel is null.
            if(sourceSelectedType == SourceSelectedFavouriteType.SHARED_LOCATION_SHEET)
                favouriteViewModel.sharedLocationLiveData.postValue(favouriteModel);
        }
        hideKeyboard();
        // Detaching first stops a late result from calling this method again.
        removeObservers();
        dismiss();
    }

    /**
     * Because && binds tighter than ||, this is true when the trimmed field differs from the
     * stored label, and whenever the stored label is null, since equals(null) is false. Example:
     * stored "Office" and field "Office " give false.
     */
    private boolean checkIfItemChanged() {
        if(favouriteModel == null)return false;
        String newLabel=viewHolder.getLabelEditText().getText().toString().trim();
        String name="";
        if(favouriteModel.getName() != null)
            name=UtilsLanguage.getNameAsLanguageSelected(favouriteModel.getName());
        return favouriteModel.getLabel() == null && newLabel.length() > 0 && !newLabel.equals(name) || !newLabel.equals(favouriteModel.getLabel());
         }

    /**
     * Only the favourites sheet is told about the new label.
     */
    private void sendBraodcastToUpdateItem(){
        String newLabel=viewHolder.getLabelEditText().getText().toString().trim();
        if(sourceSelectedType == SourceSelectedFavouriteType.FAVOURITE_SHEET)
            sendBroadcastToAllFavourites(newLabel);
    }

    private void sendBroadcastToAllFavourites(String newLabel){
        // The action and extra key must match what the receiver listens for.
        Intent intent = new Intent("com.penguin.nav.ui.all.favourite");
        intent.putExtra("FAVOURITE_DETAIL_ITEM_NEW_LABEL_KEY", newLabel);
        if(context != null)
            context.sendBroadcast(intent);
    }
}
