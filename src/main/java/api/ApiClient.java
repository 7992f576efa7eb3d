package api;

import android.os.Handler;
import android.os.Looper;

import com.ixriren.demo.network.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the app's backend. The base URL is a setting: the system property
 * "api.base.url" (it must end in "/"), else the placeholder host below.
 */
public class ApiClient {
    private static final String DEFAULT_BASE_URL = "https://media.example/app/";
    private static Retrofit retrofit;

    public static ApiService getService() {
        String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        // Built again only when the setting changes.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as Retrofit gives them on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(ApiService.class);
    }
}
