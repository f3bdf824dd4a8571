/*
 * Manages the see-all favourites sheet through one view lifetime. onViewCreated wires the list,
 * the sheet behaviour, the shared view model and the broadcast receiver, then shows the sheet and
 * asks the server for the list. Answers come back through two view-model LiveData: one fills the
 * sheet's own copy of the list, and the other confirms or refuses the single removal that may be
 * waiting. showSheet and hideSheet switch event-bus delivery and the sheet's visibility together.
 * Two flags, isShowing and isHidingProgrammatically, tell a hide done in code from a user drag.
 * onDestroyView drops everything tied to the view, and onDestroy drops the rest.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.seeAll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.customViews.SwipeToDeleteRecyclerViewUtil;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllFavouritesViewBinding;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.favourites.details.FavouriteDetailView;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.favourites.seeAll.adapters.AllFavouriteAdapter;
import com.norveto.pennavmap.ui.fragments.map.favourites.seeAll.bottomSheetBehaviour.AllFavouritesBottomSheetBehavior;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-height sheet listing every favourite (POIs and saved locations). A tap opens the POI sheet
 * or, through FavEventCallBack, the saved-location sheet; the info icon opens FavouriteDetailView
 * to edit the label; a swipe removes the favourite on the server and, once the server confirms,
 * from the list, the main strip, the POI table and the map.
 * <p>
 * The list is refreshed from the server each time the sheet is created. FavouriteDetailView and
 * the POI sheet report changes through the "all favourites" broadcast, which this sheet listens to
 * while its view exists.
 */
