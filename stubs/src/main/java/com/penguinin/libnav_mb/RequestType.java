// Stand-in for the base SDK's off-campus navigation library (not the real SDK): present so the app's availability probe finds the library.
package com.penguinin.libnav_mb;

public enum RequestType {
}
