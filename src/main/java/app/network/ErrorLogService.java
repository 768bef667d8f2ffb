package app.network;

import app.model.request.ErrorLogRequest;

import m.b.m_2;

/**
 * Built through ApiClient.create, for example from ApiAuthenticator.
 */
public interface ErrorLogService {

    @m_2("sdk-error-log/")
    m.b_2<Void> reportError(@m.b.a_2 ErrorLogRequest errorLog);
}
