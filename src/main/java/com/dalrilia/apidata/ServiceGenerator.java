/*
 * Creates any Retrofit service interface on the instance Client builds, so every service shares
 * its base URL, converter and main-thread callbacks.
 */
package com.dalrilia.apidata;

/**
 * Makes API services on the same base URL as Client.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return Client.getClient().create(serviceClass);
    }
}
