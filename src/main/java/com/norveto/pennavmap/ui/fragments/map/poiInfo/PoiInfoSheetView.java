/*
 * Shows the details of one point of interest in a bottom sheet fragment over the map.
 * showPoiInfoSheet attaches the sheet to the map fragment the first time it is used, through
 * setConfig. After that it either shows the sheet for the stored POI or, when a different POI
 * replaces an earlier one, reloads everything through resetData. onViewCreated builds the view
 * holder, subscribes to the view model's LiveData streams, creates the sheet behavior and
 * registers on PIEventBus. Results then come back through those observers into the view holder and
 * the PoiInfoSheetDelegates callbacks. poiId is -1 while no POI is selected, and closeSheet and
 * release tear down the marker, the bus registration, the observers and the view holder.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetPoiInfoBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours.WorkingHoursView;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;

/**
 * Implements the handler interfaces so that the view holder, the sheet behavior and the working
 * hours view can all call back into this fragment.
 */
public class PoiInfoSheetView extends PISheetFragment
    implements PoiInfoSheetViewHolder.PoiSheetEventHandler,
    BottomSheetStateChangeListener,
    WorkingHoursView.ScheduleStatusListener {

  private ComPenguinNavUiBottomSheetPoiInfoBinding binding;
  private PoiInfoSheetViewHolder viewHolder;
  private PoiInfoSheetViewModel viewModel;
  /**
   * Resolved from the context, not from the fragment's view lifecycle, so observers attached to it
   * stay until removeSheet removes them explicitly.
   */
  private LifecycleOwner lifecycleOwner;
  private FavouriteViewModel favouriteViewModel;
  private PoiInfoSheetDelegates poiInfoSheetDelegates;
  private PoIViewSource poIViewSource;
  /**
   * Created in initBehavior during onViewCreated, and null before that runs.
   */
  private PoiSheetBehavior mBehavior;
  /**
   * -1 means no POI is selected; direction, share and no-location navigation do nothing while it
   * holds -1.
   */
  private int poiId = -1;

  /**
   * Set true by setConfig and reset to false by onCloseSelected and release, so the next
   * showPoiInfoSheet configures and attaches the sheet again.
   */
  public boolean isInserted() {
    return isInserted;
  }

  //region children
  public static final int DEFAULT_SHEET_SIZE = 220 ;
  public static final int MIN_SHEET_SIZE = 95 ;

  private boolean isInserted = false;

  /**
   * Compared by id against the POI's floor in selectedPoiVisibility to decide whether the selected
   * marker is drawn.
   */
  private Floor currentActiveFloor = null ;

  public void setCurrentActiveFloor(Floor currentActiveFloor) {
    this.currentActiveFloor = currentActiveFloor;
  }



  //endregion children

  //region ################# Overrides


  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout is inflated without attaching to the container, because the fragment framework
    // adds the returned view itself.
    View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_poi_info, container, false);
    binding = ComPenguinNavUiBottomSheetPoiInfoBinding.bind(rootView);
    // Walks the context's wrapper chain until it reaches a LifecycleOwner. It throws
    // IllegalArgumentException if the context has none, including when the context is null.
    lifecycleOwner = findLifecycleOwner(getContext());
    return rootView;
  }

  /**
   * The order matters: the view holder must exist before the behavior reads its sheet and
   * indicator, and setBasicPoiInfo and setPoiFloor return early unless both the view model and the
   * view holder are set.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initBinding();

    initBinding();

    initObservation();

    initBehavior();// should be after binding initialization

    setBasicPoiInfo();

    setPoiFloor();
    //register the click listeners
    viewHolder.setUpClickListeners();

    viewHolder.setupScrollBehavior();

    setSheetSize();

    // Registers only after every member the subscribers use is built. The registration is undone
    // in onDestroyView, hideSheet and removeSheet, and done again in showSheet.
    PIEventBus.getInstance().register(this);
  }

  @Override public void onDestroyView() {
    PIEventBus.getInstance().unregister(this);
    super.onDestroyView();
  }

  /**
   * Changes the coordinator's maximum size only when a toast is recorded as currently shown; with
   * no recorded toast, or a hidden one, the size is left as it is.
   */
  private void setSheetSize() {
    if (binding != null){
      ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats() ;
        if (currentShownToast != null){
          if (currentShownToast.isShown()){
            MUtils.setMaxSheetSize(binding.mainPoiBottomSheetCoordinator, currentShownToast.isShown());
          }
        }
    }
  }

  @Override
  public void config(Activity activity, FragmentManager fragmentManager) {
    super.config(activity, fragmentManager);
  }

  /**
   * Marks the sheet as inserted, enables interaction with the map under the overlay and drops the
   * default padding. It then configures with the map's activity and child fragment manager, and
   * attaches in FULL mode to the map root's id only when the map binding and its root exist.
   */
  public void setConfig(PIMapViewFragment mapFragment){
    isInserted = true;
    setEnableOverlayInteractions(true);
    setWithAddDeafultPadding(false);
    config(mapFragment.requireActivity(), mapFragment.getChildFragmentManager());
    if (mapFragment.fragmentMapBinding != null) {
      if (mapFragment.fragmentMapBinding.getRoot() != null) {
        setup(mapFragment.fragmentMapBinding.getRoot().getId(), Behaviour.FULL);
      }
    }
  }

  public void setPoiInfoSheetDelegates(PoiInfoSheetDelegates poiInfoSheetDelegates)
  {
    this.poiInfoSheetDelegates = poiInfoSheetDelegates;
  }

  /**
   * Example: if the previous poiId was 12 and 40 is requested, isNewPoiData is true and resetData
   * runs. If the previous value was -1 (first show, or after a close) or the same 12, setData runs
   * instead.
   */
  public void showPoiInfoSheet(PIMapViewFragment mapFragment , int poiId, PoIViewSource poIViewSource) {

    boolean isNewPoiData = (this.poiId != -1 && (this.poiId != poiId)) ;

    // Records the move into the POI sheet only when coming from a different sheet, so repeated POI
    // selections do not stack duplicate history entries.
    if (SheetTransitionManager.getInstance().getCurrentSheet() !=SourceSelectedPoiType.POI_SHEET){
      SheetTransitionManager.getInstance().addToHistory(SheetTransitionManager.getInstance().getCurrentSheet(), SourceSelectedPoiType.POI_SHEET);
    }


      if (!isInserted){
        setConfig(mapFragment);
      }

      if (isNewPoiData){
        resetData(poiId, poIViewSource);
      }else {
        setData(poiId, poIViewSource);
      }



  }


  /**
   * Stores the id and source, then shows the sheet 300 ms later on the looper of the calling
   * thread. It starts no fetch itself; the first fetch comes from initObservation, which uses
   * whatever poiId is stored when the view is created.
   */
  public  void setData(int poiId, PoIViewSource poIViewSource){
    this.poiId = poiId;
    this.poIViewSource = poIViewSource;
    new Handler().postDelayed(() -> {
        mBehavior.showBottomSheet();
    }, 300);
    DrawingPoiManager.drawSelectedPOI(poiId, false);

  }

  /**
   * Reloads everything for a new POI while the view already exists: polygon, basic info, floor and
   * full info. showSheet then re-registers on the bus and redraws the marker according to the new
   * floor.
   */
  public  void resetData(int poiId, PoIViewSource poIViewSource){
    this.poiId = poiId;
    this.poIViewSource = poIViewSource;
    viewModel.getLocalPoiDataPolygon(poiId);
    setBasicPoiInfo();
    setPoiFloor();
    viewModel.getPoiInfo(getContext(), poiId, false, poIViewSource);
    showSheet();
  }



  //endregion ################# Overrides

  //region ################# Init

  private void initBinding() {
    // Passes this fragment to the holder as its event handler, so button taps arrive at the
    // callback methods below.
    viewHolder = new PoiInfoSheetViewHolder(binding, getContext());
    viewHolder.setData(this);
  }

  /**
   * should be called after initializing the sheet view holder
   */
  private void initBehavior() {
    // This fragment is given as the listener, so state changes reach onBottomSheetStateChanged and
    // slides reach onBottomSheetSlide.
    mBehavior = new PoiSheetBehavior(this, viewHolder.getMainSheetBehavior(), viewHolder.getIndicatorContainer(), getContext());
  }

  /**
   * to enable and disable scrolling
   * @param enable to enable or disable
   */
  public void enableScrolling(boolean enable){
    // Calls made before onViewCreated or after teardown are ignored.
    if (viewHolder != null){
      viewHolder.enableScrolling(enable);
    }
  }

  /** should be called after ["initialization of binding"]
   *
   */
  private void initObservation() {

    // Both view models are scoped to the context cast to ViewModelStoreOwner, so the same
    // instances are shared with other users of that owner. A context that is not a store owner
    // makes the cast throw ClassCastException.
    if (getContext() != null) {
      favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FavouriteViewModel.class);

      viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(PoiInfoSheetViewModel.class);

      viewModel.getData().observe(lifecycleOwner, (o) -> {
        onDataFetch(o);
      });

      // Starts the full info request for the current poiId and source; its result arrives through
      // the getData observer above, which calls onDataFetch.
      viewModel.getPoiInfo(getContext(), poiId, false, poIViewSource);

      viewModel.getPoiDataMutableLiveData().observe(lifecycleOwner, (poiData) -> {
        setDistance(poiData);
      });

      viewModel.getFavoritesPoiStatus().observe(lifecycleOwner, favoriteStatus -> {
        isPoiFavouriteAdded(favoriteStatus);
      });

      viewModel.getFavoritesPoiRemoved().observe(lifecycleOwner, favoriteStatus -> {
        isPoiFavouriteRemoved(favoriteStatus);
      });

      // An ERROR loading state switches the sheet to locally stored data.
      viewModel.getLoadingState().observe(lifecycleOwner, loadingState -> onFetchPoiInfoFailed(loadingState));

      viewModel.getLocalPoiDataPolygon(poiId);
    }
  }
  //endregion ############################

  //region ############################ ListenTo


    private void onDataFetch(PoiData o) {
      // The view holder is updated only for non-null data, but the delegates are told about every
      // value, null included.
      if (o != null && viewHolder != null) {
        viewHolder.setPoiInfo(o, this);
      }
      if (poiInfoSheetDelegates != null) {
        poiInfoSheetDelegates.onPOiDataFetch(o);
      }
    }

    /**
     * getLocalData completes asynchronously, so the result is posted to the main looper before any
     * view is touched. The delegates are told that live data failed, and then the holder shows the
     * local data. exceptionally prints the error and returns null so the chain still completes.
     */
    private void onFetchPoiInfoFailed(BaseViewModel.LoadingState o) {
      if (o == BaseViewModel.LoadingState.ERROR) {

        //fetch data from local data
        if (viewModel != null) {
          viewModel.getLocalData(poiId, getContext())
              .thenAccept((poiData) -> {
                try {
                  new Handler(Looper.getMainLooper())
                      .post(() -> {
                        {
                          if (poiInfoSheetDelegates != null) {
                            poiInfoSheetDelegates.onLiveDataFailed();
                          }
                          if (viewHolder != null){
                            viewHolder.handleLocalData(poiData , getContext());
                          }
                        }
                      });
                }catch (Exception e){
                  e.printStackTrace(System.err);
                }
              })
              .exceptionally((e) -> {
                //handle exception if any
                e.printStackTrace(System.err);
                return null;
              });
        }
      }
    }

    private void setDistance(PoiData poiData) {
      // Only non-null data is forwarded, because the distance text is read from it.
      if (poiData != null) {
        viewHolder.setDistance(poiData);
      }
    }

  //endregion ############################

  //region ############################ In-Fra

  private LifecycleOwner findLifecycleOwner(Context context) {
    // Example: a ContextThemeWrapper around an activity is not a LifecycleOwner itself, so its
    // base context is checked next and the activity is returned.
    if (context instanceof LifecycleOwner) {
      return (LifecycleOwner) context;
    } else if (context instanceof ContextWrapper) {
      Context baseContext = ((ContextWrapper) context).getBaseContext();
      return findLifecycleOwner(baseContext);
    } else {
      throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }
  }

  //endregion ############################

  //region ############################ Lifecycle handler

  public void hideSheet() {
    // Hiding also clears the destination marker and stops bus events, so a hidden sheet no longer
    // reacts to location, connection or toast changes.
    if (mBehavior != null) {
      mBehavior.hideBottomSheet();
    }

    //remove any visibility
    DrawingPoiManager.removeDestinationMarker();
    PIEventBus.getInstance().unregister(this);
  }

   public void showSheet() {
    if (mBehavior != null) {
      mBehavior.showBottomSheet();
    }

    // Redraws the marker for the shown POI and then resumes bus events that hideSheet stopped.
    selectedPoiVisibility();
     PIEventBus.getInstance().register(this);
  }

  /**
   * Example: with active floor 3, a POI on floor 3 is drawn. A POI on floor 5 is drawn only if
   * floor 5 is default and not underground; otherwise nothing is drawn and any current marker
   * stays. If the floor id is not found in PIDBManager, it returns without changes. If the data or
   * its floor is missing, the marker is removed.
   */
  public void selectedPoiVisibility() {
    // Check for nullability of PoiData and its Floor
    if (checkPoiFloorNullability()) {
      Floor poiFloor = PIDBManager.getFloorByID(viewModel.getData().getValue().getFloor().getId());
      if (poiFloor == null) {
        return;
      }
      // Check if the floor isDefault is true and isUnderground is false, or if the POI is on the current floor
      if (currentActiveFloor.id == poiFloor.id || (poiFloor.isDefault && !poiFloor.isUnderground)) {
        DrawingPoiManager.drawSelectedPOI(poiId, false);
      }
    } else {
      // If checkPoiFloorNullability is false, remove the destination marker for the POI
      DrawingPoiManager.removeDestinationMarker();
    }
  }



  /**
   * Teardown runs in a fixed order: stop bus events, remove every observer from the same owner
   * they were added with, and cancel the pending request. Only then are the view models, owner,
   * view holder and delegates dropped, and destroy runs last.
   */
  private void removeSheet() {
    PIEventBus.getInstance().unregister(this);
    if (viewModel !=null){
      viewModel.getData().removeObservers(lifecycleOwner);
      viewModel.getPoiDataMutableLiveData().removeObservers(lifecycleOwner);
      viewModel.getFavoritesPoiStatus().removeObservers(lifecycleOwner);
      viewModel.getFavoritesPoiRemoved().removeObservers(lifecycleOwner);
      viewModel.getLoadingState().removeObservers(lifecycleOwner);
      viewModel.cancelRequest();
      viewModel = null ;
    }

    if (favouriteViewModel != null){
      favouriteViewModel = null ;
    }

    lifecycleOwner = null ;

    if (viewHolder != null){
      viewHolder.release();
      viewHolder = null ;
    }

    poiInfoSheetDelegates = null ;
    destroy();
  }
  @Override public void onCloseSelected() {
    // The selection and the inserted flag are cleared before navigating back, so the next
    // showPoiInfoSheet starts as a first show and configures the sheet again.
    this.poiId = -1 ;
    this.poIViewSource = null ;
    isInserted = false;
    SheetTransitionManager.getInstance().navigateBack() ;
    closeSheet();
  }

  /**
   * Notifies the delegates before removeSheet clears them; calling onClose after teardown would
   * find them null.
   */
  public void closeSheet() {
    DrawingPoiManager.removeDestinationMarker();
    DrawingPoiManager.setSelectedPOI(null);
    if (poiInfoSheetDelegates != null) {
      poiInfoSheetDelegates.onClose();
    }
    hideSheet();
    removeSheet();
  }

  /**
   * Resets the same state as onCloseSelected but does not move back in the sheet history.
   */
  public void release() {
    poiId = -1;
    poIViewSource = null;
    isInserted = false;
    viewHolder = null;
    DrawingPoiManager.removeDestinationMarker();
    DrawingPoiManager.setSelectedPOI(null);
    hideSheet();
    removeSheet();
  }

  //endregion ############################

  //region  ############################ Internal actions

  private boolean checkPoiDataNullability() {
    // Returns true only when the view model, its LiveData and the current value are all non-null.
    if (viewModel == null || viewModel.getData() == null || viewModel.getData().getValue() == null) {
      return false;
    }
    return true;
  }

  private boolean checkPoiDataNameNullability() {
    // Same chain as checkPoiDataNullability, and additionally the name must be non-null.
    if (viewModel == null || viewModel.getData() == null || viewModel.getData().getValue() == null || viewModel.getData().getValue().getName() == null) {
      return false;
    }
    return true;
  }

  private boolean checkPoiFloorNullability() {
    // Same chain, and additionally the POI's floor must be non-null; selectedPoiVisibility relies
    // on this before reading the floor id.
    if (viewModel == null || viewModel.getData() == null || viewModel.getData().getValue() == null || viewModel.getData().getValue().getFloor() == null) {
      return false;
    }
    return true;
  }

  private boolean isPoiFavorite(){
    // False when the data is unavailable as well as when the POI is simply not a favourite.
    if (viewModel == null || viewModel.getData() == null || viewModel.getData().getValue() == null || !viewModel.getData().getValue().isFavorite()) {
      return false;
    }
    return true;
  }

  //endregion ############################

  //region ############################ Callbacks

  @Override public void onDirectionSelected() {
    // Forwarded only when a POI is selected and a delegate is set; otherwise the tap does nothing.
    if (poiInfoSheetDelegates != null && poiId != -1) {
      poiInfoSheetDelegates.onDirectionClicked(poiId);
    }
  }

  @Override public void navigateNoUserLocation() {
    if (poiId != -1){
      // Hands the POI to the no-location helper as a PoI destination and opens the station search
      // sheet instead of routing from the user's position.
      NavigationNoLocationHelper.getInstance().setPoiDestinationStationInfo(poiId, NavigationType.PoI);
      NavigationNoLocationHelper.getInstance().showSearchStationSheet();
    }
  }

  @Override public void onFavoritesItemClicked() {
    if (checkPoiDataNullability() && getContext() != null) {
      // Passes the current favourite flag. The outcome comes back through the favourite status
      // observers into isPoiFavouriteAdded or isPoiFavouriteRemoved.
      viewModel.updateFavoriteStatus(getContext(), viewModel.getData().getValue().isFavorite());
    }
  }

  @Override public void onPopUpCardClicked() {
    if (viewHolder != null) {
      // The favourite flag decides the pop-up card's contents; false is used when no data is
      // loaded yet.
      viewHolder.openPopUpCard(isPoiFavorite());
    }
  }

  @Override public void onShareButtonClicked() {
    // Sharing does nothing unless HashingHelper reports a URL. The name falls back to an empty
    // string when the data or its name is missing.
    if (HashingHelper.getInstance().isUrlExist()) {
      String name = checkPoiDataNameNullability() ? UtilsLanguage.getNameAsLanguageSelected(viewModel.getData().getValue().getName()) : "";
      if (poiId != -1){
        SharePoiModel sharePoiModel = new SharePoiModel.Builder()
                .poiId(poiId)
                .openSharedType(OpenSharedType.POI)
                .build();
        String hashedUrl = sharePoiModel.getHashedUrl();
        if (getContext() != null) {
          SharedLocationManager.getInstance()
                  .generateSharedLink(hashedUrl, name, getContext(), new SharedLinkGenerator.SharedLinkStatus() {
                    @Override
                    public void onSuccess() {

                      // After a link is created, the info is fetched again with the deepLink
                      // source.
                      viewModel.getPoiInfo(getContext(), poiId, false, PoIViewSource.deepLink);
                    }

                    @Override
                    public void onFailure() {
                      if (viewHolder !=null){
                        // A failed link generation switches the sheet to offline mode.
                        viewHolder.offLineMode();
                      }
                    }
                  });
        } else {
          AppLogger.log("SharedLink", "Context is null. Cannot generate shared link.");
        }
      }
    }
  }


  /**
   * The link is trimmed before parsing. Any exception, such as a null link or no activity able to
   * handle ACTION_VIEW, is caught and printed instead of crashing.
   */
  @Override public void onWebButtonClicked() {
    if (getContext() != null && checkPoiDataNullability()) {
      try {
        String website = viewModel.getData().getValue().getLink().trim();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(website));
        getContext().startActivity(browserIntent);
      } catch (Exception e) {
        e.printStackTrace(System.err);
      }
    }
  }

  @Override public void onMailButtonClicked() {
    if (getContext() != null && checkPoiDataNullability()) {
      try {
        String email = viewModel.getData().getValue().getEmail().trim();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A mailto URI with ACTION_SENDTO limits the choices to mail apps, and the chooser is
        // titled with the app name.
        intent.setData(Uri.parse("mailto:" + email));
        getContext().startActivity(Intent.createChooser(intent, getContext().getResources().getString(R.string.app_name)));
      } catch (Exception e) {
        e.printStackTrace(System.err);
      }
    }
  }

  @Override public void onCallButtonClicked() {
    if (getContext() != null && checkPoiDataNullability()) {
      try {
        String phone = viewModel.getData().getValue().getPhone().trim();
        // ACTION_DIAL opens the dialer with the number filled in and places no call. Uri.fromParts
        // encodes the number as the scheme-specific part.
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        getContext().startActivity(call);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads the current state from mBehavior instead of newState. Expanded enables inner scrolling,
   * half-expanded disables it, and every other state leaves scrolling as it was.
   */
  @Override public void onBottomSheetStateChanged(int newState) {
    //enable and disable scrolling
    if ((mBehavior.getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED)) {
      enableScrolling(true);
    } else if (mBehavior.getBottomSheetState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
      enableScrolling(false);
    }
  }

  @Override
  public void onBottomSheetSlide(int offset) {
    if (poiInfoSheetDelegates != null){
      // Slide offsets go to the host only while a delegate is set.
      poiInfoSheetDelegates.onBottomSheetSlide(offset);
    }
  }

  @Override
  public void currentScheduleStatus(ScheduleClosesStatus scheduleOpenStatus) {
    if (viewHolder != null){
      // Forwards the working hours view's open or closed status to the holder's display.
      viewHolder.currentScheduleStatus(scheduleOpenStatus);
    }
  }

  //endregion ############################

  //region ############################ Interface
  public interface PoiInfoSheetDelegates {
    /**
     * Called from closeSheet before teardown, while the delegates are still set.
     */
    void onClose();

    void onDirectionClicked(int poiId);

    /**
     * Receives the POI's floor from setPoiFloor on the main thread, and only when the floor lookup
     * returns non-null.
     */
    void setPoiFloor(Floor floor);

    void onBottomSheetSlide(int offset);

    /**
     * May receive null, because onDataFetch forwards every LiveData value.
     */
    void onPOiDataFetch(PoiData poiData);

    /**
     * Called on the main thread just before the holder shows local data in place of the failed
     * live fetch.
     */
    void onLiveDataFailed();

    /**
     * Called when basic info shows a favourite POI, and after a favourite is added or removed,
     * with the name in the selected language in the latter case.
     */
    void updatePoiSymbol(int poiId, String poiName);
  }

  //endregion ############################

  public void updateDistance() {
    // Refetches the full info with the unknown source; the distance reaches the holder through the
    // getPoiDataMutableLiveData observer.
    viewModel.getPoiInfo(getContext(), poiId, false , PoIViewSource.unknown);

  }

  /**
   * true means the POI became a favourite: the flag and UI update, the POI is added to the
   * favourites store, and only after that completes is the icon redrawn and the broadcast sent.
   * false only updates the flag and UI.
   */
  public void isPoiFavouriteAdded(Boolean aFavouritePoiStatus) {
    if (aFavouritePoiStatus != null && checkPoiDataNullability()) {
      viewModel.getData().getValue().setFavorite(aFavouritePoiStatus);
      //Notify the ui
      viewHolder.updateFavouriteState(aFavouritePoiStatus);
      if (aFavouritePoiStatus) {
        favouriteViewModel.addFavourite(viewModel.getData().getValue())
            .thenRun(() -> {
              //redraw poi icon
              callPoiManagerToRedrawPoiIcon();
              sendBroadcastToAllFavourite(aFavouritePoiStatus);
            });
      }
    }
  }

  public void setBasicPoiInfo()
  {
    if(viewModel != null && viewHolder != null && getContext() != null)
    {
      // The POI's full info can come before this local lookup; showBasicInfo clears the sheet, so
      // a full answer that came meanwhile is shown again after it.
      PoiData answerBefore = viewModel.getData().getValue();
      // The future may complete off the main thread, so the result is posted to the main looper
      // before touching views or delegates.
      viewModel.getBasicPoiInfo(poiId, getContext()).thenAccept(poiData -> {
        try {
          new Handler(Looper.getMainLooper()).post(() -> {
            {
              if (poiInfoSheetDelegates != null){
                // The map symbol is refreshed only when the basic polygon model is marked as
                // favourite.
                if (poiData.getPoIsPolygonModel().isFavourite()){
                  poiInfoSheetDelegates.updatePoiSymbol(poiData.getPoIsPolygonModel().getId(),poiData.getPoiName());
                }
              }
              if (viewHolder != null) {
               viewHolder.showBasicInfo(poiData.getPoIsPolygonModel(),poiData.getCategoryName());
               PoiData answer = viewModel.getData().getValue();
               // The reference comparison detects data that arrived after answerBefore was read.
               // Example: answerBefore holds POI 12's object and POI 40's data arrives while poiId
               // is 40, so it is shown again. A value whose id is not poiId is skipped, so an
               // earlier POI's data never overwrites the sheet.
               if (answer != answerBefore && answer != null && answer.getId() == poiId) viewHolder.setPoiInfo(answer, this);
              }
            }
          });
        }catch (Exception e){
          e.printStackTrace(System.err);
        }
      }).exceptionally((e) -> {
        //handle exception if any
        e.printStackTrace(System.err);
        return null;
      });
    }
  }

  public void setPoiFloor()
  {
    if(viewModel != null && viewHolder != null && getContext() != null)
    {
      // A null floor is ignored; a found floor is posted to the main looper before reaching the
      // delegates.
      viewModel.getPoIFloor(poiId, getContext()).thenAccept(floor -> {
          try {
            if (floor !=null){
            new Handler(Looper.getMainLooper()).post(() -> {
              {
                if (poiInfoSheetDelegates != null){
                  poiInfoSheetDelegates.setPoiFloor(floor);
                }
              }
            });
            }
          }catch (Exception e){
            e.printStackTrace();
          }
        }).exceptionally(e -> {
                e.printStackTrace();
                return null;
            });
        }
    }



  /**
   * Here true means the removal happened, so the stored flag and the UI become false. Example:
   * true leads to setFavorite(false) and a removal from the store, then the redraw and a broadcast
   * carrying false. false sets the flag and UI back to favourite without touching the store.
   */
  public void isPoiFavouriteRemoved(Boolean aFavouritePoiStatus) {
    if (aFavouritePoiStatus != null && checkPoiDataNullability()) {
      viewModel.getData().getValue().setFavorite(!aFavouritePoiStatus);
      //Notify the ui
      if (viewHolder != null) {
        viewHolder.updateFavouriteState(!aFavouritePoiStatus);
      }
      if (aFavouritePoiStatus) {
        favouriteViewModel.removeFavourite(viewModel.getData().getValue())
            .thenRun(() -> {
              //redraw poi icon
              callPoiManagerToRedrawPoiIcon();
              sendBroadcastToAllFavourite(!aFavouritePoiStatus);
            });
      }
    }
  }

  /**
   * Sends the id and the name in the selected language so the host can redraw the map icon for the
   * new favourite state.
   */
  private void callPoiManagerToRedrawPoiIcon() {
    if (getContext() != null && checkPoiDataNullability()) {
      poiInfoSheetDelegates.updatePoiSymbol(viewModel.getData().getValue().getId(), UtilsLanguage.getNameAsLanguageSelected(viewModel.getData().getValue().getName()));
    }
  }

  private void sendBroadcastToAllFavourite(boolean aFavouritePoiStatus) {
    // A broadcast carrying the new favourite state under the ALL_FAVOURITE_REFRESH_RESULTS_KEY
    // extra; nothing is sent without a context.
    Intent intent = new Intent("com.penguin.nav.ui.all.favourite");
    intent.putExtra("ALL_FAVOURITE_REFRESH_RESULTS_KEY", aFavouritePoiStatus);
    if (getContext() != null) {
      getContext().sendBroadcast(intent);
    }
  }

  /**
   * Every location event with non-null data triggers a distance refresh.
   */
  @PISubscribe(threadMode = PIThreadMode.MAIN)
  public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> event) {
    PiLocationFoundEvent piPostEventSource = event.getData();
    if (piPostEventSource instanceof PiLocationFoundEvent) {
      updateDistance();
    }
  }

  @PISubscribe(threadMode = PIThreadMode.MAIN)
  public void onConnectionStatusChanged(PiConnectionStateEvent event) {
    if (event instanceof PiConnectionStateEvent) {
      // Reconnecting refetches the info, and disconnecting switches the holder to offline mode;
      // any other status is ignored.
      switch (event.getConnectionStatus()) {

        case CONNECTED:
          if (viewModel != null){
            viewModel.getPoiInfo(getContext(), poiId, false, PoIViewSource.unknown);
          }
          break;

        case DISCONNECTED:
          if (viewHolder != null) {
            viewHolder.offLineMode();
          }
          break;

      }
    }
  }

  @PISubscribe(threadMode = PIThreadMode.MAIN)
  public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
    PiPostEventSource piPostEventSource = event.getData();
      if (PiPostEventSource.POI.equals(piPostEventSource)) {
          onDirectionSelected();
      }
  }

  @PISubscribe(threadMode = PIThreadMode.MAIN)
  public void onMessageEvent(ToastStatus event) {


      // Records the toast state first, so that setSheetSize reads the latest state the next time
      // the view is created.
      ToastsMsgStatus.setCurrentStatus(event.getToastType(),event.isShown());
      // Toasts about Wi-Fi connectivity leave the distance display alone. Other toasts hide or
      // show it according to checkToastStatus, and the distance is refetched once such a toast is
      // no longer shown.
      if (!event.isToastWifiConnectivity()) {
          viewHolder.hideDistanceInformation(event.checkToastStatus());
          if (!event.isShown()) {
            updateDistance();
          }
      }

    //update sheet max size
    MUtils.setMaxSheetSize(binding.mainPoiBottomSheetCoordinator, event.isShown());
  }



}
