/*
 * Position and floor data for a gate node: ids, floor plane X and Y, longitude and latitude, a
 * type key and a description in several languages. Numeric ids and X and Y default to -1,
 * coordinates to 0 and the description to an empty list. The second constructor fills the node
 * from a VenueGateDistance's gate.
 */
package com.norveto.pennavmap.models.campus;

import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

public class FloorGateNode {
        public int id;
        public int venueID;
        public int floorID;
        public String type;
        public int X;
        public int Y;
        public double longitude;
        public double latitude;

        /**
         * Holds localized names. getDescription picks the one for the selected language.
         */
        public List<LangCode> description;

        public FloorGateNode() {
            this.id = -1;
            this.venueID = -1;
            this.floorID = -1;
            this.type = "";
            this.X = -1;
            this.Y = -1;
            this.longitude = 0;
            this.latitude = 0;
            description = List.of();
        }

        /**
         * Takes its id from the VenueGateDistance itself, not from the nested node. Other values
         * come from gate.gate.floorGateNode, which must be non-null along with its type. The
         * description stays empty, so getDescription works on an empty list.
         */
        public FloorGateNode(VenueGateDistance gate) {
            this.id = -1;
            this.venueID = -1;
            this.floorID = -1;
            this.type = "";
            this.X = -1;
            this.Y = -1;
            this.longitude = 0;
            this.latitude = 0;
            description = List.of();
            this.id = gate.id;
            this.latitude = gate.gate.floorGateNode.latitude;
            this.longitude = gate.gate.floorGateNode.longitude;
            this.X = gate.gate.floorGateNode.x;
            this.Y = gate.gate.floorGateNode.y;
            this.floorID = gate.gate.floorGateNode.floorID;
            this.venueID = gate.gate.floorGateNode.venueID;
            // The type is stored as the key string from getTypeKey, not as the type object.
            this.type = gate.gate.floorGateNode.type.getTypeKey();
        }

        public String getDescription() {
            return UtilsLanguage.getNameAsLanguageSelected(description);
        }

        public int getGateId() {
            return id;
        }

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            return "FloorGateNode{" +
                    "id=" + id +
                    ", venueID=" + venueID +
                    ", floorID=" + floorID +
                    ", type='" + type + '\'' +
                    ", X=" + X +
                    ", Y=" + Y +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", description=" + description +
                    '}';
        }
    }
