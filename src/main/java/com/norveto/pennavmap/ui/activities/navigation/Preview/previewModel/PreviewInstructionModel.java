/*
 * Holds one previewed route instruction: the edge it refers to, its length and direction text, the
 * route, route index, sub-path index and transit mode it belongs to, plus an icon id derived from
 * the direction type at construction. A copy constructor clones most fields, and
 * positionToAlphabatic turns a position into a letter label. getSpannableString renders the
 * instruction text, giving the part from the joining word to the end the headline font and size
 * when that word appears.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.instructions.DirectionInstructionTypes;
import com.norveto.pennavmap.models.station.StationModel;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class PreviewInstructionModel {


    private int edgeID;
    private EdgeType edgeType;
    private double edgeLengthInMeters;
    private String directionType;
    private String directionInstruction;
    private String alphabeticCharacter;
    private Edge edge;
    private StationModel stationModel;
    /**
     * Set only through setMergedEdges, which stores a copy; null until then.
     */
    private List<EdgeRoute> mergedEdges;
    private int iconImageDrawableId;
    private RouteData routeData;
    private int routeIndex;
    private int subPathIndex;
    private TransitModeType transportationMode;
    /**
     * This flag and fromUncoverStationIndex (default -1) change only through their setters;
     * neither constructor sets them.
     */
    private boolean isUncoverInstruction = false;
    private int fromUncoverStationIndex = -1;


    public PreviewInstructionModel(int edgeID, double edgeLengthInMeters, String directionType, String directionInstruction, EdgeType edgeType, RouteData routeData, int routeIndex, int subPathIndex, TransitModeType transportationMode) {
        this.edgeID = edgeID;
        this.edgeLengthInMeters = edgeLengthInMeters;
        this.directionType = directionType;
        this.directionInstruction = directionInstruction;
        this.edgeType = edgeType;
        // The icon is looked up from the direction type once, here; a later setDirectionType does
        // not update it, only setIconImageDrawableId does.
        this.iconImageDrawableId = new DirectionInstructionTypes().detectIcon(directionType);
        this.routeData = routeData;
        this.routeIndex = routeIndex;
        this.subPathIndex = subPathIndex;
        this.transportationMode = transportationMode;
    }

    /**
     * Copies every field except stationModel, mergedEdges and the two uncover fields, which start
     * as null, null, false and -1; the icon is looked up again from the direction type, so a
     * custom icon id is not carried over, and the edge and route data references are shared, not
     * cloned.
     */
    public PreviewInstructionModel(PreviewInstructionModel previewInstructionModel) {
        this.edgeID = previewInstructionModel.edgeID;
        this.edgeLengthInMeters = previewInstructionModel.edgeLengthInMeters;
        this.directionType = previewInstructionModel.directionType;
        this.directionInstruction = previewInstructionModel.directionInstruction;
        this.alphabeticCharacter = previewInstructionModel.alphabeticCharacter;
        this.edgeType = previewInstructionModel.edgeType;
        this.edge = previewInstructionModel.edge;
        this.iconImageDrawableId = new DirectionInstructionTypes().detectIcon(directionType);
        this.routeData = previewInstructionModel.routeData;
        this.routeIndex = previewInstructionModel.routeIndex;
        this.subPathIndex = previewInstructionModel.subPathIndex;
        this.transportationMode = previewInstructionModel.transportationMode;
    }

    /**
     * Adds the index to the character code of 'A': 0 gives "A" and 2 gives "C"; indexes above 25
     * continue into the characters after 'Z'.
     */
    public void positionToAlphabatic(int index) {
        this.alphabeticCharacter = String.valueOf((char) ('A' + index));
    }

    public int getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(int edgeID) {
        this.edgeID = edgeID;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(EdgeType edgeType) {
        this.edgeType = edgeType;
    }

    public double getEdgeLengthInMeters() {
        return edgeLengthInMeters;
    }

    public void setEdgeLengthInMeters(double edgeLengthInMeters) {
        this.edgeLengthInMeters = edgeLengthInMeters;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public String getDirectionInstruction() {
        return directionInstruction;
    }

    public void setDirectionInstruction(String directionInstruction) {
        this.directionInstruction = directionInstruction;
    }

    public Edge getEdge() {
        return edge;
    }

    public void setEdge(Edge edge) {
        this.edge = edge;
    }

    public StationModel getStationModel() {
        return stationModel;
    }

    public void setStationModel(StationModel stationModel) {
        this.stationModel = stationModel;
    }

    public List<EdgeRoute> getMergedEdges() {
        return mergedEdges;
    }

    public void setMergedEdges(List<EdgeRoute> mergedEdges) {
        // Stores a copy so the caller's list can change without affecting this model; a null
        // argument throws NullPointerException from the ArrayList constructor.
        this.mergedEdges = new ArrayList<>(mergedEdges);
    }

    public String getAlphabeticCharacter() {
        return alphabeticCharacter;
    }

    public int getIconImageDrawableId() {
        return iconImageDrawableId;
    }

    public RouteData getRouteData() {
        return routeData;
    }

    public void setRouteData(RouteData routeData) {
        this.routeData = routeData;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public int getSubPathIndex() {
        return subPathIndex;
    }

    public void setSubPathIndex(int subPathIndex) {
        this.subPathIndex = subPathIndex;
    }

    public TransitModeType getTransportationMode() {
        return transportationMode;
    }

    public void setTransportationMode(TransitModeType transportationMode) {
        this.transportationMode = transportationMode;
    }

    /**
     * Overrides the icon detected in the constructor.
     */
    public void setIconImageDrawableId(int iconImageDrawableId) {
        this.iconImageDrawableId = iconImageDrawableId;
    }

    public boolean isUncoverInstruction() {
        return isUncoverInstruction;
    }

    public void setUncoverInstruction(boolean uncoverInstruction) {
        isUncoverInstruction = uncoverInstruction;
    }

    public int getFromUncoverStationIndex() {
        return fromUncoverStationIndex;
    }

    public void setFromUncoverStationIndex(int fromUncoverStationIndex) {
        this.fromUncoverStationIndex = fromUncoverStationIndex;
    }

    /**
     * The two uncover fields are left out of this text.
     */
    @Override
    public String toString() {
        return "PreviewInstructionModel{" +
                "edgeID=" + edgeID +
                ", edgeType=" + edgeType +
                ", edgeLengthInMeters=" + edgeLengthInMeters +
                ", directionType='" + directionType + '\'' +
                ", directionInstruction='" + directionInstruction + '\'' +
                ", alphabaticCharacter='" + alphabeticCharacter + '\'' +
                ", edge=" + edge +
                ", stationModel=" + stationModel +
                ", mergedEdges=" + mergedEdges +
                ", iconImageDrawableId=" + iconImageDrawableId +
                ", routeData=" + routeData +
                ", routeIndex=" + routeIndex +
                ", subPathIndex=" + subPathIndex +
                ", transportationMode=" + transportationMode +
                '}';
    }

    /**
     * Returns a styled SpannableString when the joining string occurs in the instruction,
     * otherwise the plain instruction String with no spans.
     */
    public CharSequence getSpannableString(Context context) {
            /* Actual string */
        String instruction = getDirectionInstruction();
        SpannableString spannableString = new SpannableString(instruction);


            /* identify where the joining text starts in the instruction */
        String findString = context.getString(R.string.com_penguin_nav_ui_and_string);
        int startIndex = instruction.indexOf(findString);
        // The styled range runs from the start of the joining text to the end of the instruction,
        // not just over the joining word.
        int endIndex = instruction.length();


        if (startIndex != -1 && startIndex + findString.length() <= endIndex) {
            // A TypefaceSpan built from a Typeface object needs API 28; older devices get plain
            // bold instead of the headline font.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableString.setSpan(new TypefaceSpan(FontUI.HEADLINE.get().getFont()), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            float fontSizeInDp =  FontUI.HEADLINE.get().getSize();
            float scal =  context.getResources().getDisplayMetrics().density;
            // Treats the headline size as dp and rounds to the nearest pixel, e.g. 17 dp at
            // density 2.75 is 46.75, plus 0.5 is 47.25, truncated to 47.
            int fontSizeInPixels = (int) (fontSizeInDp * scal + 0.5f);

            // The size span covers the same range as the typeface or bold span above.
            spannableString.setSpan(new AbsoluteSizeSpan(fontSizeInPixels), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

        return instruction;
    }
}
