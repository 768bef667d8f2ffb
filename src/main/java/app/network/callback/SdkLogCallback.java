package app.network.callback;

import app.model.response.ErrorResponse;
import app.network.ApiCallback;

import m.b_2;

/**
 * Extends ApiCallback directly, so its constructor resolves ErrorResponse as the error type. All
 * outcomes are ignored.
 */
public final class SdkLogCallback extends ApiCallback<Void, ErrorResponse> {

	@Override
	public void onSuccess(b_2<Void> call,
	                      Void body) {

	}

	@Override
	public void onErrorResponse(b_2<Void> call,
	                            ErrorResponse body) {

	}

	@Override
	public void onError(b_2<Void> call, Throwable t) {

	}
}
