package app.network;

import e.c.d.q;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import k.P;

import l.i_2;

import m.b_2;
import m.d_2;

public abstract class ApiCallback<R, E> implements d_2<R> {

    public Type responseType;

    /**
     * Takes the second type argument (E) from the direct superclass. Subclasses must therefore
     * extend ApiCallback directly with concrete types, or the cast throws.
     */
    public ApiCallback() {
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superclass;
        responseType = type.getActualTypeArguments()[1];
    }

    @Override
    public final void a(b_2<R> call, Throwable t) {
        onError(call, t);
    }

    @Override
    public void a(b_2<R> call, m.E<R> response) {
        // Exceptions thrown by onSuccess or onErrorResponse are also passed to onError.
        try {
            if (response.a()) {
                onSuccess(call, response.b);
            } else {
                // Values below 400 on an unsuccessful response trigger no callback.
                if (response.a.c >= 400) {
                    q gson = new q();
                    P errorBody = response.c;
                    String erroBodyString;
                    i_2 source = errorBody.l();
                    try {
                        erroBodyString = source.a(k.a.e_2.a(source, errorBody.i()));
                    } finally {
                        k.a.e_2.a(source);
                    }
                    E errorResponse = gson.a(erroBodyString, responseType);
                    onErrorResponse(call, errorResponse);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            onError(call, e);
        }
    }


    public abstract void onSuccess(b_2<R> call, R body);


    public abstract void onErrorResponse(b_2<R> call, E body);


    public abstract void onError(b_2<R> call, Throwable t);

}
