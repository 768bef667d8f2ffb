/*
 * Lazily builds one shared Retrofit instance for the SDK server and creates service interfaces
 * from it. The static block sets up the HTTP logging interceptor at logLevel before any client
 * exists. getRetrofit then adds that interceptor, a pass-through ApiInterceptor and
 * ApiAuthenticator to OkHttp, routes the base URL through network.ApiClient.route, and adds a Gson
 * converter. Assigning logLevel afterwards does not change the interceptor's level.
 */
package app.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ad SDK's Retrofit client for its server (api.adsdk.example). The app's own backend has its
 * own client, network.ApiClient.
 */
public class SdkApiClient {

	/**
	 * Stays null until the first getRetrofit call; after that, every create call reuses it.
	 */
	public static Retrofit retrofit = null;
	public static HttpLoggingInterceptor loggingInterceptor;
	public static    HttpLoggingInterceptor.Level logLevel           = HttpLoggingInterceptor.Level.NONE;

	static {
		loggingInterceptor = new HttpLoggingInterceptor();
		if (logLevel == null) {
			throw new NullPointerException("level == null. Use Level.NONE instead.");
		}
		loggingInterceptor.setLevel(logLevel);
	}

	/**
	 * synchronized so that concurrent first calls build only one instance.
	 */
	public synchronized static Retrofit getRetrofit() {
		if (retrofit == null) {

			OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
			if (loggingInterceptor == null) {
				throw new IllegalArgumentException("interceptor == null");
			}
			httpClientBuilder.interceptors().add(loggingInterceptor);
			// Application interceptors run in list order, so the logging interceptor sees each
			// request before ApiInterceptor.
			httpClientBuilder.interceptors().add(new ApiInterceptor());
			// On a 401, OkHttp asks ApiAuthenticator for a retry. It returns null, so the 401
			// reaches the callback.
			httpClientBuilder.authenticator(new ApiAuthenticator());

			OkHttpClient client = httpClientBuilder.build();

			Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
			Objects.requireNonNull(client, "client == null");
			Objects.requireNonNull(client, "factory == null");
			retrofitBuilder.client(client);
			retrofitBuilder.baseUrl(network.ApiClient.route("https://api.adsdk.example/v2/"));

			Gson gson = new Gson();
			GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
			List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
			Objects.requireNonNull(converterFactory, "factory == null");
			converterFactories.add(converterFactory);

			retrofit = retrofitBuilder.build();
		}
		return retrofit;
	}

	/**
	 * Each call makes a new service proxy over the same shared Retrofit.
	 */
	public static <S> S create(Class<S> serviceClass) {
		return getRetrofit().create(serviceClass);
	}

	private static class ApiInterceptor implements Interceptor {
		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			// Proceeds with the request as it is.
			return chain.proceed(chain.request());
		}
	}


}
