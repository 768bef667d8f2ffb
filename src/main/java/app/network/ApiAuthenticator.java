package app.network;

import k.J;
import k.N;
import k.Q;

public class ApiAuthenticator implements k.c_2 {

    @Override
    public J a(Q route, N response) {

        // On first use this builds the shared ApiClient instance.
        ErrorLogService errorLogService = ApiClient.create(ErrorLogService.class);

        // Always ends in a NullPointerException
        throw null;
    }
}
