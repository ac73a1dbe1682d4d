package com.brisario.counter.models

/**
 * A zikar in the `zikars` collection. Every parameter has a default, so Firestore's toObject gets
 * the no-argument constructor it needs; id is the document id, copied in by the lists.
 */
data class ZikarCounterModel(
    var userId: String? = null,
    var zikarName: String? = null,
    var count: Long? = 0,
    var required: Long? = 0,
    var dateTime: Long? = null,
    var lat: Double? = null,
    var lng: Double? = null,
) {
    var id: String? = null
    var completed: Boolean = false
    var allTimeRead: Long = 0
}
