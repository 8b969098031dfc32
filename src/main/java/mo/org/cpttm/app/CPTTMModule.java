/*
 * Supplies the network and SDK clients that the component hands to screens. One OkHttpClient, with
 * a disk cache and a Cache-Control interceptor that depends on connectivity, backs both Retrofit
 * services. The Facebook service derives a client from it that appends an access token, and each
 * service parses JSON with its own Gson. Base URLs for the course API, Facebook and YouTube can be
 * overridden through system properties.
 */
package mo.org.cpttm.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;

import javax.inject.Singleton;

import mo.org.cpttm.app.Models.Gson.DateTimeConverter;
import mo.org.cpttm.app.Models.Gson.UriConverter;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class CPTTMModule {
    private CPTTMApplication application;

    public CPTTMModule(CPTTMApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // Names map to lower_case_with_underscores (startFrom reads start_from) and only @Expose
        // fields are used. The date pattern covers java.util.Date fields, while Uri and Joda
        // DateTime use the registered converters.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSSS")
                .registerTypeAdapter(Uri.class, new UriConverter())
                .registerTypeAdapter(DateTime.class, new DateTimeConverter())
                .create();
    }

    @Provides
    @Singleton
    public FacebookService provideFacebookService(OkHttpClient client, Gson gson) {
        // newBuilder derives a client that shares the base client's cache and interceptors and
        // adds one extra network interceptor, leaving the base client unchanged for the course
        // service. Retrofit needs the base URL to end in a slash, or build throws.
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("facebook.api", "https://graph.facebook.com/v2.10/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client.newBuilder()
                        .addNetworkInterceptor(chain -> {
                            // Adds access_token, read from the facebook.token property on each
                            // request, to every request that reaches the network.
                            Request request = chain.request();
                            HttpUrl url = request
                                    .url()
                                    .newBuilder()
                                    .addQueryParameter("access_token", System.getProperty("facebook.token"))
                                    .build();
                            return chain.proceed(request.newBuilder().url(url).build());
                        })
                        .build())
                .build();

        return restAdapter.create(FacebookService.class);
    }

    @Provides
    @Singleton
    public CPTTMService provideCPTTMService(OkHttpClient client) {
        // Course data uses its own Gson: dates parse as yyyy-MM-dd and no Uri or DateTime adapters
        // exist, so changes to provideGson do not affect this service.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd")
                .create();

        // RxJava2CallAdapterFactory.create() runs each call on the subscribing thread, so callers
        // pick the thread with subscribeOn.
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("cpttm.api", "http://api.example:8898/v1/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return restAdapter.create(CPTTMService.class);
    }

    @Provides
    @Singleton
    public IWXAPI provideIWXAPI() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(application, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * This is not a binding; the cache interceptor calls it on every request. A null NetworkInfo,
     * as when no network is active, counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityMgr =
                (ConnectivityManager)application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Provides
    @Singleton
    public PushService providePushService() {
        return null;
    }


    @Provides
    @Singleton
    public OkHttpClient provideHttpClient() {
        // Added as an application interceptor too: only there does only-if-cached reach the cache.
        Interceptor cacheControl = chain -> {
            Request.Builder builder = chain.request().newBuilder();
            Response response;

            // As a network interceptor, overwriting the response's Cache-Control sets how long the
            // cache treats it as fresh, whatever the server sent. As an application interceptor,
            // the request header decides whether a cached copy may be served.
            if (isNetworkAvailable()) {
                int maxAge = 60; // read from cache for 1 minute
                builder.addHeader("Cache-Control", "public, max-age=" + maxAge);
                // Online: cached responses up to 60 seconds old are reused, and older ones are
                // fetched again.
                response = chain.proceed(builder.build()).newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                int maxAge = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                // Offline: only-if-cached forbids the network, so a cached copy up to 60 × 60 × 24
                // × 28 = 2,419,200 seconds stale is served, and with none OkHttp returns a
                // synthetic 504.
                builder.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxAge);
                response = chain.proceed(builder.build()).newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxAge)
                        .build();
            }

            return response;
        };
        // Logging is added first, so it sees the request before cacheControl adds headers; BASIC
        // logs only the request and response lines. The cache keeps at most 10 × 1024 × 1024 =
        // 10,485,760 bytes in a CPTTM folder of the app cache directory.
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(cacheControl)
                .addNetworkInterceptor(cacheControl)
                .cache(new Cache(new File(application.getCacheDir(), "CPTTM"), 10 * 1024 * 1024))
                .build();
    }

    @Provides
    @Singleton
    public YouTube provideYoutube() {
        JsonFactory jsonFactory = new JacksonFactory();
        // Enables logging on every request the YouTube client makes; the package name becomes the
        // application name.
        return new YouTube.Builder(new NetHttpTransport(), jsonFactory, new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
                hr.setLoggingEnabled(true);
            }
        }).setRootUrl(System.getProperty("youtube.api", YouTube.DEFAULT_ROOT_URL)).setApplicationName(application.getPackageName()).build();
    }
}
