/*
 * Wraps a list of POI polygon models with a status flag and an error body. It has only a no-arg
 * constructor, so fields stay false or null until set.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PoiPolygonResponse {
    boolean status;
    ErrorBody errorBody;
    List<POIsPolygonModel> data;

    public PoiPolygonResponse() {
    }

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

    public List<POIsPolygonModel> getData() {
        return data;
    }

    public void setData(List<POIsPolygonModel> data) {
        this.data = data;
    }
}
