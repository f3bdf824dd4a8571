/*
 * Shows direction instructions in a RecyclerView, followed by one extra footer row with share and
 * report-issue buttons. getItemCount reports the list size plus one, and getItemViewType gives
 * every position inside the list an instruction row and the final position the footer, so
 * onCreateViewHolder and onBindViewHolder pick the matching holder. Instruction rows are styled by
 * directionType: "ReachedStop" and "Reached" rows show a stop or destination marker, and other
 * rows show a tinted turn icon and a distance. The footer forwards clicks to an optional
 * EventsActionListener given through setListener.
 */
package com.norveto.pennavmap.ui.activities.intructionsList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiDirectionButtonsBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiRowDirectionsListBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class DirectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder; any other value makes
     * onCreateViewHolder throw.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_BUTTON = 2;
    /**
     * Used by both holders for string, color and drawable lookups.
     */
    private Context mContext;
    /**
     * Kept as the given reference; its size fixes the footer's position, so positions 0 to size-1
     * are instructions and position size is the footer.
     */
    private List<DirectionInstructionDetails> mList;
    private EventsActionListener listener;


    /**
     * Footer callbacks; onShareButtonClicked receives the share button view itself.
     */
    public interface EventsActionListener {
        void onShareButtonClicked(View view);

        void onFeedBackButtonClicked();
    }

    /**
     * The click handlers read this field when a click happens, so a listener set after binding
     * still gets clicks, and a null listener makes the buttons do nothing.
     */
    public void setListener(EventsActionListener listener) {
        this.listener = listener;
    }

    public DirectionsAdapter(Context mContext, List<DirectionInstructionDetails> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiRowDirectionsListBinding binding = ComPenguinNavUiRowDirectionsListBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding);
        } else if (viewType == VIEW_TYPE_BUTTON) {
            ComPenguinNavUiDirectionButtonsBinding binding = ComPenguinNavUiDirectionButtonsBinding.inflate(inflater, parent, false);
            return new ButtonViewHolder(binding);
        } else {
            throw new IllegalArgumentException("Invalid view type");
        }
    }

    /**
     * Dispatches on holder class; mList.get is only reached for instruction holders, whose
     * positions are below mList.size(), so the footer position never indexes the list.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mList.get(position));
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows the button row on its own.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three instructions, positions 0 to 2 are items and position 3 is the
        // button row.
        if (position < mList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_BUTTON;
        }
    }

    /**
     * Views are taken from the binding once, then reset on every bind because RecyclerView reuses
     * holders for different instructions.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDirection;
        ImageView imgSmallLocation;
        ImageView imgBigLocation;
        TextView txtInstruction;
        TextView txtLength;
        View bottomBorder;

        public ViewHolder(ComPenguinNavUiRowDirectionsListBinding binding) {
            super(binding.getRoot());
            // Any failure while wiring or styling is printed and swallowed, so the holder is still
            // created.
            try {
                imgDirection = binding.iconImage;
                imgSmallLocation = binding.comPenguinNavUiLocationSmallIcon;
                imgBigLocation = binding.comPenguinNavUiLocationBigIcon;
                txtInstruction = binding.txtInstruction;
                txtLength = binding.txtLength;
                bottomBorder = binding.bottomBorder;
                // Marker styling set once here and not changed by bind; only the markers'
                // visibility changes per row.
                imgBigLocation.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
                imgSmallLocation.setImageResource(R.drawable.com_penguin_nav_ui_my_location);
                FontUI.setFontStyle(FontUI.BODY1.get(), txtInstruction);
                FontUI.setFontStyle(FontUI.CAPTION1.get(), txtLength);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Picks one of three layouts from directionType. Each branch sets text, font, colors and
         * the visibility of the length text and icons, since a recycled holder may still show
         * another kind of row.
         */
        public void bind(DirectionInstructionDetails directionInstructionModel) {
            try {
                String instructionTxt = "";
                String distanceTxt = "";
                // Intermediate stop: shows the stop name and a caption built from the stop's
                // letter symbol.
                if (Objects.equals(directionInstructionModel.directionInstruction.directionType, "ReachedStop")) {
                    String directionTitle = directionInstructionModel.directionInstruction.directionInstruction;
                    String symbol = directionInstructionModel.getAlphaSymbol();
                    txtInstruction.setText(directionTitle);
                    FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(), txtInstruction);
                    prepareImage(directionInstructionModel);
                    String formattedString = mContext.getString(R.string.com_penguin_nav_ui_stop_reached, symbol);
                    txtLength.setText(formattedString);
                    txtLength.setVisibility(View.VISIBLE);
                    bottomBorder.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
                    txtLength.setTextColor(Theme.mainTextColor.getvalue());
                    txtInstruction.setTextColor(Theme.mainTextColor.getvalue());
                } else if (Objects.equals(directionInstructionModel.directionInstruction.directionType, "Reached")) {
                    String directionTitle = directionInstructionModel.directionInstruction.directionInstruction;
                    txtInstruction.setText(directionTitle);
                    FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(), txtInstruction);
                    prepareImage(directionInstructionModel);
                    txtLength.setText(mContext.getString(R.string.com_penguin_nav_ui_reached_place));
                    txtLength.setVisibility(View.VISIBLE);
                    bottomBorder.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
                    txtLength.setTextColor(Theme.mainTextColor.getvalue());
                    txtInstruction.setTextColor(Theme.mainTextColor.getvalue());
                } else {
                    // Distance is hidden for uncovered edges, for any edge type other than normal,
                    // and for zero or negative lengths; the text below is still built but not
                    // shown.
                    if ((directionInstructionModel.directionInstruction.isUnCover() || (directionInstructionModel.directionInstruction.edgeType != EdgeType.normal)) || (directionInstructionModel.directionInstruction.edgeLengthInMeters <= 0)) {
                        txtLength.setVisibility(View.GONE);
                    } else {
                        txtLength.setVisibility(View.VISIBLE);
                    }
                    // Lengths of 1000 m or more are shown in kilometres with at most one decimal;
                    // e.g. 2000 m is formatted as "2" followed by the km string.
                    if (directionInstructionModel.directionInstruction.edgeLengthInMeters >= 1000) {
                        DecimalFormat df = new DecimalFormat("#.#");
                        String kilometers = df.format(directionInstructionModel.directionInstruction.edgeLengthInMeters / 1000);
                        String km = mContext.getString(R.string.com_penguin_nav_ui_route_details_km);
                        distanceTxt = kilometers + " " + km;
                    } else {

                        // Shorter lengths are rounded up to whole metres, so a length of 12.2
                        // shows as 13 followed by the m string.
                        int meters = (int) Math.ceil(directionInstructionModel.directionInstruction.edgeLengthInMeters);
                        String m = mContext.getString(R.string.com_penguin_nav_ui_route_details_m);
                        distanceTxt = meters + " " + m;
                    }
                    String title = directionInstructionModel.directionInstruction.directionInstruction;
                    // Only driving steps may have their arrival text swapped for one naming the
                    // default venue.
                    if (Objects.equals(directionInstructionModel.directionInstruction.directionType, TransitModeType.DRIVING.getTypeKey()))
                        title = getLastOffCampusInstruction(title);
                    instructionTxt = title;
                    txtInstruction.setText(instructionTxt);
                    txtLength.setText(distanceTxt);
                    txtLength.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_pen_gray));

                    // -1 marks a step without an icon; the image is cleared so a recycled row does
                    // not keep the previous icon.
                    if (directionInstructionModel.iconImageDrawableId == -1) {
                        imgDirection.setImageDrawable(null);
                    } else {
                        imgDirection.setImageDrawable(AppCompatResources.getDrawable(mContext, directionInstructionModel.iconImageDrawableId));
                        // Tints the drawable just set with the theme's call-to-action color.
                        DrawableCompat.setTint(imgDirection.getDrawable(), Theme.poiCtaColor.getvalue());
                    }
                    imgDirection.setVisibility(View.VISIBLE);
                    imgBigLocation.setVisibility(View.GONE);
                    imgSmallLocation.setVisibility(View.GONE);
                    FontUI.setFontStyle(FontUI.BODY2.get(), txtInstruction);
                    bottomBorder.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
                    txtLength.setTextColor(Theme.secondarySystemColor.getvalue());
                    txtInstruction.setTextColor(Theme.mainTextColor.getvalue());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns the text unchanged unless the destination is indoor, the text equals the
         * off-campus reached-destination string or contains the arrived or destination string, and
         * a default venue exists; then it returns the new reached-destination string formatted
         * with that venue's Name.
         */
        private String getLastOffCampusInstruction(String instructionTxt) {
            if (StationManager.getInstance().isIndoorDestination() && (instructionTxt.equals(mContext.getString(R.string.com_penguin_nav_ui_off_campus_reached_destination)) || instructionTxt.contains(mContext.getString(R.string.com_penguin_nav_ui_off_campus_arrived)) || instructionTxt.contains(mContext.getString(R.string.com_penguin_nav_ui_off_campus_destination)))
                    && PIDBManager.getDefaultVenue() != null) {
                instructionTxt = mContext.getString(R.string.com_penguin_nav_ui_off_campus_new_reached_destination, PIDBManager.getDefaultVenue().Name);
            }
            return instructionTxt;
        }

        /**
         * A UserLocation station shows both location markers and hides the direction icon with
         * INVISIBLE, so it keeps its space; any other type, including null, shows the station's
         * bitmap in the direction icon with its color filter cleared.
         */
        private void prepareImage(DirectionInstructionDetails directionInstructionModel) {
            if (directionInstructionModel.getNavigationType() != null && directionInstructionModel.getNavigationType().equals(NavigationType.UserLocation)) {
                imgBigLocation.setVisibility(View.VISIBLE);
                imgSmallLocation.setVisibility(View.VISIBLE);
                imgDirection.setVisibility(View.INVISIBLE);
            } else {
                imgDirection.setColorFilter(null);
                imgDirection.setImageBitmap(directionInstructionModel.getBitmapImage());
                imgBigLocation.setVisibility(View.GONE);
                imgSmallLocation.setVisibility(View.GONE);
                imgDirection.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Footer row; its text, colors, fonts and the report button's visibility do not depend on
     * position, so they are set once at creation.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        TextView feedBackBtnAction, shareBtnAction;

        public ButtonViewHolder(ComPenguinNavUiDirectionButtonsBinding binding) {
            super(binding.getRoot());
            feedBackBtnAction = binding.comPenguinNavIssue;
            shareBtnAction = binding.comPenguinNavShare;
            // Checked only when the holder is created; a later change in the SDK setting does not
            // affect existing holders.
            feedBackBtnAction.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
            shareBtnAction.setTextColor(Theme.poiCtaColor.getvalue());
            feedBackBtnAction.setTextColor(Theme.poiCtaColor.getvalue());
            shareBtnAction.setText(mContext.getString(R.string.com_penguin_nav_ui_share));
            feedBackBtnAction.setText(mContext.getString(R.string.com_penguin_nav_ui_report_issue));

            FontUI.setFontStyle(FontUI.BUTTON2.get(), new TextView[]{shareBtnAction, feedBackBtnAction});
        }

        /**
         * Handlers are set again on each bind; each checks the adapter's listener at click time.
         */
        public void bind() {
            shareBtnAction.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onShareButtonClicked(shareBtnAction);
                }
            });
            feedBackBtnAction.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onFeedBackButtonClicked();
                }
            });
        }
    }
}
