/*
 * Takes the result of a Void-returning SDK request, with error bodies parsed into ErrorResponse by
 * ApiCallback, and discards it: onSuccess, onErrorResponse and onError do nothing.
 */
package app.network.callback;

import app.model.response.ErrorResponse;
import app.network.ApiCallback;

import retrofit2.Call;

public final class SdkLogCallback extends ApiCallback<Void, ErrorResponse> {

	@Override
	public void onSuccess(Call<Void> call,
	                      Void body) {

	}

	@Override
	public void onErrorResponse(Call<Void> call,
	                            ErrorResponse body) {

	}

	@Override
	public void onError(Call<Void> call, Throwable t) {

	}
}
