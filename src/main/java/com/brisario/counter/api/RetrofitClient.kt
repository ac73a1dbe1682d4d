package com.brisario.counter.api

import com.brisario.counter.utils.ConstantValues
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val client = OkHttpClient()

    /**
     * Built on each use over one OkHttp client, so that a change of ConstantValues.url applies.
     */
    val api: ApiInterface
        get() = Retrofit.Builder()
            .baseUrl(ConstantValues.url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiInterface::class.java)
}
