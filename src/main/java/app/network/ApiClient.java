package app.network;

import e.c.d.q;

import java.util.List;

import k.B;
import k.F;
import k.N;
import k.a.c.g_2;

import m.G;
import m.I;
import m.j_2;

public class ApiClient {

	/**
	 * Stays null until the first getRetrofit call. Setting it back to null makes the next call
	 * rebuild.
	 */
	public static G retrofit = null;
	public static k.b.a_2 loggingInterceptor;
	/**
	 * Read only once, by the static block. Later changes do not reach the interceptor.
	 */
	public static    k.b.a_2.a_3 logLevel           = k.b.a_2.a_3.NONE;

	static {
		loggingInterceptor = new k.b.a_2();
		if (logLevel == null) {
			throw new NullPointerException("level == null. Use Level.NONE instead.");
		}
		loggingInterceptor.d = logLevel;
	}

	/**
	 * Built once while holding the class lock. Later calls return that same instance.
	 */
	public synchronized static G getRetrofit() {
		if (retrofit == null) {

			F.a_2 httpClientBuilder = new F.a_2();
			if (loggingInterceptor == null) {
				throw new IllegalArgumentException("interceptor == null");
			}
			httpClientBuilder.e.add(loggingInterceptor);
			httpClientBuilder.e.add(new ApiInterceptor());
			httpClientBuilder.a(new ApiAuthenticator());

			F client = new F(httpClientBuilder);

			G.a_2 retrofitBuilder = new G.a_2();
			I.a(client, "client == null");
			I.a(client, "factory == null");
			retrofitBuilder.b = client;
			retrofitBuilder.a("https://api.adsdk.example/v2/");

			q gson = new q();
			m.a.a.a_2 converterFactory = new m.a.a.a_2(gson);
			List<j_2.a_2> converterFactories = retrofitBuilder.d;
			I.a(converterFactory, "factory == null");
			converterFactories.add(converterFactory);

			retrofit = retrofitBuilder.a();
		}
		return retrofit;
	}

	/**
	 * Every call goes through getRetrofit and takes the class lock.
	 */
	public static <S> S create(Class<S> serviceClass) {
		return getRetrofit().a(serviceClass);
	}

	private static class ApiInterceptor implements B {
		@Override
		public N a(B.a_2 chain) {
			g_2 chainInternal = (g_2) chain;
			chainInternal.f.c();
			// Always ends in a NullPointerException
			throw null;
		}
	}


}
