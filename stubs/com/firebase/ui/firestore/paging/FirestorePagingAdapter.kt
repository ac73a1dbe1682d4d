// Stand-in for FirebaseUI's Firestore paging, which cannot run here: androidx.paging over the
// in-memory Firestore stand-in. See README.
package com.firebase.ui.firestore.paging

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

class FirestorePagingOptions<T> private constructor(
    val data: LiveData<PagingData<DocumentSnapshot>>,
    val modelClass: Class<T>,
    val owner: LifecycleOwner
) {
    class Builder<T> {
        private var owner: LifecycleOwner? = null
        private var source: (() -> LiveData<PagingData<DocumentSnapshot>>)? = null
        private var modelClass: Class<T>? = null

        fun setLifecycleOwner(owner: LifecycleOwner) = apply { this.owner = owner }

        fun setQuery(query: Query, config: PagingConfig, modelClass: Class<T>) = apply {
            this.modelClass = modelClass
            // cachedIn lets a PagingData be collected again when listening restarts.
            source = { Pager(config) { QuerySource(query, config.pageSize) }.liveData.cachedIn(owner!!.lifecycle) }
        }

        fun build() = FirestorePagingOptions(source!!(), modelClass!!, owner!!)
    }
}

/** Pages of [pageSize] documents keyed by offset, each read from a fresh run of [query]. */
private class QuerySource(val query: Query, val pageSize: Int) : PagingSource<Int, DocumentSnapshot>() {
    override fun getRefreshKey(state: PagingState<Int, DocumentSnapshot>): Int? = null

    /**
     * Each page runs the whole query again and then skips `from` documents, so a write between
     * pages can shift or repeat rows. FirebaseUI's own source instead limits the query and starts
     * after the last document of the previous page.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DocumentSnapshot> = try {
        val from = params.key ?: 0
        val docs = query.get().await().documents
        LoadResult.Page(docs.drop(from).take(pageSize), null, (from + pageSize).takeIf { it < docs.size })
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}

abstract class FirestorePagingAdapter<T, VH : RecyclerView.ViewHolder>(private val options: FirestorePagingOptions<T>) :
    PagingDataAdapter<DocumentSnapshot, VH>(SameDocument) {
    private val observer = Observer<PagingData<DocumentSnapshot>> { submitData(options.owner.lifecycle, it) }

    /** Repeated start and stop calls are harmless. */
    fun startListening() = options.data.observe(options.owner, observer)

    fun stopListening() = options.data.removeObserver(observer)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, getItem(position)?.toObject(options.modelClass) ?: return)
    }

    abstract fun onBindViewHolder(holder: VH, position: Int, model: T)
}

private object SameDocument : DiffUtil.ItemCallback<DocumentSnapshot>() {
    override fun areItemsTheSame(a: DocumentSnapshot, b: DocumentSnapshot) = a.id == b.id

    override fun areContentsTheSame(a: DocumentSnapshot, b: DocumentSnapshot) = a.data == b.data
}
