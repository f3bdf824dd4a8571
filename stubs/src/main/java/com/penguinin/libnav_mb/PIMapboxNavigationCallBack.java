// Stand-in for the base SDK's off-campus navigation library (not the real SDK): result of a route request.
package com.penguinin.libnav_mb;

import com.penguinin.libnav_mb.models.SubPath;

import java.util.Map;

public interface PIMapboxNavigationCallBack {

    void onCanceled();

    void onFailure();

    void onRouteReady(Map<String, SubPath> subPathList, SubPath minSubPath);
}
