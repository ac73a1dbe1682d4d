// Stand-in for Cloud Firestore, which is not served here: a small in-memory database. See README.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.TreeMap

internal val gson = Gson()

/** JSON tree -> Map, List, Long, Double, Boolean, String or null. */
internal fun plain(e: JsonElement): Any? = when {
    e.isJsonObject -> e.asJsonObject.entrySet().associate { it.key to plain(it.value) }
    e.isJsonArray -> e.asJsonArray.map { plain(it) }
    e.isJsonNull -> null
    e.asJsonPrimitive.isBoolean -> e.asBoolean
    e.asJsonPrimitive.isNumber -> e.asString.toLongOrNull() ?: e.asDouble
    else -> e.asString
}

class FirebaseFirestore private constructor() {
    /** Collection path (e.g. "zikars/abc/participants") -> document id -> fields. */
    internal val store = HashMap<String, TreeMap<String, JsonObject>>()

    fun collection(path: String) = CollectionReference(this, path)

    fun clearPersistence(): Task<Void> {
        synchronized(store) { store.clear() }
        return Tasks.forResult<Void>(null)
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** A copy of one document, taken when it was read. */
class DocumentSnapshot internal constructor(val id: String, fields: JsonObject?) {
    /** Null when the document does not exist. */
    @Suppress("UNCHECKED_CAST")
    val data = fields?.let { plain(it) as Map<String, Any?> }

    fun exists() = data != null

    operator fun get(field: String) = data?.get(field)

    fun <T> toObject(cls: Class<T>): T? = data?.let { gson.fromJson(gson.toJsonTree(it), cls) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
