/*
 * Lazily creates the app's single ApiService with RxJava call adapting and Gson conversion,
 * caching it together with the base URL it was built for.
 */
package com.lanvevio.dake.network;

import com.lanvevio.xiangsu.util.AppConstant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit service for AppConstant.BASEURL; it is built again when that setting changes.
 */
public class NetworkHelper {
    /**
     * Both fields are read and written only inside the synchronized method below, so they always
     * change as a pair.
     */
    private static ApiService service;
    private static String serviceUrl;

    /**
     * Synchronized so two threads cannot build at once or see the service and its URL out of step;
     * for example, after plane.baseUrl changes the next call rebuilds and later calls reuse the
     * new service.
     */
    public static synchronized ApiService getObjectNetworkServer() {
        String baseUrl = AppConstant.INSTANCE.getBASEURL();
        if (service == null || !baseUrl.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
