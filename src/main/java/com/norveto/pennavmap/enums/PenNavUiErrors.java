/*
 * UI errors for getting or parsing a token, each carrying a fixed readable message.
 */
package com.norveto.pennavmap.enums;

public enum PenNavUiErrors {
    ERROR_GET_TOKEN("Error in getting token"),
    ERROR_PARSE_TOKEN("Error in parsing token");
    private final String errorString;
    PenNavUiErrors(String errorString) {
        this.errorString = errorString;
    }
    public String getErrorString(){
        return errorString;
    }
}
