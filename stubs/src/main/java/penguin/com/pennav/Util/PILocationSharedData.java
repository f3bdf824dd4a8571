// Stand-in for the base SDK's PILocationSharedData (not the real SDK): global state and campus settings, set by initialization and positioning.
package penguin.com.pennav.Util;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.SessionData;

public class PILocationSharedData {
    public static PILocation CurrentPILocation;
    public static Venue DefaultVenue;
    public static String UserID = "";
    public static String SessionID = "";
    public static SessionData sessionData = new SessionData("Android", "", "");
    public static boolean enableLBM;
    public static boolean displayDirectoryList;
    public static boolean isMapExternalObjectsEnabled;
    public static boolean disableOffCampusNavigation;
    public static boolean isShowLocationMsg;
}
