/*
 * Retrofit endpoints returned as RxJava Observables: a fixed index.json resolved against the base
 * URL, and a single surah fetched from a URL the caller supplies.
 */
package com.brisario.counter.api

import com.brisario.counter.models.SurahIndex
import com.brisario.counter.models.SurahIndexItem
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiInterface {
    @GET("index.json")
    fun listOfSurahObservable(): Observable<Response<SurahIndex>>
    @GET
    fun singleSurahObservable(@Url path: String?): Observable<Response<SurahIndexItem>>
}
