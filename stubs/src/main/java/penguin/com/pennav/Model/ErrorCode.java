// Stand-in for the base SDK's ErrorCode (not the real SDK): an error type with its message.
package penguin.com.pennav.Model;

import penguin.com.pennav.Util.PILocationSharedEnum;

public class ErrorCode {
    public String Message;

    /** Only the message is kept: errors are told apart by it. */
    public ErrorCode(PILocationSharedEnum.ErrorType type, String message) {
        this.Message = message;
    }

    /** The canonical ErrorCode of a type: each type has its own message. */
    public static ErrorCode GetErrorCode(PILocationSharedEnum.ErrorType type) {
        String message;
        switch (type) {
            case CurrentLocationNotReadyForNavigation:
                message = "Current location is not ready for navigation";
                break;
            case REACHED:
                message = "Destination already reached";
                break;
            case SERVICE_NOT_AVAILABLE:
                message = "Service not available";
                break;
            case PATH_NOT_FOUND:
                message = "No path found";
                break;
            default:
                message = type.name();
        }
        return new ErrorCode(type, message);
    }
}
