/*
 * Turns instruction type names, the name() strings of InstructionIconTypes constants, into
 * drawable resource ids, and folds two consecutive turns into one combined type. The lookup map is
 * filled lazily by the first detectIcon call, so callers need not call setDirectionTypes first.
 * combinedTurnInstructions feeds getCombinedTurnInstructions into detectIcon, so a pair of turns
 * becomes a single icon id, or -1 when the pair has no combined form. The map belongs to one
 * instance and has no synchronization.
 */
package com.norveto.pennavmap.models.instructions;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;

import java.util.HashMap;
import java.util.Map;

public class DirectionInstructionTypes {
/**
 * Keyed by enum constant name, compared case-sensitively; null until the first detectIcon or
 * setDirectionTypes call.
 */
Map<String,Integer> directionInstructionTypeMap;

    /**
     * Returns the drawable id for the type name, or -1 when the name has no entry, so callers must
     * check for -1 before using it as a resource. For example "Stairs" gives the stairs gate
     * drawable, while "" or any unknown name gives -1.
     */
    public int detectIcon(String instructionType){
        // Lazy fill: the first lookup builds the map and later lookups reuse it.
        if (directionInstructionTypeMap == null){
            setDirectionTypes();
        }
        // HashMap.get also accepts null and returns null, so a null type falls through to -1
        // instead of throwing.
        Integer icon = directionInstructionTypeMap.get(instructionType);
        if (icon != null) {
            return (int) icon;
        } else {
            return -1;
        }
    }

