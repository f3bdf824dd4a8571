/*
 * Names the icon for each route instruction, from simple turns through floor connectors and venue
 * transitions to combined double turns. Static predicates group these icons. Each one takes a
 * constant's exact name as a string, converts it with valueOf, and tests it against one fixed set.
 */
package com.norveto.pennavmap.enums;

public enum InstructionIconTypes {

    Straight,
    Back,
    Right,
    VeerRight,
    SharpRight,
    Left,
    VeerLeft,
    SharpLeft,
    Escalator,
    Stairs,
    Ramp,
    Elevator,
    VenueChange,
    VenueChangeElevator,
    VenueChangeEscalator,
    VenueChangeStairs,
    VenueChangeRamp,
    VenueChangeINOUT,
    VenueChangeININ,
    VenueChangeOUTIN,
    Reached,
    /**
     * The combined turn pairs from here on, and DrivingType, belong to no predicate's set, so all
     * six predicates return false for them.
     */
    RightLeft,
    RightRight,
    LeftRight,
    LeftLeft,
    RightVeerRight,
    RightVeerLeft,
    LeftVeerRight,
    LeftVeerLeft,
    VeerRightRight,
    VeerRightLeft,
    VeerLeftRight,
    VeerLeftLeft,
    VeerRightVeerRight,
    VeerRightVeerLeft,
    VeerLeftVeerRight,
    VeerLeftVeerLeft,
    DrivingType;


    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for an unknown name and
     * NullPointerException for null. Every predicate here therefore fails the same way on bad
     * input instead of returning false.
     */
    static public boolean isWithStraightOrBackInstruction(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Straight,Back -> true;
            default -> false;
        };
    }

    static public boolean isWithDistanceInstruction(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Right,VeerRight,Left,VeerLeft ->true;
            default -> false;
        };
    }

    /**
     * A superset of isWithDistanceInstruction that adds the two sharp turns, so "SharpLeft" counts
     * here but not there.
     */
    static public boolean isWithTurnsInstruction(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Right,SharpRight,VeerRight,Left,SharpLeft,VeerLeft ->true;
            default -> false;
        };
    }
    /**
     * Floor connectors, with and without a venue change; plain VenueChange and the three IN/OUT
     * transitions are left out.
     */
    static public boolean isWithLastEdgeInstructions(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Escalator,Elevator,Stairs,Ramp,VenueChangeElevator,VenueChangeEscalator,VenueChangeStairs,VenueChangeRamp ->true;
            default -> false;
        };
    }
    /**
     * Adds plain VenueChange, the three IN/OUT transitions and Reached to the connector set of
     * isWithLastEdgeInstructions.
     */
    static public boolean isWithChangeInstructions(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Escalator,Elevator,Stairs,Ramp,VenueChangeElevator,VenueChangeEscalator,VenueChangeStairs,VenueChangeRamp,VenueChange,VenueChangeINOUT,VenueChangeININ,VenueChangeOUTIN,Reached->true;
            default -> false;
        };
    }
    /**
     * The same set as isWithChangeInstructions minus Reached, so "Reached" is false here but true
     * there.
     */
    static public boolean isWithVenueChangeInstructions(String type){
        var instructionIconTypes = InstructionIconTypes.valueOf(type);
        return switch (instructionIconTypes){
            case Escalator,Elevator,Stairs,Ramp,VenueChangeElevator,VenueChangeEscalator,VenueChangeStairs,VenueChangeRamp,VenueChange,VenueChangeINOUT,VenueChangeININ,VenueChangeOUTIN->true;
            default -> false;
        };
    }





}
