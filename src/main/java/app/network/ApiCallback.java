/*
 * Turns a Retrofit Callback into three outcomes. onSuccess gets a successful body. onErrorResponse
 * gets a body for codes 400 and above, parsed from JSON into E. onError gets network failures and
 * any exception thrown while a response is handled. Non-successful codes below 400 reach no
 * handler.
 */
package app.network;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<R, E> implements Callback<R> {

    public Type responseType;

    public ApiCallback() {
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superclass;
        // Index 1 is E in ApiCallback<R, E>. A raw subclass has no ParameterizedType superclass,
        // so the cast above throws ClassCastException.
        responseType = type.getActualTypeArguments()[1];
    }

    @Override
    public final void onFailure(Call<R> call, Throwable t) {
        onError(call, t);
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response.body());
            } else {
                if (response.code() >= 400) {
                    Gson gson = new Gson();
                    ResponseBody errorBody = response.errorBody();
                    String errorBodyString = errorBody.string();
                    E errorResponse = gson.fromJson(errorBodyString, responseType);
                    onErrorResponse(call, errorResponse);
                }
            }

        } catch (Throwable e) {
            // Because onSuccess and onErrorResponse run inside this try, exceptions they throw
            // also end up in onError.
            e.printStackTrace();
            onError(call, e);
        }
    }


    public abstract void onSuccess(Call<R> call, R body);


    public abstract void onErrorResponse(Call<R> call, E body);


    public abstract void onError(Call<R> call, Throwable t);

}
