package app.network;

import app.model.request.ErrorLogRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Built through SdkApiClient.create, for example from ApiAuthenticator.
 */
public interface ErrorLogService {

    @POST("sdk-error-log/")
    Call<Void> reportError(@Body ErrorLogRequest errorLog);
}
