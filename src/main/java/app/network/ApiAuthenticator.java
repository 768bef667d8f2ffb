package app.network;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class ApiAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) {

        // On first use this builds the shared SdkApiClient instance.
        SdkApiClient.create(ErrorLogService.class);

        // Gives up: the request is not repeated and the caller gets the 401 answer.
        return null;
    }
}
