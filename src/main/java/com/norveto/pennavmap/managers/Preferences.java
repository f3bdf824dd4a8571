/*
 * Keeps app settings in one private SharedPreferences file, and routes the read and write helpers
 * through a single background HandlerThread so they run one at a time, in the order they were
 * posted. Writes are posted and return at once. Reads post a FutureTask and block until the looper
 * runs it, so a read sees any write posted earlier from the same thread. Lists and route-avoidance
 * settings are turned into JSON with Gson and stored as strings.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.models.AvoidModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import penguin.com.pennav.Model.NavigationAvoid;

@Keep
public class  Preferences
{

    /**
     * Every helper opens this same file name in private mode.
     */
    public static final String PREF_NAME = "PenguinINUI";
    public static final int MODE = Context.MODE_PRIVATE;

    /**
     * Key names for callers; of these, only avoidance is used inside this class.
     */
    public static final String dataServiceName = "dataServiceName";
    public static final String dataBaseUrl = "dataBaseUrl";
    public static final String showBackButton = "showBackButton";
    public static final String sharedRef = "ParkingLocation";
    public static final String voiceEnabled = "isVoiceEnabled";

    public static final String lastVenueCardListUpdateDate = "lastVenueCardsUpdateDate";
    public static final String lastVenuesListUpdateDate = "lastVenueListUpdateDate";
    public static final String lastPoiPolygonsUpDatedDate = "lastPoiPolygonsUpDatedDate";
    public static final String lastCategoryListUpdateDate = "lastCategoryListUpdateDate";
    public static final String LANG= "Lang";
    public static final String settingINFO= "SETTING-INFO";

    public static final String userName= "userName";


    public static final String avoidance="avoidance";


    private static HandlerThread handlerThread = new HandlerThread("PreferencesHandlerThread");
    static {
        handlerThread.start();
    }
    private static Handler handler = new Handler(handlerThread.getLooper());


    public static void writeBoolean(final Context context, final String key, final boolean value)
    {
        // apply updates the in-memory preferences and writes to disk asynchronously, so the caller
        // never waits on I/O.
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(key, value);
            editor.apply();
        });

    }

    /**
     * Must not be called on the preferences thread itself, since get would then wait for a task
     * only that same looper could run.
     */
    public static boolean readBoolean(final Context context, final String key, final boolean defValue)
    {
        // Stays the result if the wait is interrupted or the lookup throws.
        boolean res = defValue;

        Callable<Boolean> c = () -> {
            SharedPreferences pref = getPreferences(context);
            return pref.getBoolean(key, defValue);
        };
        FutureTask<Boolean> task = new FutureTask<>(c);
        handler.post(task);
        try
        {
            // Blocks the calling thread until the looper has run the task.
            res = task.get();
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }

        return res;
    }


    public static void writeString(final Context context, final String key, final String value)
    {
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value);
            editor.apply();
        });


    }

    public static String readString(final Context context, final String key, final String defValue)
    {
        String res = defValue;
        Callable<String> c = () -> {
            SharedPreferences pref = getPreferences(context);
            // Returns defValue when the key is absent; a non-string value under the key throws,
            // which surfaces as ExecutionException and yields defValue.
            return pref.getString(key, defValue);
        };
        FutureTask<String> task = new FutureTask<>(c);
        handler.post(task);
        try
        {
            res = task.get();
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }

        return res;
    }


    public static void writeList(final Context context, final String key,
                                 final List<?> list)
    {
        handler.post(() -> {
            final Gson gson = new Gson();
            // Each element is serialized by its runtime type, so mixed lists keep each element's
            // own fields.
            final String json = gson.toJson(list);

            getEditor(context).putString(key, json).apply();
        });


    }

    /**
     * Returns null both when the key was never written and when the read or parse fails, so
     * callers cannot tell these cases apart.
     */
    public static <T> List<T> getList(final Context context, final String key,
                                      final Class<T> tClass)
    {

        Callable<List<T>> c = () -> {
            final String serializedObject = getPreferences(context)
                    .getString(key, null);
            if (serializedObject != null)
            {
                final Gson gson = new Gson();
                // Builds List<T> at runtime; with tClass AvoidModel, Gson creates AvoidModel
                // elements instead of generic maps.
                final Type type = TypeToken.getParameterized(List.class, tClass)
                        .getType();
                return gson.fromJson(serializedObject, type);
            }
            return null;
        };
        FutureTask<List<T>> task = new FutureTask<>(c);
        handler.post(task);
        try
        {
            return task.get();
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Later entries overwrite earlier ones of the same type: [STAIRS checked, STAIRS unchecked]
     * leaves stairs false. Types without a case are skipped, and isChecked becomes the outdoor
     * flag.
     */
    public static NavigationAvoid saveAvoidListToPref(Context mContext, List<AvoidModel> mList, boolean isChecked,boolean isIndoorChecked)
    {
        NavigationAvoid avoidance = new NavigationAvoid();

        for(AvoidModel model :mList)
        {
            switch (model.getAvoidType()) {

                case STAIRS:
                    avoidance.setStairs(model.isChecked());
                    break;

                case ELEVATOR:
                    avoidance.setElevator(model.isChecked());
                    break;

                case ESCALATOR:
                    avoidance.setEscalator(model.isChecked());
                    break;

                case Ramp:
                    avoidance.setRamp(model.isChecked());
                    break;
            }

        }
        avoidance.setOutdoor(isChecked);
        avoidance.setIndoor(isIndoorChecked);


        Gson gson = new Gson();
        String json = gson.toJson(avoidance);

        // The write is only posted, so the returned object can be used before it is on disk.
        Preferences.writeString(mContext,Preferences.avoidance,json);
        return avoidance;
    }

    /**
     * Stores the given object under the avoidance key and returns that same instance.
     */
    public static NavigationAvoid saveAvoidListToPref(Context mContext, NavigationAvoid navs)
    {
        Gson gson = new Gson();
        String json = gson.toJson(navs);

        Preferences.writeString(mContext,Preferences.avoidance,json);
        return navs;
    }



    /**
     * Runs on the caller's thread, not the preferences thread, so direct use bypasses the ordering
     * of posted tasks.
     */
    public static SharedPreferences getPreferences(final Context context)
    {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(final Context context)
    {
        return getPreferences(context).edit();
    }



}
