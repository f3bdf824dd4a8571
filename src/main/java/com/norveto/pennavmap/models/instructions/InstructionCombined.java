/*
 * Groups a run of route edges under one navigation instruction, with its display text, type name,
 * edge type, threshold fields and a flag recording whether it has been spoken. A new instance
 * reads as a straight "go ahead" instruction on a normal edge until callers overwrite the public
 * fields. getLength totals the grouped edges' metre lengths.
 */
package com.norveto.pennavmap.models.instructions;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;

import java.util.ArrayList;

import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.UncoverInstruction;
import penguin.com.pennav.Util.enums.EdgeType;

public class InstructionCombined {


    /**
     * The context is used only to load the default instruction string and is not kept.
     */
    public InstructionCombined(int index, Context context) {
        this.index = index;
        this.Instruction=  context.getString(R.string.com_penguin_nav_ui_go_ahead);
        this.InstructionType = InstructionIconTypes.Straight.name();
        this.edgeType = EdgeType.normal.name();
    }

    public int index;

    /**
     * Starts empty so edges can be appended right away; the field is public and can be reassigned,
     * which is why getLength still checks for null.
     */
    public ArrayList<EdgeRoute> instructionEdges=new ArrayList<>();

    public String Instruction;
    public String InstructionType;
    public String edgeType;
    public String thresholdInstruction;
    public int thresholdFloor;
    public String thresholdIconType;
    /**
     * Starts false for each new instruction.
     */
    public boolean isSpeakDone = false;


    @Override
    public String toString() {
        return "InstructionCombined{" +
                "index=" + index +
                ", instructionEdges=" + instructionEdges +
                ", Instruction='" + Instruction + '\'' +
                ", InstructionType='" + InstructionType + '\'' +
                ", edgeType='" + edgeType + '\'' +
                ", thresholdInstruction='" + thresholdInstruction + '\'' +
                ", thresholdFloor=" + thresholdFloor +
                ", thresholdIconType='" + thresholdIconType + '\'' +
                ", isSpeakDone=" + isSpeakDone +
                '}';
    }


    /**
     * Sums lengthInMeters over the grouped edges; edges of 12.5 and 7.5 give 20.0, and a null or
     * empty list gives 0. Each edge's data must be non-null, or the loop throws.
     */
    public double getLength(){
        if (instructionEdges == null || instructionEdges.size()==0) {
            return 0;
        }
        else{
            double length = 0;
            for (EdgeRoute route: instructionEdges) {
                length += route.data.lengthInMeters;
            }
            return length;
        }
    }

    /**
     * Null until setUncoverInstruction is called; the getter returns it unchanged.
     */
    private UncoverInstruction uncoverInstruction;

    public UncoverInstruction getUncoverInstruction() {
        return uncoverInstruction;
    }

    public void setUncoverInstruction(UncoverInstruction uncoverInstruction) {
        this.uncoverInstruction = uncoverInstruction;
    }
}
