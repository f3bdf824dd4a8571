/*
 * A mutable marker description for one end of a sub path. It is built with an icon, a label and a
 * node type, and each part can be replaced later through its setter without building a new marker.
 */
package com.norveto.pennavmap.models;

import android.graphics.Bitmap;

import penguin.com.pennav.Util.enums.NodeType;

/**
 * Marker drawn at one end of a sub path: its icon, the text shown beside it, and the node type
 * when the end is a transition node (gate, elevator, stairs...). A null type means a plain start
 * or end point.
 */
public class SubPathIcons {
    /**
     * Held by reference, so this marker shares the Bitmap with whoever passed it in; recycling it
     * elsewhere leaves this marker with an unusable bitmap.
     */
    private Bitmap icon;
    private String description;
    private NodeType type;

    public SubPathIcons(Bitmap icon, String description, NodeType type) {
        this.icon = icon;
        this.description = description;
        this.type = type;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType type) {
        this.type = type;
    }
}
