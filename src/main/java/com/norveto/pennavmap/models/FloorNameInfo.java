/*
 * Floor name holder set once in the constructor. isDefault is the only member that goes beyond the
 * stored fields: it reads the floor from the local floor store on every call.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;

/**
 * Id, localized names and short label (such as "G") of a floor.
 */
@Keep
public class FloorNameInfo {
    int id;
    List<LangCode> name;
    String label;

    public FloorNameInfo(int id, List<LangCode> name, String label) {
        this.id = id;
        this.name = name;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public List<LangCode> getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True when this is the campus default (outdoor) floor, as the stored floor data says; false
     * when the floor is unknown.
     */
    public boolean isDefault() {
        // Looked up on each call rather than cached, so the answer follows whatever floor data is
        // stored at that moment.
        Floor floor = PIDBManager.getFloorByID(id);
        return floor != null && floor.isDefault;
    }
}
