/*
 * Loads the surah list and single surahs through Rx calls that run on a new thread and deliver on
 * the main thread into LiveData holders. It also keeps the counter item and surah the user picked.
 * Each kind of fetch writes into one holder, so anyone observing an earlier returned holder sees
 * later results too. Requests still running end once onCleared fires.
 */
package com.brisario.counter.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brisario.counter.api.IsAPICalling
import com.brisario.counter.api.MainRepository
import com.brisario.counter.api.Resource
import com.brisario.counter.api.RetrofitClient
import com.brisario.counter.models.SurahIndex
import com.brisario.counter.models.SurahIndexItem
import com.brisario.counter.models.ZikarCounterModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class HomeViewModel : ViewModel() {
    val selected = MutableLiveData<ZikarCounterModel>()
    private var selectedSurah = MutableLiveData<SurahIndexItem>()
    private var surahIndexLiveData = MutableLiveData<Resource<SurahIndex>>()
    private var surahIndexItemLiveData = MutableLiveData<Resource<SurahIndexItem>>()
    /** Emits once this ViewModel is cleared, which ends and lets go of the requests still running. */
    private val cleared = PublishSubject.create<Unit>()

    /**
     * Returns at once, before the request finishes; MainRepository receives isAPICalling together
     * with the holder that gets the result.
     */
    fun listOfSurahObservable(isAPICalling: IsAPICalling): MutableLiveData<Resource<SurahIndex>> {
        RetrofitClient.api.listOfSurahObservable()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(cleared)
            .subscribe(MainRepository.forRXLiveDataWithLoader(isAPICalling, surahIndexLiveData))
        return surahIndexLiveData
    }

    fun singleSurahObservable(path: String, isAPICalling: IsAPICalling): MutableLiveData<Resource<SurahIndexItem>> {
        RetrofitClient.api.singleSurahObservable(path)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(cleared)
            .subscribe(MainRepository.forRXLiveDataWithLoader(isAPICalling, surahIndexItemLiveData))
        return surahIndexItemLiveData
    }

    fun select(item: ZikarCounterModel) {
        selected.value = item
    }

    fun getSurahIndexItem(): MutableLiveData<SurahIndexItem> {
        return selectedSurah
    }

    fun selectSurahIndexItem(item: SurahIndexItem) {
        // Each selection makes a fresh holder, so only holders taken from getSurahIndexItem after
        // this call carry the item.
        selectedSurah = MutableLiveData()
        selectedSurah.value = item
    }

    override fun onCleared() {
        // Both fetch chains complete on this emission through their takeUntil.
        cleared.onNext(Unit)
    }

}
