/*
 * Sets up the bottom sheet at two points. onCreateDialog registers a show listener that opens the
 * sheet fully expanded, sized to its content and with a rounded background. onCreateView inflates
 * the binding, applies the theme and fonts, and wires Done to dismissSheet. The binding lives only
 * between onCreateView and onDestroyView, so applyTheme and applyFont are valid only in that
 * window.
 */
package com.norveto.pennavmap.ui.fragments.compassBottomSheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCallibrateBottomsheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.OnSingleClickListener;

/**
 * Bottom sheet asking the user to calibrate the compass (the heading sensor reports low accuracy):
 * the instructions from the layout and a Done button that closes it. The map screen keeps the
 * instance and closes it through dismissSheet when it is destroyed.
 */
public class CompassCalibrate extends BottomSheetDialogFragment {
    public static final String TAG = "CompassCalibrate";

    private ComPenguinNavUiCallibrateBottomsheetBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which makes the cast hold.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container exists only once the dialog is shown, so the behaviour and
        // background are set in the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Fit-to-contents makes the sheet as tall as its content. Skipping the collapsed
                // state means a drag down hides the sheet instead of stopping half open.
                behavior.setFitToContents(true);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Replaces the container's default background with the rounded-top drawable from
                // this module.
                bottomSheet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.com_penguin_nav_ui_top_rounded17));
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for layout parameters but not attached, since the dialog
        // attaches the returned root itself.
        binding = ComPenguinNavUiCallibrateBottomsheetBinding.inflate(inflater, container, false);
        applyTheme();
        applyFont();
        binding.doneCalibrate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissSheet();
            }
        });
        return binding.getRoot();
    }

    /**
     * Each colour is applied only when its palette entry is set.
     */
    private void applyTheme() {
        // A null palette entry leaves the colour from the layout in place.
        if (Theme.sheetBackgroundColorData != null)
            binding.getRoot().setBackgroundColor(Theme.sheetBackgroundColorData.getvalue());
        if (Theme.mainTextColor != null)
            binding.textView.setTextColor(Theme.mainTextColor.getvalue());
        if (Theme.secondarySystemColor != null)
            binding.textView2.setTextColor(Theme.secondarySystemColor.getvalue());
    }

    private void applyFont() {
        FontUI.setFontStyle(FontUI.H3.get(), binding.textView);
        FontUI.setFontStyle(FontUI.BODY1.get(), binding.textView2);
        FontUI.setFontStyle(FontUI.BUTTON1.get(), binding.doneCalibrate);
    }

    /**
     * Closes the sheet if it is showing; safe to call after the state is saved or when it was
     * never shown.
     */
    public void dismissSheet() {
        // isAdded is false before the sheet is shown and after it is removed, so in those cases
        // the call does nothing.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed view tree; the binding is not used
        // after this point.
        binding = null;
    }
}
