/*
 * Manages the route-avoidance options (stairs, ramps, escalator, elevator, outdoor and indoor),
 * kept as one NavigationAvoid serialized to JSON under the "avoidance" key of CampusPreferences.
 * Selections from the UI list are turned into a NavigationAvoid and saved. Readers deserialize
 * that value, and some fall back to a new object when nothing is stored. setBackUpList takes a
 * snapshot of the stored value so that rollBackAvoidsOnFailed can write it back later.
 * getAvoidanceNum counts the active options and records one of their labels in avoidanceText.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.AvoidModel;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.PILocationManager;

public class AvoidManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AvoidManager instance;

    /**
     * Assigned only by getAvoidanceNum, to the label of the last active option it checks; it stays
     * null until then and is not cleared when the count is zero.
     */
    private String avoidanceText;
    /**
     * Snapshot taken by setBackUpList and written back by rollBackAvoidsOnFailed; it is null until
     * setBackUpList runs.
     */
    private NavigationAvoid backUpList;

    private AvoidManager() {}

    public static AvoidManager getInstance() {
        if (instance == null) {
            synchronized (AvoidManager.class) {
                if (instance == null) {
                    instance = new AvoidManager();
                }
            }
        }
        return instance;
    }

    public String getAvoidanceText() {
        return this.avoidanceText;
    }

    /**
     * Builds a new list on each call, in the fixed order stairs, ramps, escalator, elevator, with
     * labels taken from the given context's resources.
     */
    public List<AvoidModel> getAvoidList(Context mContext) {
        List<AvoidModel> mList = new ArrayList<>();
        mList.add(new AvoidModel(R.drawable.com_penguin_nav_ui_avoid_stairs, mContext.getString(R.string.com_penguin_nav_ui_avoid_stairs), AvoidModel.AvoidTypeEnum.STAIRS));
        mList.add(new AvoidModel(R.drawable.com_penguin_nav_ui_avoid_ramps, mContext.getString(R.string.com_penguin_nav_ui_avoid_ramps), AvoidModel.AvoidTypeEnum.Ramp));
        mList.add(new AvoidModel(R.drawable.com_penguin_nav_ui_avoid_escalator, mContext.getString(R.string.com_penguin_nav_ui_avoid_escalator), AvoidModel.AvoidTypeEnum.ESCALATOR));
        mList.add(new AvoidModel(R.drawable.com_penguin_nav_ui_avoid_elevator, mContext.getString(R.string.com_penguin_nav_ui_avoid_elevator), AvoidModel.AvoidTypeEnum.ELEVATOR));

        return mList;
    }

    public NavigationAvoid getAvoidListFromPref(Context mContext) {
        NavigationAvoid obj = null;
        // The null default tells "never saved" apart from a stored value, so this method returns
        // null when nothing has been saved.
        String navigationAvoidString = CampusPreferences.readString(mContext, "avoidance", null);
        if (navigationAvoidString != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<NavigationAvoid>(){}.getType();
            obj = gson.fromJson(navigationAvoidString, type);
        }
        return obj;
    }

    /**
     * Starts from a new NavigationAvoid, so any option type missing from avoidModels keeps that
     * object's default; if a type appears twice, the last item of that type wins.
     */
    public void saveAvoidListToPref(Context mContext, List<AvoidModel> avoidModels, boolean isOutdoorChecked, boolean isIndoorChecked) {
        NavigationAvoid navigationAvoid = new NavigationAvoid();
        for (AvoidModel avoidModel : avoidModels) {
            switch (avoidModel.getAvoidType()) {
                case STAIRS:
                    navigationAvoid.setStairs(avoidModel.isChecked());
                    break;
                case ELEVATOR:
                    navigationAvoid.setElevator(avoidModel.isChecked());
                    break;
                case ESCALATOR:
                    navigationAvoid.setEscalator(avoidModel.isChecked());
                    break;
                case Ramp:
                    navigationAvoid.setRamp(avoidModel.isChecked());
                    break;
            }
        }
        navigationAvoid.setOutdoor(isOutdoorChecked);
        navigationAvoid.setIndoor(isIndoorChecked);
        Gson gson = new Gson();
        String json = gson.toJson(navigationAvoid); // Converts avoid settings to JSON string
        CampusPreferences.writeString(mContext, "avoidance", json);
    }

    /**
     * Overwrites the stored value with a single write; a null argument is stored as Gson's JSON
     * for null.
     */
    public void saveAvoidListToPref(Context mContext, NavigationAvoid navigationAvoid) {
        Gson gson = new Gson();
        String json = gson.toJson(navigationAvoid); // Converts avoid settings to JSON string
        CampusPreferences.writeString(mContext, "avoidance", json);
    }

    /**
     * True when any of the six options is set; false when nothing is stored.
     */
    public boolean isAvoidanceSelected(Context mContext) {
        NavigationAvoid navigationAvoid = getAvoidListFromPref(mContext);
        if (navigationAvoid != null) {
            return navigationAvoid.isElevator() ||
                    navigationAvoid.isStairs() ||
                    navigationAvoid.isEscalator() ||
                    navigationAvoid.isRamp() ||
                    navigationAvoid.isOutdoor() ||
                    navigationAvoid.isIndoor();
        }
        return false;
    }

    /**
     * Unlike getAvoids, this turns outdoor avoidance on when PILocationManager reports indoor-only
     * mode; that change is returned but not saved.
     */
    public NavigationAvoid getNavigationAvoid(Context mContext) {
        NavigationAvoid navigationAvoid = getAvoidListFromPref(mContext);
        if (navigationAvoid == null) {
            navigationAvoid = new NavigationAvoid();
        }
        if (PILocationManager.isIndoorOnly()) {
            navigationAvoid.setOutdoor(true);
        }

        return navigationAvoid;
    }

    /**
     * Returns the stored options only while MConstants.isNavigationProcess is true; otherwise, or
     * when nothing is stored, it returns a new NavigationAvoid.
     */
    public NavigationAvoid getAvoids(Context mContext) {
        NavigationAvoid navigationAvoid = getAvoidListFromPref(mContext);
        if (navigationAvoid != null && MConstants.isNavigationProcess) {
            // Get from pref
        } else {
            navigationAvoid = new NavigationAvoid();
        }
        return navigationAvoid;
    }

    /**
     * When nothing is stored, the backup is a new NavigationAvoid, so a later rollback writes that
     * object rather than leaving the key empty.
     */
    public void setBackUpList(Context mContext) {
        NavigationAvoid navigationAvoid = AvoidManager.getInstance().getAvoidListFromPref(mContext);
        if (navigationAvoid == null) {
            navigationAvoid = new NavigationAvoid();
        }
        this.backUpList = navigationAvoid;
    }

    public void rollBackAvoidsOnFailed(Context mContext) {
        AvoidManager.getInstance().saveAvoidListToPref(mContext, this.backUpList);
    }

    /**
     * Checks the options in the order stairs, escalator, elevator, outdoor, indoor, ramps, and
     * each active one overwrites avoidanceText. For example, with stairs and outdoor set the
     * result is 2, and avoidanceText holds the outdoor label. It returns 0 when nothing is stored.
     */
    public int getAvoidanceNum(Context mContext) {
        int count = 0;
        NavigationAvoid navigationAvoid = AvoidManager.getInstance().getAvoidListFromPref(mContext);
        if (navigationAvoid != null) {
            if (navigationAvoid.isStairs()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_stairs);
            }
            if (navigationAvoid.isEscalator()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_escalator);
            }
            if (navigationAvoid.isElevator()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_elevator);
            }
            if (navigationAvoid.isOutdoor()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_outdoor);
            }
            if (navigationAvoid.isIndoor()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_indoor);
            }
            if (navigationAvoid.isRamp()) {
                count++;
                avoidanceText = mContext.getString(R.string.com_penguin_nav_ui_avoid_ramps);
            }
        }
        return count;
    }
}
