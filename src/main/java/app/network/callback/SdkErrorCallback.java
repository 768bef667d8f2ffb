/*
 * Handles a Void-bodied SDK call whose error bodies are parsed into ErrorResponse, and ignores
 * every outcome, because all three handlers are empty.
 */
package app.network.callback;

import app.model.response.ErrorResponse;
import app.network.ApiCallback;

import retrofit2.Call;

public final class SdkErrorCallback extends ApiCallback<Void, ErrorResponse> {

	@Override
	public void onSuccess(Call<Void> call, Void body) {

	}

	@Override
	public void onErrorResponse(Call<Void> call,
	                            ErrorResponse body) {

	}

	@Override
	public void onError(Call<Void> call, Throwable t) {

	}
}
