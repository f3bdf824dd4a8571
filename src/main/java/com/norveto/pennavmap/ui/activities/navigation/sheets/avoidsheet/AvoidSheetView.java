/*
 * Shows the route avoid options as a bottom sheet that only its Cancel and Apply buttons close.
 * Two fixed switch rows, outdoor and indoor, are restored from saved preferences, and a
 * RecyclerView backed by AvoidNavigationAdapter lists the per-type options. Apply saves the
 * adapter's model flags together with the two switch states through AvoidManager, then notifies
 * the EventListener and dismisses; Cancel only notifies and dismisses. The listener must be set
 * through setEventListener before either button is pressed, since both handlers call it without a
 * null check.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAvoidSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.models.AvoidModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.List;

import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.PILocationManager;

public class AvoidSheetView extends BottomSheetDialogFragment {
    public static final String TAG = "AvoidSheetView";
    View view;
    BottomSheetBehavior bottomSheetBehaviorDirection;
    private TextView applyAvoidBtn;
    private TextView cancelAvoidBtn;
    private TextView title;
    RecyclerView avoidRecyclerView;

    AvoidNavigationAdapter avoidNavigationAdapter;
    AvoidView outDoorAvoidViewItem;
    AvoidView indDoorAvoidViewItem;

    private ComPenguinNavUiAvoidSheetBinding binding;
    private EventListener mEventListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet frame only exists once the dialog is shown, so its padding, automatic peek
        // height, fit-to-content sizing and rounded background are set in the show listener.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // R here is the Material library's class, which is why the app's own resources are
            // written with their full package name.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setPadding(0, 0, 0, 0);
                // set peek height
                bottomSheetBehaviorDirection = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehaviorDirection.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
                bottomSheetBehaviorDirection.setFitToContents(true);
                bottomSheet.setBackground(ContextCompat.getDrawable(requireContext(), com.norveto.pennavmap.R.drawable.com_penguin_nav_ui_top_rounded17));
                // Not cancelable, so a back press or an outside touch does not dismiss the sheet;
                // onCreateView sets this as well.
                setCancelable(false);
            }
        });
        return dialog;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(com.norveto.pennavmap.R.layout.com_penguin_nav_ui_avoid_sheet, container, false);

        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // set that we are anchored it to bottom off the parent
        p.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // offset the bottom margin by the view's current height
        p.bottomMargin = -(view.getHeight());
        // finally apply the changes
        view.setLayoutParams(p);
        binding = ComPenguinNavUiAvoidSheetBinding.bind(view);
        setCancelable(false);

        // Order matters: configTheAvoidStyle finds the switch rows and the RecyclerView, which
        // fillAvoidType then fills.
        configTheAvoidStyle(view);
        fillAvoidType();
        return view;
    }


    public void configTheAvoidStyle(View view) {

        applyAvoidBtn = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_apply);
        cancelAvoidBtn = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_cancel);
        title = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_title_txt);
        avoidRecyclerView = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_recyclerView);


        cancelAvoidBtn.setTextColor(Color.parseColor(Theme.poiCtaColor.getValue()));
        applyAvoidBtn.setTextColor(Color.parseColor(Theme.poiCtaColor.getValue()));
        title.setTextColor(Color.parseColor(Theme.mainTextColor.getValue()));
        FontUI.setFontStyle(FontUI.BUTTON2.get(), applyAvoidBtn);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), cancelAvoidBtn);
        FontUI.setFontStyle(FontUI.H3.get(), title);


        outDoorAvoidViewItem = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_outdoor_item);
        // Each fixed row's listener re-applies the new state to its own switch. The value is only
        // read when Apply saves.
        outDoorAvoidViewItem.getAvoidSwitchCompat().setOnCheckedChangeListener((compoundButton, b) -> {
            outDoorAvoidViewItem.setSwitchStyle(b);
        });

        // Unlike the outdoor row, the indoor row gets its text, its icon and a hidden separator
        // here.
        indDoorAvoidViewItem = view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_indoor_item);
        indDoorAvoidViewItem.setAvoidText(requireContext().getString(com.norveto.pennavmap.R.string.com_penguin_nav_ui_avoid_indoor));
        indDoorAvoidViewItem.setAvoidImageView(com.norveto.pennavmap.R.drawable.com_penguin_nav_ui_avoid_indoor);
        indDoorAvoidViewItem.showAvoidSeparator(false);
        indDoorAvoidViewItem.getAvoidSwitchCompat().setOnCheckedChangeListener((compoundButton, b) -> {
            indDoorAvoidViewItem.setSwitchStyle(b);
        });

        // Nothing is saved, so the stored avoid settings stay as they were.
        cancelAvoidBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mEventListener.onCancelClicked();
                dismiss();
            }
        });

        applyAvoidBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Saves before notifying, so the new settings are already stored when
                // onApplyClicked runs.
                List<AvoidModel> avoidModels = avoidNavigationAdapter.getList();
                saveAvoidListToPref(avoidModels);
                mEventListener.onApplyClicked();
                dismiss();
            }
        });

        //theme
        view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_sheet)
                .setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_recyclerView_container)
                .setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_in_out_container)
                .setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));

        // INVISIBLE keeps the container's space. Its switches are then not restored by
        // fillAvoidType, but their states are still saved on Apply.
        if (PILocationManager.isIndoorOnly())
            view.findViewById(com.norveto.pennavmap.R.id.com_penguin_nav_ui_avoid_in_out_container).setVisibility(View.INVISIBLE);
    }


    /**
     * Restores the two fixed switches only when saved settings exist and PILocationManager does
     * not report indoor-only. It then builds a fresh adapter, which loads the list and the saved
     * settings itself.
     */
    public void fillAvoidType() {
        NavigationAvoid navigationAvoid = AvoidManager.getInstance().getAvoidListFromPref(requireContext());
        if (navigationAvoid != null) {
            if (!PILocationManager.isIndoorOnly()) {
                outDoorAvoidViewItem.getAvoidSwitchCompat().setChecked(navigationAvoid.isOutdoor());
                indDoorAvoidViewItem.getAvoidSwitchCompat().setChecked(navigationAvoid.isIndoor());
            }
        }
        avoidNavigationAdapter = new AvoidNavigationAdapter(requireContext());
        avoidRecyclerView.setAdapter(avoidNavigationAdapter);
        avoidRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        avoidRecyclerView.setHasFixedSize(true);
        avoidRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The outdoor and indoor switch states are read at save time, so they reflect the user's
     * latest changes.
     */
    public void saveAvoidListToPref(List<AvoidModel> avoidModelList) {
        AvoidManager.getInstance().saveAvoidListToPref(requireContext(), avoidModelList,
                outDoorAvoidViewItem.getAvoidSwitchCompat().isChecked(),
                indDoorAvoidViewItem.getAvoidSwitchCompat().isChecked());
    }


    /**
     * Each callback runs just before the sheet dismisses itself.
     */
    public interface EventListener {
        void onCancelClicked();

        void onApplyClicked();
    }


}
