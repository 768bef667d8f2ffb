/*
 * Stand-in for the ad SDK's error report body (the SDK's class is missing here): its kind and
 * message, sent as JSON.
 */
package app.model.request;

public class ErrorLogRequest {
    public String type;
    public String message;

    public ErrorLogRequest(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
