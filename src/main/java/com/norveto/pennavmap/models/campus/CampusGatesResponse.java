/*
 * Response shape for a campus-gates request: a gate list, a status flag and an error body.
 */
package com.norveto.pennavmap.models.campus;

import com.norveto.pennavmap.models.ErrorBody;

import java.util.List;

public class CampusGatesResponse {
    /**
     * Starts as an empty immutable list, so getGates never returns null unless the field is set to
     * null.
     */
    List<CampusGate> gates = List.of();

    boolean status = false;

    ErrorBody error;

    public List<CampusGate> getGates() {
        return gates;
    }

    /**
     * Returns an empty string in every case; the error field is not read here.
     */
    public String getMessage() {
        return "";
    }

    public boolean getStatus() {
        return status;
    }
}