    /**
     * Can be called again safely: it reuses the existing map, and each put overwrites the same key
     * with the same id.
     */
    public void setDirectionTypes(){
        if (directionInstructionTypeMap == null) {
            directionInstructionTypeMap = new HashMap<>();
        }
        // Keys come from name(), so they match the strings that InstructionIconTypes.valueOf
        // accepts in getCombinedTurnInstructions.
        directionInstructionTypeMap.put(InstructionIconTypes.Straight.name(), R.drawable.com_penguin_nav_ui_direction_straight);
        directionInstructionTypeMap.put(InstructionIconTypes.Back.name(),R.drawable.com_penguin_nav_ui_direction_back);
        directionInstructionTypeMap.put(InstructionIconTypes.Right.name(),R.drawable.com_penguin_nav_ui_direction_veer_right);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerRight.name(),R.drawable.com_penguin_nav_ui_direction_right);
        directionInstructionTypeMap.put(InstructionIconTypes.SharpRight.name(),R.drawable.com_penguin_nav_ui_direction_sharp_right);
        directionInstructionTypeMap.put(InstructionIconTypes.Left.name(),R.drawable.com_penguin_nav_ui_direction_veer_left);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerLeft.name(),R.drawable.com_penguin_nav_ui_direction_left);
        directionInstructionTypeMap.put(InstructionIconTypes.SharpLeft.name(),R.drawable.com_penguin_nav_ui_direction_sharp_left);
        // Several types share one drawable: Elevator and VenueChangeElevator both use the elevator
        // icon, and the venue-change stairs, escalator and ramp entries below reuse the plain
        // ones.
        directionInstructionTypeMap.put(InstructionIconTypes.Elevator.name(),R.drawable.com_penguin_nav_ui_direction_elevator_new);
        directionInstructionTypeMap.put(InstructionIconTypes.Escalator.name(),R.drawable.com_penguin_nav_ui_direction_escalator);
        directionInstructionTypeMap.put(InstructionIconTypes.Stairs.name(),R.drawable.com_penguin_nav_ui_stairs_gate_icon_instruction);
        directionInstructionTypeMap.put(InstructionIconTypes.Ramp.name(),R.drawable.com_penguin_nav_ui_ramp_gate_icon_instruction);
        // All four venue-change gate variants map to the same gate drawable, so the icon alone
        // does not tell them apart.
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChange.name(),R.drawable.com_penguin_nav_ui_direction_venue_gate);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeINOUT.name(),R.drawable.com_penguin_nav_ui_direction_venue_gate);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeININ.name(),R.drawable.com_penguin_nav_ui_direction_venue_gate);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeOUTIN.name(),R.drawable.com_penguin_nav_ui_direction_venue_gate);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeElevator.name(),R.drawable.com_penguin_nav_ui_direction_elevator_new);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeEscalator.name(),R.drawable.com_penguin_nav_ui_direction_escalator);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeStairs.name(),R.drawable.com_penguin_nav_ui_stairs_gate_icon_instruction);
        directionInstructionTypeMap.put(InstructionIconTypes.VenueChangeRamp.name(),R.drawable.com_penguin_nav_ui_ramp_gate_icon_instruction);
        directionInstructionTypeMap.put(InstructionIconTypes.Reached.name(),R.drawable.com_penguin_nav_ui_direction_reached);
        // The combined entries from here down are the only targets getCombinedTurnInstructions can
        // produce, apart from DrivingType.
        directionInstructionTypeMap.put(InstructionIconTypes.RightLeft.name(),R.drawable.com_penguin_nav_ui_turn_right_left);
        directionInstructionTypeMap.put(InstructionIconTypes.RightRight.name(),R.drawable.com_penguin_nav_ui_turn_right_right);
        directionInstructionTypeMap.put(InstructionIconTypes.LeftRight.name(),R.drawable.com_penguin_nav_ui_turn_left_right);
        directionInstructionTypeMap.put(InstructionIconTypes.LeftLeft.name(),R.drawable.com_penguin_nav_ui_turn_left_left);
        directionInstructionTypeMap.put(InstructionIconTypes.RightVeerRight.name(),R.drawable.com_penguin_nav_ui_turn_right_slight_right);
        directionInstructionTypeMap.put(InstructionIconTypes.RightVeerLeft.name(),R.drawable.com_penguin_nav_ui_turn_right_slight_left);
        directionInstructionTypeMap.put(InstructionIconTypes.LeftVeerRight.name(),R.drawable.com_penguin_nav_ui_turn_left_slight_right);
        directionInstructionTypeMap.put(InstructionIconTypes.LeftVeerLeft.name(),R.drawable.com_penguin_nav_ui_turn_left_slight_left);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerRightRight.name(),R.drawable.com_penguin_nav_ui_turn_slight_right_right);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerRightLeft.name(),R.drawable.com_penguin_nav_ui_turn_slight__right_left);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerLeftRight.name(),R.drawable.com_penguin_nav_ui_turn_slight_left_right);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerLeftLeft.name(),R.drawable.com_penguin_nav_ui_turn_slight_left_left);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerRightVeerRight.name(),R.drawable.com_penguin_nav_ui_turn_slight_right_slight_right);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerRightVeerLeft.name(),R.drawable.com_penguin_nav_ui_turn_slight_right_slight_left);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerLeftVeerRight.name(),R.drawable.com_penguin_nav_ui_turn_slight_left_slight_right);
        directionInstructionTypeMap.put(InstructionIconTypes.VeerLeftVeerLeft.name(),R.drawable.com_penguin_nav_ui_turn_slight_left_slight_left);
        // DrivingType maps to the car icon; a DrivingType followed by DrivingType also resolves
        // here through the combined path.
        directionInstructionTypeMap.put(InstructionIconTypes.DrivingType.name(),R.drawable.com_penguin_nav_ui_car);
    }

    /**
     * Combined icon for two consecutive turns, or -1 when getCombinedTurnInstructions returns no
     * match. Example: ("Right", "VeerLeft") gives "RightVeerLeft", which maps to the
     * turn-right-then-slight-left drawable.
     */
    public int combinedTurnInstructions(String currentType,String nextType ){
return detectIcon( getCombinedTurnInstructions(currentType, nextType));
    }
    /**
     * Returns the name of the combined type for a pair of turns, or an empty string when the pair
     * has none.
     */
    public String getCombinedTurnInstructions(String currentType,String nextType ){
        // Stays empty for any pair not matched below, such as ("Straight", "Left") or
        // ("SharpRight", "Right"), and that makes detectIcon return -1.
        String combinedturninstruction = "";
        // Unlike detectIcon, valueOf needs exact constant names: an unknown name throws
        // IllegalArgumentException and null throws NullPointerException, so check inputs before
        // calling.
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(currentType);
        InstructionIconTypes nextInstructionIconTypes = InstructionIconTypes.valueOf(nextType);


        // The else-if chain covers all 16 ordered pairs drawn from Right, Left, VeerRight and
        // VeerLeft, plus DrivingType with DrivingType. Sharp turns and every other type fall
        // through to the empty result.
        if (instructionIconTypes == InstructionIconTypes.Right && nextInstructionIconTypes == InstructionIconTypes.Left) {
            combinedturninstruction = InstructionIconTypes.RightLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Right && nextInstructionIconTypes == InstructionIconTypes.Right) {
            combinedturninstruction = InstructionIconTypes.RightRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Left && nextInstructionIconTypes == InstructionIconTypes.Right) {
            combinedturninstruction = InstructionIconTypes.LeftRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Left && nextInstructionIconTypes == InstructionIconTypes.Left) {
            combinedturninstruction = InstructionIconTypes.LeftLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Right && nextInstructionIconTypes == InstructionIconTypes.VeerRight) {
            combinedturninstruction = InstructionIconTypes.RightVeerRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Right && nextInstructionIconTypes == InstructionIconTypes.VeerLeft) {
            combinedturninstruction = InstructionIconTypes.RightVeerLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Left && nextInstructionIconTypes == InstructionIconTypes.VeerRight) {
            combinedturninstruction = InstructionIconTypes.LeftVeerRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.Left && nextInstructionIconTypes == InstructionIconTypes.VeerLeft) {
            combinedturninstruction = InstructionIconTypes.LeftVeerLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerRight && nextInstructionIconTypes == InstructionIconTypes.Right) {
            combinedturninstruction = InstructionIconTypes.VeerRightRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerRight && nextInstructionIconTypes == InstructionIconTypes.Left) {
            combinedturninstruction = InstructionIconTypes.VeerRightLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerLeft && nextInstructionIconTypes == InstructionIconTypes.Right) {
            combinedturninstruction = InstructionIconTypes.VeerLeftRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerLeft && nextInstructionIconTypes == InstructionIconTypes.Left) {
            combinedturninstruction = InstructionIconTypes.VeerLeftLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerRight && nextInstructionIconTypes == InstructionIconTypes.VeerRight) {
            combinedturninstruction = InstructionIconTypes.VeerRightVeerRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerRight && nextInstructionIconTypes == InstructionIconTypes.VeerLeft) {
            combinedturninstruction = InstructionIconTypes.VeerRightVeerLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerLeft && nextInstructionIconTypes == InstructionIconTypes.VeerRight) {
            combinedturninstruction = InstructionIconTypes.VeerLeftVeerRight.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.VeerLeft && nextInstructionIconTypes == InstructionIconTypes.VeerLeft) {
            combinedturninstruction = InstructionIconTypes.VeerLeftVeerLeft.name() ;
        }else if (instructionIconTypes == InstructionIconTypes.DrivingType && nextInstructionIconTypes == InstructionIconTypes.DrivingType) {
            combinedturninstruction = InstructionIconTypes.DrivingType.name() ;
        }

        return combinedturninstruction;


    }
}
