/*
 * Wraps a DirectionInstruction for display, adding a drawable icon id, a text symbol, an optional
 * bitmap and a navigation type. The wrapping constructor first rewrites the instruction's
 * direction type with getModifiedInstructionType, turning a venue-change instruction into its
 * elevator, escalator, stairs or ramp variant based on the edge type. It then picks the icon from
 * the rewritten type. clone gives each copy its own DirectionInstruction, so later type rewrites
 * on a copy do not reach the original.
 */
package com.norveto.pennavmap.models.navigation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.instructions.DirectionInstructionTypes;

import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Util.enums.EdgeType;

public class DirectionInstructionDetails implements Cloneable {
    public DirectionInstruction directionInstruction;
    public int iconImageDrawableId;

    private String alphaSymbol = "";

    private Bitmap bitmapImage;

    private NavigationType navigationType;

    public DirectionInstructionDetails() {
    }

    /**
     * Changes directionType on the instruction that was passed in, not on a copy, so the caller's
     * object sees the rewritten type too. The icon lookup must run after the rewrite so the icon
     * matches the final type. edgeType must be non-null because getTypeKey is called on it.
     */
    public DirectionInstructionDetails(DirectionInstruction directionInstruction) {
        this.directionInstruction = directionInstruction;

        this.directionInstruction.directionType = getModifiedInstructionType(directionInstruction.directionType, directionInstruction.edgeType.getTypeKey());
        this.iconImageDrawableId = new DirectionInstructionTypes().detectIcon(directionInstruction.directionType);
    }


    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getAlphaSymbol() {
        return alphaSymbol;
    }

    public void setAlphaSymbol(String alphaSymbole) {
        this.alphaSymbol = alphaSymbole;
    }


    public NavigationType getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(NavigationType navigationType) {
        this.navigationType = navigationType;
    }

    /**
     * Only the four venue-change names, compared without regard to case, are rewritten; any other
     * type comes back unchanged. Inside that case, each edge-type check is a separate if, so when
     * several keys match, the last one wins. For example, "venuechangeinout" with the elevator key
     * becomes "VenueChangeElevator", in the enum's own spelling. With an edge type matching none
     * of the four keys, the original string comes back as it was.
     */
    public String getModifiedInstructionType(String instructionType, String edgeType) {
        if (instructionType.equalsIgnoreCase(InstructionIconTypes.VenueChange.name())
                || instructionType.equalsIgnoreCase(InstructionIconTypes.VenueChangeININ.name())
                || instructionType.equalsIgnoreCase(InstructionIconTypes.VenueChangeINOUT.name())
                || instructionType.equalsIgnoreCase(InstructionIconTypes.VenueChangeOUTIN.name())) {
            if (edgeType.equalsIgnoreCase(EdgeType.elevator.getTypeKey())) {
                instructionType = InstructionIconTypes.VenueChangeElevator.name();
            }

            if (edgeType.equalsIgnoreCase(EdgeType.escalator.getTypeKey())) {
                instructionType = InstructionIconTypes.VenueChangeEscalator.name();
            }

            if (edgeType.equalsIgnoreCase(EdgeType.stairs.getTypeKey())) {
                instructionType = InstructionIconTypes.VenueChangeStairs.name();
            }

            if (edgeType.equalsIgnoreCase(EdgeType.ramp.getTypeKey())) {
                instructionType = InstructionIconTypes.VenueChangeRamp.name();
            }
        }
        return instructionType;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // bitmapImage and navigationType are still shared between the original and the clone after
        // this line.
        DirectionInstructionDetails cloned = (DirectionInstructionDetails) super.clone();    // shallow copy
        cloned.directionInstruction = new DirectionInstruction(this.directionInstruction);   // deep copy
        return cloned;
    }

    @Override
    public String toString() {
        return "DirectionInstructionDetails{" +
                "directionInstruction=" + directionInstruction +
                ", iconImageDrawableId=" + iconImageDrawableId +
                ", alphaSymbol='" + alphaSymbol + '\'' +
                ", bitmapImage=" + bitmapImage +
                ", navigationType=" + navigationType +
                '}';
    }
}
