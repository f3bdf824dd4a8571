/*
 * Carries one gate's trip estimate: gate name, minutes, distance, an arrival time kept as text, a
 * progress flag and an id, each with a getter and setter. The no-argument constructor leaves the
 * strings null, the numbers 0 and the flag false until setters fill them.
 */
package com.norveto.pennavmap.models;

public class VenueGateTripInfoModel {

    private String gateName;
    private int timeEstimateInMinute;
    private int distance;
    /**
     * Stored as ready-made text; nothing here parses or checks it.
     */
    private String arrivalTime;
    private boolean showProgress;
    private int id;

    public VenueGateTripInfoModel() {
    }

    /**
     * Sets all six fields in parameter order, with id last after showProgress.
     */
    public VenueGateTripInfoModel(String gateName, int timeEstimateInMinute,
                                  int distance, String arrivalTime, boolean showProgress, int id) {
        this.gateName = gateName;
        this.timeEstimateInMinute = timeEstimateInMinute;
        this.distance = distance;
        this.arrivalTime = arrivalTime;
        this.showProgress = showProgress;
        this.id = id;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public int getTimeEstimateInMinute() {
        return timeEstimateInMinute;
    }

    public void setTimeEstimateInMinute(int timeEstimateInMinute) {
        this.timeEstimateInMinute = timeEstimateInMinute;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Leaves out id and quotes the int minutes but not arrivalTime; gate "A", 5, 300, "X",
        // false prints VenueGateTripInfoModel{gateName='A', timeEstimateInMinute='5',
        // distance=300, arrivalTime=X, showProgress=false}.
        return "VenueGateTripInfoModel{" +
                "gateName='" + gateName + '\'' +
                ", timeEstimateInMinute='" + timeEstimateInMinute + '\'' +
                ", distance=" + distance +
                ", arrivalTime=" + arrivalTime +
                ", showProgress=" + showProgress +
                '}';
    }
}
