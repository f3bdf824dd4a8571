/*
 * Wraps a list of POI records with a status flag and an error body for one response. totalResults
 * and currentPage have no accessors here and are not set by the constructor.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PoiModelResponse {
    boolean status;
    ErrorBody errorBody;
    List<PoiData> data;
    private int totalResults;
    private int currentPage;

    public PoiModelResponse(boolean status, ErrorBody errorBody, List<PoiData> data) {
        this.status = status;
        this.errorBody = errorBody;
        this.data = data;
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

    public List<PoiData> getData() {
        return data;
    }

    public void setData(List<PoiData> data) {
        this.data = data;
    }
}
