/*
 * Pairs one CampusGate with one SubPath, with a no-argument constructor and setters so either side
 * can be filled in later.
 */
package com.norveto.pennavmap;

import androidx.annotation.Keep;

import com.norveto.pennavmap.models.campus.CampusGate;

import penguin.com.pennav.Model.Navigation.SubPath;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so they keep
 * these names at runtime.
 */
@Keep
public class GateSubPathPair {
    private CampusGate gate;
    private SubPath subPath;

    public GateSubPathPair(CampusGate gate, SubPath subPath) {
        this.gate = gate;
        this.subPath = subPath;
    }

    public GateSubPathPair() {
    }

    public CampusGate getGate() {
        return gate;
    }

    public void setGate(CampusGate gate) {
        this.gate = gate;
    }

    public SubPath getSubPath() {
        return subPath;
    }

    public void setSubPath(SubPath subPath) {
        this.subPath = subPath;
    }

    @Override
    public String toString() {
        return "GateSubPathPair{" +
                "gate=" + gate +
                ", subPath=" + subPath +
                '}';
    }
}
