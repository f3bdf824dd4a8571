/*
 * Builds the three nested route circle descriptions, large, mid and small, with the values 12.5,
 * 10 and 5.5. Their colours are read from the current Theme each time the method is called.
 */
package com.norveto.pennavmap.utils;

import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.mapbox.Models.CircleInfo;

public class NestedCircleInitializationUtils {

    public static List<CircleInfo> initCircleInfoList() {

        List<CircleInfo> circleInfoArr = new ArrayList<>();

        CircleInfo circleInfoLarge = new CircleInfo
               ("circle_info_large",12.5,
                       Theme.routeStrokeColor.getvalue());

                CircleInfo circleInfoMid = new CircleInfo("circle_info_mid",10,
                        Theme.routeInnerLineColor.getvalue());

                CircleInfo circleInfoSmall = new CircleInfo
                        ("circle_info_small",5.5,
                                Theme.routeStrokeColor.getvalue());

                // The list order is large, mid, small; the outer and innermost circles share the
                // route stroke colour, while the middle one uses the inner line colour.
                circleInfoArr.add(circleInfoLarge);
                circleInfoArr.add(circleInfoMid);
                circleInfoArr.add(circleInfoSmall);

    return circleInfoArr;

    }
}
