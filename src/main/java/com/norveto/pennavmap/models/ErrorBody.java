/*
 * Field-only Gson target: code defaults to 0 and message to null when the reply omits them.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Error part of a server reply: an error code and a message. Replies carry it next to
 * status = false; the UI itself decides on the status flag alone.
 */
@Keep
public class ErrorBody {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
}
