/*
 * A generic mutable box: the sender sets data and posts the wrapper, and getData returns null
 * until setData has run.
 */
package com.norveto.pennavmap.models.bus;

/**
 * Event wrapper posted on PIEventBus; subscribers are matched on the payload type T as well as on
 * this class.
 */
public class PIEventBusData<T> {
    private T data;

    public PIEventBusData() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
