/*
 * Shows a short directory of points of interest on the map screen. It is a custom ConstraintLayout
 * that attaches itself to a container the caller passes in. insertTo inflates the layout into this
 * view, gets the widgets through MainDirectoryViewHolder, finds the lifecycle owner and starts
 * observing MainDirectoryViewModel. The POI count arrives first and decides whether the list is
 * fetched or the view removes itself from the container; each fetched list then rebuilds the
 * RecyclerView adapter. Row taps and the see-all link go to the AllDirectoriesSheetDelegate passed
 * to insertTo, so insertTo must run before any of them.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.mainDirectoryView;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainDirectoryViewBinding;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.ui.fragments.map.adapters.MainDirectoryAdapter;
import com.norveto.pennavmap.ui.fragments.map.directories.DirectorySheetAdapterListener;
import com.norveto.pennavmap.ui.fragments.map.directories.directoriesView.AllDirectoriesSheetDelegate;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.List;

import penguin.com.pennav.Util.PILocationSharedData;

public class MainDirectoryView extends ConstraintLayout implements DirectorySheetAdapterListener {


    //UI
    private TextView seeAllDirectoryText;
    private RecyclerView recyclerView;

    //Bindings
    ComPenguinNavUiMainDirectoryViewBinding binding;
    /**
     * Result of inflating with attachToRoot true, which is this view itself, so it is the view
     * added to and removed from the container.
     */
    View view;
    /**
     * Parent given to insertTo; it stays null until then, and removeMainDirectoryData does nothing
     * while it is null.
     */
    ViewGroup container;

    //Adapter
    MainDirectoryAdapter mainDirectoryAdapter;

    //ViewModel
    private MainDirectoryViewModel mainDirectoryViewModel;

    private LifecycleOwner lifecycleOwner;

    /**
     * Set only by insertTo; onSelectPOI and the see-all click call it without a null check.
     */
    AllDirectoriesSheetDelegate alldirectoriesSheetDelegate;

    public MainDirectoryView(@NonNull Context context) {
        super(context);
    }

    public MainDirectoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDirectoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectPOI(int poiId, SourceSelectedPoiType sourceSelectedPoiType) {
        alldirectoriesSheetDelegate.showSelectedPoi(poiId, sourceSelectedPoiType);
    }


    public void insertTo(ViewGroup container, AllDirectoriesSheetDelegate alldirectoriesSheetDelegate) {
        this.alldirectoriesSheetDelegate = alldirectoriesSheetDelegate;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.com_penguin_nav_ui_main_directory_view, this, true);
        binding = ComPenguinNavUiMainDirectoryViewBinding.bind(view);
        // Full width, height of its content, and weight 1 when the parent is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // Widgets must be bound before observation starts, because the observers write to
        // recyclerView and seeAllDirectoryText.
        initBinding(binding);
        // Must also be resolved before initObservation, which uses this owner both to build the
        // ViewModelProvider and to observe.
        lifecycleOwner = findLifecycleOwner(getContext());

        //Viewmodel observation
        initObservation();

        //Add View in Container
        this.container.addView(view);
        // Moves the view to the last child slot, so it is drawn above its siblings.
        this.container.bringChildToFront(view);
    }


    private void initObservation() {

        // The store owner is the lifecycle owner that findLifecycleOwner unwrapped from the
        // view's context, so a themed or wrapped context still resolves to the activity.
        mainDirectoryViewModel = new ViewModelProvider((ViewModelStoreOwner) lifecycleOwner).get(MainDirectoryViewModel.class);
        // Only the count is requested here; showDirectoryView fetches the list once the count
        // shows there is something to show.
        mainDirectoryViewModel.fetchPoisSize(getContext());
        mainDirectoryViewModel.getPoisSize().observe(lifecycleOwner, this::showDirectoryView);
        mainDirectoryViewModel.getData().observe(lifecycleOwner, this::setPoiDirectoryList);
    }

    public void setPoiDirectoryList(List<POIsPolygonModel> poiList) {
        // Each emitted list gets a new adapter and layout manager instead of updating the old
        // ones; the adapter gets this view as its listener, so row taps reach onSelectPOI.
        mainDirectoryAdapter = new MainDirectoryAdapter();
        mainDirectoryAdapter.setDirectoryList(poiList, getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mainDirectoryAdapter);
    }


    /**
     * Runs for each count the ViewModel emits. With the shared display flag on, a count of 3
     * fetches the list and hides the see-all link, and a count of 12 fetches it and shows the
     * link. A count of 0, or the flag off, detaches the view instead.
     */
    private void showDirectoryView(int poiSize) {
        if (PILocationSharedData.displayDirectoryList && poiSize > 0) {
            mainDirectoryViewModel.fitchFirstFivePois(getContext());
            if (poiSize <= 5) {
                seeAllDirectoryText.setVisibility(GONE);
            } else {
                seeAllDirectoryText.setVisibility(VISIBLE);
                // Each count above 5 sets a new listener on the same text and replaces the
                // previous one.
                seeAllDirectoryText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        alldirectoriesSheetDelegate.showDirectoriesSheet();
                    }
                });
            }
        } else {
            removeMainDirectoryData();
        }
    }

    private void removeMainDirectoryData() {
        // Removing the view does not unregister the observers, so a later positive count still
        // updates the widgets but does not add the view back.
        if (container != null && view != null) {
            container.removeView(view);
        }
    }


    private void initBinding(ComPenguinNavUiMainDirectoryViewBinding binding) {

        MainDirectoryViewHolder categoryViewHolder = new MainDirectoryViewHolder(binding);
        seeAllDirectoryText = categoryViewHolder.getSeeAllDirectoryText();
        recyclerView = categoryViewHolder.getRecyclerView();
    }


    /**
     * Follows the ContextWrapper chain by base context until it reaches a LifecycleOwner. For a
     * ContextThemeWrapper around an activity that implements it, one step returns the activity. A
     * context that is neither ends the search with IllegalArgumentException.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }

}
