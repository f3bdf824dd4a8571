// Stand-in for the base SDK's off-campus navigation library (not the real SDK): an off-campus route (never produced by this stand-in).
package com.penguinin.libnav_mb.models;

public class SubPath {

    /** Route duration in seconds. */
    public double duration;
}
