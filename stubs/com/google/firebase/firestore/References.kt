// Stand-in for Cloud Firestore, which is not served here: a small in-memory database. See README.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonPrimitive
import java.util.TreeMap

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val orders: List<Pair<String, Direction>>
) {
    enum class Direction { ASCENDING, DESCENDING }

    /** As in Firestore, documents lacking the field (absent or null) are left out. */
    fun orderBy(field: String, direction: Direction) = Query(db, path, orders + (field to direction))

    fun get(): Task<QuerySnapshot> {
        val docs = synchronized(db.store) { db.store[path]?.map { DocumentSnapshot(it.key, it.value) }.orEmpty() }
        return Tasks.forResult(QuerySnapshot(docs.filter { d -> orders.all { d[it.first] != null } }
            .sortedWith { a, b ->
                orders.map { (f, d) -> compare(a[f]!!, b[f]!!) * if (d == Direction.ASCENDING) 1 else -1 }
                    .firstOrNull { it != 0 } ?: 0
            }))
    }

    private fun rank(v: Any) = when (v) { is Boolean -> 0; is Number -> 1; is String -> 2; else -> 3 }

    private fun compare(a: Any, b: Any) = when {
        a is Long && b is Long -> a.compareTo(b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is String && b is String -> a.compareTo(b)
        a is Boolean && b is Boolean -> a.compareTo(b)
        else -> rank(a) - rank(b)
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path, emptyList()) {
    fun document(id: String) = DocumentReference(db, path, id)

    /** Writes [data] under a new random 20-character id. */
    fun add(data: Any): Task<DocumentReference> = Tasks.forResult(synchronized(db.store) {
        var id: String
        do id = (1..20).map { CHARS.random() }.joinToString("") while (db.store[path]?.containsKey(id) == true)
        document(id).also { it.set(data) }
    })

    private companion object {
        const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val parent: String, val id: String) {
    fun collection(name: String) = CollectionReference(db, "$parent/$id/$name")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(synchronized(db.store) { DocumentSnapshot(id, db.store[parent]?.get(id)) })

    /** Replaces the document with the fields of [data], an object or a Map. */
    fun set(data: Any): Task<Void> {
        val tree = gson.toJsonTree(data)
        require(tree.isJsonObject) { "Not a document: $data" }
        synchronized(db.store) { db.store.getOrPut(parent) { TreeMap() }[id] = tree.asJsonObject }
        return Tasks.forResult<Void>(null)
    }

    /** Sets the given fields (name, value, name, value, ...) and keeps the others; the document must exist. */
    fun update(field: String, value: Any?, vararg more: Any?): Task<Void> = synchronized(db.store) {
        val doc = db.store[parent]?.get(id) ?: return Tasks.forException(IllegalStateException("No document $parent/$id"))
        for ((f, v) in (listOf(field, value) + more).chunked(2))
            doc.add(f as String, if (v is FieldValue) JsonPrimitive((doc[f]?.takeIf { it.isJsonPrimitive }?.asLong ?: 0) + v.by) else gson.toJsonTree(v))
        Tasks.forResult<Void>(null)
    }
}

/** A value that update() works out from the field's stored value. */
class FieldValue private constructor(internal val by: Long) {
    companion object {
        @JvmStatic
        fun increment(by: Long) = FieldValue(by)
    }
}
