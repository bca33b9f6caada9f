/*
 * Reads and writes string lists under keys of the private "TinyDB" preferences file, one JSON
 * array text per key; a key never written reads as an empty list.
 */
package com.gallabex.cyuyan

import android.content.Context
import org.json.JSONArray

/**
 * Keeps string lists in SharedPreferences, each list stored as one JSON array so that any
 * character in an entry survives a round trip.
 */
class TinyDB(context: Context?) {
    /**
     * Throws at construction when context is null, so callers must pass a non-null one.
     */
    private val preferences = context!!.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getListString(key: String): ArrayList<String> {
        val json = JSONArray(preferences.getString(key, "[]"))
        // Rebuilds the list in array order; an element stored as null comes back as the string
        // form JSONArray gives it.
        return ArrayList((0 until json.length()).map { json.getString(it) })
    }

    fun putListString(key: String, list: ArrayList<String>) {
        // apply() writes to disk in the background, but a getListString after it already sees the
        // new list in memory.
        preferences.edit().putString(key, JSONArray(list).toString()).apply()
    }
}
