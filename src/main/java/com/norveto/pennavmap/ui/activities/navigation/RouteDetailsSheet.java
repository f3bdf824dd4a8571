/*
 * Shows a route's stations in a bottom sheet fragment and closes when Done is tapped. config
 * copies the stops and must run before the view is built, because initViews hands stopsModels to
 * the adapter. While registered, the sheet listens on the event bus for ToastStatus changes and
 * uses a larger top padding while a toast is shown. Closing notifies the listener given to
 * setListener.
 */
package com.norveto.pennavmap.ui.activities.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiRouteDetailsSheetListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.intructionsList.RouteDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailsSheet extends PISheetFragment {

    public interface EventsActionListener {
        void onSheetClosed();
    }

    public static final String TAG = "RouteDetailsSheet";

    private EventsActionListener listener;

    /**
     * config appends to this list and nothing clears it, so calling config twice lists the stops
     * twice.
     */
    ArrayList<StationModel> stopsModels = new ArrayList<>();

    Context mContext;

    View rootView;

    TextView doneBtn;

    TextView title;

    RouteDetailsAdapter adapter;
    ComPenguinNavUiRouteDetailsSheetListBinding binding;

    /**
     * A null stop list is ignored, and the sheet keeps whatever stops it already had.
     */
    public void config(PenguinNavigationActivity navigationActivity, List<StationModel> stops) {
        super.config(navigationActivity, navigationActivity.getSupportFragmentManager());
        if (stops != null) {
            this.stopsModels.addAll(stops);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_penguin_nav_ui_route_details_sheet_list, container, false);
        binding = ComPenguinNavUiRouteDetailsSheetListBinding.bind(rootView);
        mContext = requireContext();
        rootView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.com_penguin_nav_ui_top_rounded17));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = requireContext();
        initViews();
    }

    /**
     * Returns this so the call can be chained. Set it before Done is tapped, because the click
     * handler calls the listener with no null check.
     */
    public RouteDetailsSheet setListener(EventsActionListener eventListener) {
        this.listener = eventListener;
        return this;
    }

    private void initViews() {
        try {
            // Registered on every initViews; unregistered by the Done button and when the view is
            // destroyed.
            PIEventBus.getInstance().register(this);
            // Covers a toast already on screen when the sheet opens, before any ToastStatus event
            // arrives.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.isShown()) {
                addTopPaddingToView(currentShownToast.isShown());
            }
            binding.layoutDirectionsList.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            binding.bottomBorder.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            title = binding.comPenguinNavUiTextview2;
            doneBtn = binding.comPenguinNavUiButtonDone;
            title.setTextColor(Theme.mainTextColor.getvalue());
            doneBtn.setTextColor(Theme.poiCtaColor.getvalue());
            doneBtn.setText(mContext.getString(R.string.com_penguin_nav_ui_done));

            // Must follow the assignments of title and doneBtn above, since applyFont styles both
            // views.
            applyFont();
            doneBtn.setOnClickListener(v -> {
                // Unregisters before the listener runs and the sheet is removed, so toast events
                // stop reaching the sheet while it closes.
                PIEventBus.getInstance().unregister(this);
                listener.onSheetClosed();
                remove();
            });
            // The adapter and recycler are set up only on an initViews call that finds no adapter
            // yet.
            if (adapter == null) {
                adapter = new RouteDetailsAdapter(mContext, stopsModels);
                binding.comPenguinNavUiRouteDetailsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                binding.comPenguinNavUiRouteDetailsRecycler.setNestedScrollingEnabled(true);
                binding.comPenguinNavUiRouteDetailsRecycler.setAdapter(adapter);
            }
        } catch (Exception ex) {
            // Any failure above is only logged, and the remaining steps of initViews are left
            // undone.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        PIEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    public void applyFont() {
        FontUI.setFontStyle(FontUI.H3.get(), title);
        FontUI.setFontStyle(FontUI.BUTTON2.get(), doneBtn);
    }

    /**
     * The event bus calls this with each posted ToastStatus while the sheet is registered; the
     * threadMode requests the main thread.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        addTopPaddingToView(event.isShown());
    }

    /**
     * True gives 250 and false gives 100, passed unchanged to addPaddingTop; initViews only calls
     * it with true, so the 100 case comes from events.
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int actionBarHeight;
        if (isServiceOff) {
            actionBarHeight = 250;
        } else {
            actionBarHeight = 100;
        }
        addPaddingTop(actionBarHeight);
    }
}
