/*
 * Computes the route distance from the user's last known location to the saved parking spot and
 * publishes it as this view model's Double data. Failures go to ToastManager as a disconnected
 * connection error.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.app.Application;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;

import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;

public class ParkingSheetViewModel extends BaseViewModel<Double> {

    public ParkingSheetViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A request is made only when ToastManager does not flag the user as off campus and both
     * locations have matching points. Otherwise the loading state is set to ERROR and no request
     * is sent.
     */
    public void getDistance(ParkingInfo parkingInfo) {
        if (!ToastManager.getInstance().isOffCampus() && parkingInfo != null && parkingInfo.piLocation != null && parkingInfo.piLocation.checkMatchingPointsNullability() && PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().checkMatchingPointsNullability()) {
            NavigationAvoid navigationAvoid = new NavigationAvoid();
            int floorID = parkingInfo.piLocation.floor.id;
            int edgeID = parkingInfo.piLocation.edge.id;
            Point userPoint = PILocationManager.getLastKnownLocation().getMatchingPoints().point;
            Point parkingPoint = parkingInfo.piLocation.getMatchingPoints().point;
            int userFloorId = PILocationManager.getLastKnownLocation().floor.id;
            int userEdgeID = PILocationManager.getLastKnownLocation().edge.id;

            // Fresh Point objects are built from the matched coordinates rather than passing the
            // matched Point instances themselves.
            Point destinationPoint=new Point(parkingPoint.x, parkingPoint.y);
            Point originPoint=new Point(userPoint.x, userPoint.y);
            // Success publishes the distance through setData. Failure only reports a connection
            // error and does not change the loading state here.
            final PIDistanceCallBack callBack = new PIDistanceCallBack() {
                @Override
                public void onRouteDistanceReady(double distance) {
                    setData(distance);
                }

                @Override
                public void onRouteDistanceFailed() {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            };
            // A default NavigationAvoid is passed, so no avoidance options are set by this code.
            PIDirectionsService.getDistance(userFloorId, userEdgeID, originPoint, floorID, edgeID, destinationPoint, navigationAvoid, callBack);
        } else {
            setLoadingState(LoadingState.ERROR);
        }
    }
}
