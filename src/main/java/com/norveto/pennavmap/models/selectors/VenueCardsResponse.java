/*
 * Response wrapper for the venue-cards call: status reports success, errorBody carries failure
 * details and data holds the VenueCards list. The fields are filled by deserialization or by the
 * setters, and @Keep keeps their names intact under code shrinking.
 */
package com.norveto.pennavmap.models.selectors;

import androidx.annotation.Keep;

import com.norveto.pennavmap.models.ErrorBody;

import java.util.List;

@Keep
public class VenueCardsResponse {

    private boolean status;
    private ErrorBody errorBody;
    private List<VenueCards> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ErrorBody getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(ErrorBody errorBody) {
        this.errorBody = errorBody;
    }

    public List<VenueCards> getData() {
        return data;
    }

    public void setData(List<VenueCards> data) {
        this.data = data;
    }
}
