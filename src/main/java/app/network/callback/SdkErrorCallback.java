package app.network.callback;

import app.model.response.ErrorResponse;
import app.network.ApiCallback;

import m.b_2;

/**
 * Final and a direct ApiCallback subclass, so ErrorResponse is resolved as the error type.
 */
public final class SdkErrorCallback extends ApiCallback<Void, ErrorResponse> {

	@Override
	public void onSuccess(b_2<Void> call, Void body) {

	}

	@Override
	public void onErrorResponse(b_2<Void> call,
	                            ErrorResponse body) {

	}

	@Override
	public void onError(b_2<Void> call, Throwable t) {

	}
}
