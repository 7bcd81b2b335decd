/*
 * Builds a Retrofit instance on Config.URL with a Gson converter and posts every callback to the
 * main looper. Config.URL must be set before the first call, and it must end in "/", as Retrofit
 * requires of a base URL.
 */
package com.dalrilia.apidata;

import android.os.Handler;
import android.os.Looper;

import com.dalrilia.util.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on Config.URL. Answers come back on the main thread, as the screens touch their views
 * in the callbacks.
 */
public class Client {

    public static Retrofit getClient() {
        // Callbacks are posted through this handler, so they run on the main thread whatever
        // thread the call finished on.
        Handler handler = new Handler(Looper.getMainLooper());
        // A new instance is built on every call, so a change to Config.URL takes effect for
        // services created afterwards.
        return new Retrofit.Builder()
                .baseUrl(Config.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
