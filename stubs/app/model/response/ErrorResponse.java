/*
 * Stand-in for the ad SDK's error answer from its server (the SDK's class is missing here), read
 * from JSON.
 */
package app.model.response;

public class ErrorResponse {
    public String message;
}
