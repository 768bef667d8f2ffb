/*
 * Sends error reports through the Retrofit client to a local ServiceStandIn server and checks both
 * outcomes. An accepted report lands in the server's errorReports list as its type and message
 * joined by a colon. A report without a message is refused and reaches onErrorResponse with the
 * server's message. Each test gets a fresh server in setUp, and tearDown stops it.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ad.core.AdTesting;
import app.model.request.ErrorLogRequest;
import app.model.response.ErrorResponse;
import retrofit2.Call;
import standin.ServiceStandIn;

/**
 * ErrorLogService posts the SDK's error reports through SdkApiClient to the error log (the stand-in
 * server); a rejected report comes back through ApiCallback as its ErrorResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogServiceTest {
    ServiceStandIn server;
    /**
     * Written by whichever callback fires; send blocks until it is no longer null, and the tests
     * then read it.
     */
    final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        AdTesting.reset();
        server = AdTesting.startServer();
    }

    @After
    public void tearDown() {
        AdTesting.stopServer(server);
    }

    void send(ErrorLogRequest report) throws Exception {
        // Each callback branch writes a distinct prefix, so the tests can tell success, a server
        // error body and a transport failure apart.
        SdkApiClient.create(ErrorLogService.class).reportError(report).enqueue(new ApiCallback<Void, ErrorResponse>() {
            @Override
            public void onSuccess(Call<Void> call, Void body) {
                outcome.set("sent");
            }

            @Override
            public void onErrorResponse(Call<Void> call, ErrorResponse body) {
                outcome.set("rejected: " + body.message);
            }

            @Override
            public void onError(Call<Void> call, Throwable t) {
                outcome.set("error: " + t);
            }
        });
        AdTesting.waitFor(() -> outcome.get() != null);
    }

    @Test
    public void errorReportReachesTheErrorLog() throws Exception {
        send(new ErrorLogRequest("exception", "java.lang.IllegalStateException: boom"));
        assertEquals("sent", outcome.get());
        assertEquals("exception: java.lang.IllegalStateException: boom", server.adNetwork.errorReports.get(0));
    }

    @Test
    public void rejectedReportGivesTheServersError() throws Exception {
        send(new ErrorLogRequest("exception", null));
        assertEquals("rejected: a report needs a message", outcome.get());
        // The refused report left nothing in the server's list.
        assertEquals(0, server.adNetwork.errorReports.size());
        // a 401 is not retried
        assertNull(new ApiAuthenticator().authenticate(null, null));
    }
}
