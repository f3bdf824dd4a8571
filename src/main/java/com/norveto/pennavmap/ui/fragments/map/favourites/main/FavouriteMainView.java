/*
 * Shows the user's favourites as a horizontal strip inside a host container and keeps the map and
 * a local database in step with them. insertTo inflates the layout, gets FavouriteViewModel from
 * the context's ViewModelStore, observes its favourites LiveData and then starts a load, and each
 * emitted list goes to updateFavourites. A non-empty list is saved to the database, drawn on the
 * map and shown in the adapter, while an empty or null list hides the container and clears the
 * database. Tapping an item either selects a POI on the map fragment or hands a location favourite
 * to the listener.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainFavouritesViewBinding;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.favourites.listeners.FavouriteLocationListener;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.adapters.FavouriteMainAdapter;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FavouriteMainView extends ConstraintLayout {

    private ComPenguinNavUiMainFavouritesViewBinding binding;
    private FavouriteLocationListener favouriteLocationListener;
    private TextView seeAllFavouritesText;
    private ConstraintLayout favouritesMainContainer;
    private RecyclerView recyclerView;
    private FavouriteMainAdapter mainFavouritesAdapter;
    /**
     * This exact list object is given to the adapter, and initRecyclerView refills it with clear
     * and addAll rather than replacing it.
     */
    private List<FavouriteResponseModel> favouritesList = new ArrayList<>();
    /**
     * Index of the last tapped item in favouritesList, or -1 before any tap; every read checks it
     * against the list size.
     */
    private int selectedItemPosition = -1;

    private FavouriteViewModel favouriteViewModel;
    /**
     * Held weakly, so get() returns null once the fragment has been collected; the redraw in
     * updateFavourites checks for that.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    private LifecycleOwner lifecycleOwner;
    private ViewGroup container;
    private View view;

    /**
     * Only stores the listener and fragment; nothing is inflated until insertTo is called, so
     * removeView must not be called before insertTo, since the views it touches are set there.
     */
    public FavouriteMainView(@NonNull Context context, FavouriteLocationListener favouriteLocationListener, PIMapViewFragment mapRef) {
        super(context);
        this.favouriteLocationListener = favouriteLocationListener;
        this.mapRef = new WeakReference<>(mapRef);
    }

    /**
     * Initializes the binding for the view with the provided {@code ComPenguinNavUiMainFavouritesViewBinding} object.
     *
     * @param binding The {@code ComPenguinNavUiMainFavouritesViewBinding} object used to bind the view.
     */
    private void initBinding(ComPenguinNavUiMainFavouritesViewBinding binding) {
        FavouriteMainViewHolder mainFavouritesViewHolder = new FavouriteMainViewHolder(binding);
        seeAllFavouritesText = mainFavouritesViewHolder.getSeeAllFavouritesText();
        favouritesMainContainer = mainFavouritesViewHolder.getFavouritesMainContainer();
        recyclerView = mainFavouritesViewHolder.getFavouritesRecyclerView();
        setUpClickListeners();
    }

    /**
     * Inserts the view into the specified container view.
     *
     * @param container The container view to insert the view into.
     */
    public void insertTo(ViewGroup container) {
        this.container = container;
        // The container stays hidden until updateFavourites receives a non-empty list.
        this.container.setVisibility(GONE);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so view is this layout itself, and it
        // is this that gets added to the container below.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_main_favourites_view, this, true);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        binding = ComPenguinNavUiMainFavouritesViewBinding.bind(view);

        initBinding(binding);
        this.container.setVisibility(GONE);
        // The context must itself be a ViewModelStoreOwner or this cast throws; the ViewModel is
        // shared with anything else using that same owner.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FavouriteViewModel.class);
        // Observation starts and stops with this owner's lifecycle, not with this view's
        // attachment.
        lifecycleOwner = findLifecycleOwner(getContext());
        initObservation();
        this.container.addView(view);
        this.container.bringChildToFront(view);

        // The load is started last, after the observer is registered and the view is in the
        // container, so its result lands in a ready UI.
        favouriteViewModel.loadAllFavourites();
    }

    private void initObservation() {
        favouriteViewModel.favouritesLiveData.observe(
                lifecycleOwner,
                this::updateFavourites);
    }

    private void updateFavourites(List<FavouriteResponseModel> favouritesList) {
        // Null and empty lists take the same path: hide the container, clear the database and
        // clear the local list.
        if (favouritesList != null && favouritesList.size() > 0) {
            // The Runnable handed to the save posts its work to the main looper, so the map redraw
            // and adapter refresh run on the UI thread whatever thread invokes it.
            favouriteViewModel.saveAllFavouritesToDb(favouritesList, new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment, or its drawing helper, may be gone by the time this
                            // runs, so the redraw is skipped rather than failing.
                            if (mapRef != null && mapRef.get() != null && mapRef.get().drawingMapsHelper != null) {
                                mapRef.get().drawingMapsHelper.drawFavoriteLocations();
                            }
                            if (mainFavouritesAdapter != null) {
                                mainFavouritesAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }).thenApplyAsync(poIsPolygonModels -> {
                // The stage's result is pushed to DrawingPoiManager as new sources in an async
                // step; the null return only completes the stage.
                DrawingPoiManager.updateSources(poIsPolygonModels);
                return null;
            });
            // The strip is refilled and shown straight away, without waiting for the save; the
            // posted Runnable refreshes the adapter again when it runs.
            initRecyclerView(favouritesList);
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
            favouriteViewModel.removeAllFavouritesFromDb();
            this.favouritesList.clear();
            updateFavouriteLabelAndIcon();
        }
    }

    private void updateFavouriteLabelAndIcon() {
        // For each favourite that has a floor, the map symbol for its POI is relabelled with
        // getFavouriteLabel.
        if (favouritesList != null) {
            for (FavouriteResponseModel favouriteResponseModel : favouritesList) {
                if (favouriteResponseModel.getFloor() != null) {
                    // Update the map symbol with the favourite's label
                    mapRef.get().drawingMapsHelper.updatePoiSymbol(favouriteResponseModel.getPoiId(), getFavouriteLabel(favouriteResponseModel));
                }
            }
        }
    }

    /**
     * Removes the view and performs necessary cleanup operations.
     */
    public void removeView() {
        // onDestroy runs first, so the listener is dropped before the view leaves the container;
        // the host container's own visibility is left as it is.
        onDestroy();
        favouritesMainContainer.setVisibility(GONE);
        container.removeView(view);
    }

    /**
     * Initializes the RecyclerView with the provided list of favourites.
     *
     * @param favouritesList The list of favourites to be displayed in the RecyclerView.
     */
    public void initRecyclerView(List<FavouriteResponseModel> favouritesList) {
        try {
            this.favouritesList.clear();
            this.favouritesList.addAll(favouritesList);
            // The adapter and layout manager are created only for the first non-empty list; later
            // lists reuse them and only trigger notifyDataSetChanged.
            if (mainFavouritesAdapter == null) {
                mainFavouritesAdapter = new FavouriteMainAdapter(getContext(), this.favouritesList,
                        (favouriteInfo, callback,
                         selectedFavouritePosition) -> {
                            selectedItemPosition = selectedFavouritePosition;
                            if (selectedItemPosition >= 0 && selectedItemPosition < this.favouritesList.size()) {
                                // A favourite with a positive POI id is treated as a POI: the map
                                // is told to focus on it and open it with the directory source.
                                // Otherwise, if it has a location, the listener gets it and the
                                // campus marker is removed.
                                if (this.favouritesList.get(selectedItemPosition).getPoiId() != null && this.favouritesList.get(selectedItemPosition).getPoiId() > 0) {
                                    // Handle the selected item
                                    if (mapRef != null) {
                                        mapRef.get().isFocusOnPoi = true;
                                        mapRef.get().onSelectPOI(this.favouritesList.get(selectedItemPosition).getPoiId(), PoIViewSource.directory);
                                    }

                                } else if (this.favouritesList.get(selectedItemPosition).getLocation() != null && favouriteLocationListener != null) {
                                    favouriteLocationListener.onFavouriteLocationSelected(this.favouritesList.get(selectedItemPosition));
                                    mapRef.get().removeCampusMarker();
                                }
                            }
                        });
                if (recyclerView != null) {
                    // Items run horizontally, in list order.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(mainFavouritesAdapter);
                }
            } else {
                mainFavouritesAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Any exception while filling the list or building the adapter is printed and not
            // rethrown, so updateFavourites still shows the container.
            ex.printStackTrace();
        }
    }

    /**
     * Sets up click listeners for the views in the favourites section.
     */
    public void setUpClickListeners() {
        seeAllFavouritesText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is null after onDestroy, so a click after teardown does nothing.
                if (favouriteLocationListener != null) {
                    favouriteLocationListener.onFavouriteSeeAllSelected();
                }
            }
        });
    }

    /**
     * Updates the label of the selected favourite item.
     *
     * @param label The new label to be assigned to the selected favourite item.
     */
    private void updateSelectedItemLabel(String label) {
        // Unset or out-of-range positions are ignored; otherwise the label is changed on that list
        // item and only its row is refreshed.
        if ((selectedItemPosition > -1) && (selectedItemPosition < favouritesList.size())) {
            favouritesList.get(selectedItemPosition).setLabel(label);
            mainFavouritesAdapter.notifyItemChanged(selectedItemPosition);
        }
    }

    /**
     * Finds the LifecycleOwner associated with the given Context.
     *
     * @param context The Context object to search for the LifecycleOwner.
     * @return The LifecycleOwner associated with the Context.
     * @throws IllegalArgumentException if a valid LifecycleOwner cannot be found.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        // Recurses through ContextWrapper base contexts, such as an Activity wrapped in a themed
        // context, until one is a LifecycleOwner.
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }

    /**
     * Returns the label of the given FavouriteResponseModel object.
     *
     * @param favouriteResponseModel The FavouriteResponseModel object representing a favorite item.
     * @return The label of the favorite item, or null if the FavouriteResponseModel object is null.
     */
    @SuppressLint("NewApi")
    private String getFavouriteLabel(FavouriteResponseModel favouriteResponseModel) {
        if (favouriteResponseModel != null) {
            // A stored label wins; otherwise the name is resolved for the selected language
            // through UtilsLanguage.
            if (favouriteResponseModel.getLabel() != null) {
                return favouriteResponseModel.getLabel();
            } else {
                return UtilsLanguage.getNameAsLanguageSelected(favouriteResponseModel.getName());
            }
        } else {
            return null;
        }
    }

    /**
     * Cleans up resources and performs necessary cleanup operations when the view is destroyed.
     */
    public void onDestroy() {
        // Clears only these two references; the click handlers check the listener for null after
        // this.
        favouriteLocationListener = null;
        binding = null;
    }
}
