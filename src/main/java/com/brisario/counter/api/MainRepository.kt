/*
 * Builds an RxJava Observer that turns a Retrofit Response into a Resource posted to the caller's
 * LiveData, while driving the shared isLoading flag and an IsAPICalling callback. Loading starts
 * as soon as the observer is built, not when it is subscribed, so build it just before
 * subscribing.
 */
package com.brisario.counter.api

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response

object MainRepository {
    /**
     * One flag for the whole singleton, so with overlapping requests the first one to finish sets
     * it false.
     */
    val isLoading = MutableLiveData<Boolean>()
    fun <T> forRXLiveDataWithLoader(
        isAPICalling: IsAPICalling,
        target: MutableLiveData<Resource<T>>
    ): Observer<Response<T>> {
        isLoading.postValue(true)
        isAPICalling.calling()
        return object : Observer<Response<T>> {
            override fun onNext(response: Response<T>) {
                isLoading.postValue(false)
                isAPICalling.calling()
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // posts the error body text.
                if (response.code() == 200) {
                    target.postValue(Resource.successBody(response.body()))
                } else {
                    target.postValue(Resource.errorBody(response.errorBody()?.string()))
                }
            }

            override fun onSubscribe(d: Disposable) {}
            override fun onError(t: Throwable) {
                isLoading.postValue(false)
                target.postValue(Resource.errorBody(t.toString()))
                isAPICalling.stop()
            }

            override fun onComplete() {
                isLoading.postValue(false)
                isAPICalling.stop()
            }
        }
    }
}