public class FavouriteView extends PISheetFragment implements AllFavouriteAdapter.AllFavouriteAdapterListener,
        AllFavouritesBottomSheetBehavior.BottomSheetBehaviorListener {

    /**
     * Top padding, in pixels, while a toast is shown and while none is, as for the directory
     * sheet.
     */
    public static final int DEFAULT_SHEET_SIZE = 200;
    /**
     * Picked by addTopPaddingToView: the padding is 220 px while no toast is shown and drops to
     * 200 px while one is up.
     */
    public static final int MIN_SHEET_SIZE = 220;
    /**
     * Extras of the "all favourites" broadcast: a new label for the entry opened in
     * FavouriteDetailView, and a request to reload the list.
     */
    private static final String NEW_LABEL_KEY = "FAVOURITE_DETAIL_ITEM_NEW_LABEL_KEY";
    private static final String REFRESH_RESULTS_KEY = "ALL_FAVOURITE_REFRESH_RESULTS_KEY";

    /**
     * Implemented by the host to open the saved-location sheet. onSelectFavourite calls it only
     * for entries with no positive POI id that have a location.
     */
    public interface FavEventCallBack {
        void onSharedLocationSelected(FavouriteResponseModel sharedLocation);
    }

    private ComPenguinNavUiAllFavouritesViewBinding binding;
    /**
     * Null before onViewCreated and after onDestroyView. Callbacks that can arrive late, such as
     * onFavouritesLoaded and onFavouriteRemoved, check it and return.
     */
    private FavouriteViewHolder viewHolder;
    /**
     * Set in initObservation and dropped in onDestroy. loadFavourites does nothing while it is
     * null.
     */
    private FavouriteViewModel favouriteViewModel;
    /**
     * Null outside the view's lifetime, which makes showSheet do nothing then.
     */
    private AllFavouritesBottomSheetBehavior bottomSheet;
    private AllFavouriteAdapter adapter;
    /**
     * Kept so swipes can be turned off in onDestroyView before the views go.
     */
    private SwipeToDeleteRecyclerViewUtil swipeToDeleteUtil;
    /**
     * The sheet's own copy of the favourites, so removing a row does not change the list the main
     * strip and the view model hold.
     */
    private final List<FavouriteResponseModel> favouritesList = new ArrayList<>();
    /**
     * Held weakly, so the sheet does not keep the map fragment alive. Every use checks get() for
     * null first.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    private FavEventCallBack favCallBackEvent;
    /**
     * True from showSheet to hideSheet. onBottomSheetStateChanged closes the sheet on a user drag
     * only while it is set.
     */
    private boolean isShowing = false;
    /**
     * Set while the sheet is hidden on purpose, so the resulting hidden state is not taken for a
     * user dismissal.
     */
    private boolean isHidingProgrammatically = false;
    /**
     * Skips the value the see-all LiveData replays on observe, which predates the refresh this
     * sheet asks for.
     */
    private boolean ignoreReplayedList = false;
    /**
     * Favourite whose removal is waiting for the server, or null.
     */
    private FavouriteResponseModel pendingRemoval;
    /**
     * Row opened in FavouriteDetailView, the one a new label belongs to; -1 when none.
     */
    private int selectedItemPosition = -1;
    /**
     * Prevents a second registration, and prevents an unregister call for a receiver that was
     * never registered, which Context.unregisterReceiver answers with IllegalArgumentException.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Runs on the main thread, because no handler is given at registration. One intent may carry
     * both extras. The label is applied to the open row at once, and the refresh replaces the
     * whole list later, when the server answers.
     */
    private final BroadcastReceiver allFavouritesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(NEW_LABEL_KEY)) {
                updateSelectedItemLabel(intent.getStringExtra(NEW_LABEL_KEY));
            }
            if (intent.hasExtra(REFRESH_RESULTS_KEY)) {
                loadFavourites();
            }
        }
    };

    /**
     * Must be set before the user can tap rows. Selection, the info sheet and the map updates
     * after a removal all do nothing without it.
     */
    public void setMapFraqment(WeakReference<PIMapViewFragment> mapRef) {
        this.mapRef = mapRef;
    }

    /**
     * Without it, tapping a saved location does nothing.
     */
    public void setFavCallBackEvent(FavEventCallBack favCallBackEvent) {
        this.favCallBackEvent = favCallBackEvent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_all_favourites_view, container, false);
        binding = ComPenguinNavUiAllFavouritesViewBinding.bind(rootView);
        return rootView;
    }

    /**
     * The order matters. The view holder must exist before the list and sheet are built.
     * initObservation must set favouriteViewModel before loadFavourites, which otherwise returns
     * without loading. showSheet needs the behaviour made by initBottomSheet.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBinding();
        initRecyclerView();
        initBottomSheet();
        initObservation();
        registerAllFavouritesReceiver();
        showSheet();
        loadFavourites();
    }

    private void initBinding() {
        viewHolder = new FavouriteViewHolder(binding);
        viewHolder.getFavouritesHeader().setText(UtilsLanguage.getStringResourceByLocale(getContext(), R.string.com_penguin_nav_ui_favorites));
        viewHolder.getCloseSheetLayout().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeSheet();
            }
        });
    }

    /**
     * The adapter is given favouritesList itself. Clearing or changing that list and then
     * notifying the adapter is how the rows change.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = viewHolder.getFavouritesRecyclerView();
        adapter = new AllFavouriteAdapter(getContext(), favouritesList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        swipeToDeleteUtil = new SwipeToDeleteRecyclerViewUtil(recyclerView, requireContext());
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a layout change. The
        // range check in removeFavourite turns that case into a no-op.
        swipeToDeleteUtil.setOnSwipedListener((swipedViewHolder, direction) -> removeFavourite(swipedViewHolder.getAdapterPosition()));
    }

    private void initBottomSheet() {
        // Passing this as the listener routes every state change to onBottomSheetStateChanged.
        bottomSheet = new AllFavouritesBottomSheetBehavior(viewHolder.getSheetBehaviour(), this);
    }

    /**
     * The view model is scoped to the hosting activity and shared with the main favourites strip,
     * so the context must be a ViewModelStoreOwner.
     */
    private void initObservation() {
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(FavouriteViewModel.class);
        // Example: if the main strip already loaded the see-all list, the LiveData holds a value,
        // and observe delivers it at once. The flag drops that value, so the answer to
        // loadFavourites below is the first list shown. When no value is held yet, nothing is
        // replayed and the flag starts false.
        ignoreReplayedList = favouriteViewModel.seeAllFavouritesLiveData.getValue() != null;
        favouriteViewModel.seeAllFavouritesLiveData.observe(getViewLifecycleOwner(), favourites -> {
            if (ignoreReplayedList) {
                ignoreReplayedList = false;
                return;
            }
            onFavouritesLoaded(favourites);
        });
        favouriteViewModel.removeFavouriteLiveData.observe(getViewLifecycleOwner(), this::onFavouriteRemoved);
    }

    /**
     * Shows the loader. onFavouritesLoaded hides it when the see-all LiveData delivers the answer.
     */
    private void loadFavourites() {
        if (favouriteViewModel == null) return;
        viewHolder.getLoader().setVisibility(View.VISIBLE);
        favouriteViewModel.loadAllFavourites();
    }

    /**
     * Replaces the sheet's copy wholesale, and a null list leaves it empty. The open-row position
     * is reset because old positions no longer name the same rows. A label that arrives later is
     * therefore dropped rather than put on another row.
     */
    private void onFavouritesLoaded(List<FavouriteResponseModel> favourites) {
        if (viewHolder == null) return;
        viewHolder.getLoader().setVisibility(View.GONE);
        favouritesList.clear();
        if (favourites != null) {
            favouritesList.addAll(favourites);
        }
        selectedItemPosition = -1;
        adapter.notifyDataSetChanged();
    }

    //------------------------------------------------------------ Removal ------------------------------------------------------------

    /**
     * Asks the server to remove the swiped favourite; the row stays swiped out, with the loader
     * shown, until the answer arrives. A swipe while another removal is waiting is undone.
     */
    private void removeFavourite(int position) {
        // Out-of-range positions, NO_POSITION included, are ignored and the row is not redrawn.
        if (position < 0 || position >= favouritesList.size()) return;
        // Only one removal may wait at a time. The answer on removeFavouriteLiveData carries just
        // a Boolean and is matched to pendingRemoval. Rebinding the row with notifyItemChanged
        // brings the swiped row back.
        if (pendingRemoval != null) {
            adapter.notifyItemChanged(position);
            return;
        }
        // The object is kept rather than its position, because the list can be reloaded while the
        // server answers. onFavouriteRemoved finds it again by identity.
        pendingRemoval = favouritesList.get(position);
        viewHolder.getLoader().setVisibility(View.VISIBLE);
        favouriteViewModel.removeFavourite(toRemoveRequest(pendingRemoval));
    }

    /**
     * A POI favourite is removed by its POI id, a saved location by its location.
     */
    private FavoriteRequestBody toRemoveRequest(FavouriteResponseModel favourite) {
        // An entry with no location is sent by POI id whatever its type. A saved location is
        // identified by its label and location, with no POI id.
        if (favourite.getType() == FavouriteType.POI || favourite.getLocation() == null) {
            return new FavoriteRequestBody(AppSharedData.userName, MUtils.getDeviceId(), favourite.getPoiId(), null, null);
        }
        return new FavoriteRequestBody(AppSharedData.userName, MUtils.getDeviceId(), null, favourite.getLabel(), favourite.getLocation());
    }

    /**
     * Result of the server removal. Values that arrive while no removal is waiting (such as the
     * one replayed on observe) are ignored.
     */
    private void onFavouriteRemoved(Boolean isRemoved) {
        // onDestroyView clears pendingRemoval, so an answer arriving after the view is gone is
        // dropped here.
        if (pendingRemoval == null || viewHolder == null) return;
        FavouriteResponseModel removedFavourite = pendingRemoval;
        // Cleared before anything else, so the next swipe is accepted whether this removal
        // succeeded or not.
        pendingRemoval = null;
        viewHolder.getLoader().setVisibility(View.GONE);

        // If the list was reloaded meanwhile, the old object is gone and position is -1. No row is
        // touched then, but on success the main strip and the map are still updated.
        int position = indexOfSame(favouritesList, removedFavourite);
        // A null answer counts as a failure.
        if (isRemoved == null || !isRemoved) {
            // The swiped row is drawn back in place.
            if (position >= 0) adapter.notifyItemChanged(position);
            return;
        }
        if (position >= 0) {
            // Rows after the removed one move up by one, so the open row's index is kept in step.
            // Example: removing row 2 while row 5 is open makes it row 4. Removing the open row
            // itself forgets it.
            adapter.removeItemByPosition(position);
            if (selectedItemPosition == position) selectedItemPosition = -1;
            else if (selectedItemPosition > position) selectedItemPosition--;
        }
        removeFromMainListAndMap(removedFavourite);
    }

    /**
     * Keeps the main strip, the POI table and the map in step with a confirmed removal.
     */
    private void removeFromMainListAndMap(FavouriteResponseModel removedFavourite) {
        // POIs are found in the main strip by POI id rather than by reference. A POI-type entry
        // with no POI id but with a location falls through to the location branch.
        if (removedFavourite.getType() == FavouriteType.POI && removedFavourite.getPoiId() != null) {
            List<FavouriteResponseModel> mainList = favouriteViewModel.getFavouritesLiveData();
            int mainIndex = -1;
            if (mainList != null) {
                for (int i = 0; i < mainList.size(); i++) {
                    if (mainList.get(i).getPoiId() != null && mainList.get(i).getPoiId().equals(removedFavourite.getPoiId())) {
                        mainIndex = i;
                        break;
                    }
                }
            }
            // When the POI is not in the main strip, neither the strip nor its map label is
            // changed.
            if (mainIndex >= 0) {
                // thenRun runs on whichever thread completes the stage, so the map update is
                // posted to the UI thread.
                favouriteViewModel.removeFavourite(mainIndex).thenRun(() -> AsyncUtils.runOnUiThread(() -> {
                    // The POI's map label goes back from the favourite label to its name.
                    if (mapRef != null && mapRef.get() != null && mapRef.get().drawingMapsHelper != null && removedFavourite.getName() != null) {
                        mapRef.get().drawingMapsHelper.updatePoiSymbol(removedFavourite.getPoiId(), UtilsLanguage.getNameAsLanguageSelected(removedFavourite.getName()));
                    }
                }));
            }
        } else if (removedFavourite.getLocation() != null) {
            // A saved location is removed from the view model by the model object itself, and its
            // marker is taken off the map at once, without waiting for the stage.
            favouriteViewModel.removeFavourite(removedFavourite);
            if (mapRef != null && mapRef.get() != null && mapRef.get().drawingMapsHelper != null) {
                mapRef.get().drawingMapsHelper.removeFavoriteLocation(removedFavourite);
            }
        }
    }

    /**
     * Compares references, not equals, so only the very object that was swiped matches, even when
     * another entry looks the same.
     */
    private static int indexOfSame(List<FavouriteResponseModel> list, FavouriteResponseModel model) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == model) return i;
        }
        return -1;
    }

    //------------------------------------------------------------ Selection ------------------------------------------------------------

    @Override
    public void onSelectFavourite(FavouriteResponseModel favouriteResponseModel, SourceSelectedFavouriteType sourcetype, int position) {
        // Without the map nothing can be opened, so the tap is ignored.
        if (favouriteResponseModel == null || mapRef == null || mapRef.get() == null) return;
        // Briefly blocks taps on the map so the tap that picked an entry does not reach it.
        mapRef.get().disableParentLayoutClick(500);
        // An entry with a positive POI id opens the POI sheet. Otherwise an entry with a location
        // goes to the host's saved-location sheet. An entry with neither, or a location with no
        // callback set, does nothing.
        if (favouriteResponseModel.getPoiId() != null && favouriteResponseModel.getPoiId() > 0) {
            mapRef.get().isFocusOnPoi = true;
            mapRef.get().onSelectPOI(favouriteResponseModel.getPoiId(), PoIViewSource.directory);
        } else if (favouriteResponseModel.getLocation() != null && favCallBackEvent != null) {
            favCallBackEvent.onSharedLocationSelected(favouriteResponseModel);
            mapRef.get().removeCampusMarker();
        }
    }

    @Override
    public void onSelectFavouriteInfo(FavouriteResponseModel favouriteResponseModel, SourceSelectedFavouriteType sourcetype, int position) {
        if (favouriteResponseModel == null || mapRef == null || mapRef.get() == null || getContext() == null) return;
        // Remembered so the label FavouriteDetailView broadcasts back lands on this row. A reload,
        // or the removal of this row, resets it to -1.
        selectedItemPosition = position;
        FavouriteDetailView favouriteDetailView = new FavouriteDetailView(requireContext(), mapRef, favouriteResponseModel,
                true, SourceSelectedFavouriteType.FAVOURITE_SHEET, null);
        favouriteDetailView.show(mapRef.get().getChildFragmentManager(), "FavouriteDetailView");
    }

    /**
     * Applies a label saved in FavouriteDetailView to the row it was opened from; an empty label
     * shows the name again.
     */
    private void updateSelectedItemLabel(String label) {
        // The range check covers a position left over from a list that has since shrunk. -1 means
        // no row is open.
        if (selectedItemPosition > -1 && selectedItemPosition < favouritesList.size()) {
            favouritesList.get(selectedItemPosition).setLabel(label);
            adapter.notifyItemChanged(selectedItemPosition);
        }
    }

    //------------------------------------------------------------ Show / hide ------------------------------------------------------------

    /**
     * Shows the sheet again, for example when going back to it from a POI opened from the list.
     */
    public void showSheet() {
        // Before onViewCreated has built the behaviour, there is nothing to show.
        if (bottomSheet == null) return;
        isShowing = true;
        // Cleared because a hide whose hidden state never arrived would leave it set and swallow
        // the next user dismissal.
        isHidingProgrammatically = false;
        // Registered only while shown, so toast events reach a visible sheet only.
        PIEventBus.getInstance().register(this);
        addTopViewPadding();
        // Rebinds every row, since toast events sent while the sheet was hidden never reached it.
        if (adapter != null) adapter.notifyDataSetChanged();
        show();
        bottomSheet.showBottomSheet();
    }

    /**
     * Hides the sheet and keeps its list, so showSheet can bring it back as it was.
     */
    public void hideSheet() {
        // Cleared first, so the hidden state that follows can never reach closeSheet, even without
        // the flag below.
        isShowing = false;
        PIEventBus.getInstance().unregister(this);
        if (bottomSheet != null) {
            // Set before the call, since the behaviour may report the new state before
            // hideBottomSheet returns.
            isHidingProgrammatically = true;
            bottomSheet.hideBottomSheet();
        }
        hide();
    }

    /**
     * Used when another sheet replaces this one; the list is kept for going back to it.
     */
    public void hideAllFavoritesSheet() {
        hideSheet();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Closes the sheet for good and returns to the sheet it was opened from.
     */
    private void closeSheet() {
        // Hidden first, so isShowing is false and the resulting hidden state does not call
        // closeSheet a second time.
        hideSheet();
        if (mapRef != null && mapRef.get() != null && mapRef.get().sheetTransitionManager != null) {
            mapRef.get().sheetTransitionManager.navigateBack();
        }
        remove();
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Only the hidden state matters. Dragging, settling and expanding are ignored.
        if (newState != BottomSheetBehavior.STATE_HIDDEN) return;
        if (isHidingProgrammatically) {
            // Used up once, so a later drag-down by the user counts as a dismissal.
            isHidingProgrammatically = false;
            return;
        }
        // Dragged down by the user: the same as the close button.
        if (isShowing) closeSheet();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(PIEventBusData<ToastStatus> toastStatus) {
        ToastStatus toast = toastStatus.getData();
        if (toast == null) return;
        // Distances are hidden while a connection toast shows, so the rows are redrawn.
        if (toast.isToastWifiConnectivity() && adapter != null)
            adapter.notifyDataSetChanged();
        // 200 px while the toast is shown, 220 px when it goes away.
        addTopPaddingToView(toast.isShown());
    }

    private void addTopViewPadding() {
        // Reads the current toast state directly, because events sent while the sheet was hidden
        // were missed. With no state stored, the no-toast padding of 220 px is used.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        addTopPaddingToView(currentShownToast != null && currentShownToast.toastStatus());
    }

    private void addTopPaddingToView(boolean visible) {
        addPaddingTop(visible ? DEFAULT_SHEET_SIZE : MIN_SHEET_SIZE);
    }

    //------------------------------------------------------------ Receiver ------------------------------------------------------------

    private void registerAllFavouritesReceiver() {
        // Registered on the context rather than tied to the fragment, so it must be unregistered
        // by hand in onDestroyView.
        Context context = getContext();
        if (context == null || isReceiverRegistered) return;
        IntentFilter filter = new IntentFilter(MConstants.FAVOURITES_ALL_RECEIVER_ACTION_KEY);
        // The broadcast comes from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Context.RECEIVER_NOT_EXPORTED exists only from API 33, hence the version check.
            // Older versions take no flag.
            context.registerReceiver(allFavouritesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(allFavouritesReceiver, filter);
        }
        isReceiverRegistered = true;
    }

    private void unregisterAllFavouritesReceiver() {
        // Does nothing when not registered or when the fragment no longer has a context.
        if (!isReceiverRegistered || getContext() == null) return;
        getContext().unregisterReceiver(allFavouritesReceiver);
        isReceiverRegistered = false;
    }

    @Override
    public void onDestroyView() {
        // The receiver and the event bus go first, so no callback reaches views that are about to
        // be dropped. pendingRemoval is cleared so a late server answer is ignored. favouritesList
        // and the adapter outlive the view.
        unregisterAllFavouritesReceiver();
        PIEventBus.getInstance().unregister(this);
        isShowing = false;
        pendingRemoval = null;
        // Swipes stop before the util is dropped, so no swipe can call removeFavourite once the
        // views are gone.
        if (swipeToDeleteUtil != null) swipeToDeleteUtil.setSwipeEnabled(false);
        swipeToDeleteUtil = null;
        bottomSheet = null;
        viewHolder = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PIEventBus.getInstance().unregister(this);
        // Drops the host callback, the activity-scoped view model and the adapter, so the
        // destroyed fragment no longer refers to them.
        favCallBackEvent = null;
        favouriteViewModel = null;
        adapter = null;
    }
}
