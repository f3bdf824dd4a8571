// Stand-in for the base SDK's SessionData (not the real SDK): device/session description, filled at initialization.
package penguin.com.pennav.Model;

public class SessionData {
    public String deviceType;
    public String deviceModel;
    public String sdkVersion;

    public SessionData(String deviceType, String deviceModel, String sdkVersion) {
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
        this.sdkVersion = sdkVersion;
    }
}
