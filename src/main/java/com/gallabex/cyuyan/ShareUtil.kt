/*
 * Reads and writes strings and string sets in the private "default" SharedPreferences file, which
 * is the same file SharePayed uses. Keys written here are therefore visible through SharePayed and
 * the other way round. The instance is cached in the object after the first getSps call, using
 * whatever Context arrives first.
 */
package com.gallabex.cyuyan

import android.content.Context
import android.content.SharedPreferences

object ShareUtil {
    private var sps: SharedPreferences? = null
    fun putShareString(key: String, value: String?, context: Context) {
        if (!value.isNullOrBlank()){
            val sps = getSps(context)
            val editor = sps.edit()
            editor.putString(key, value)
            editor.commit()
        }

    }

    private fun getSps(context: Context): SharedPreferences {
        if (null == sps) {
            sps = context.getSharedPreferences("default", Context.MODE_PRIVATE)
        }
        return sps!!
    }

    fun getShareString(key: String, context: Context): String? {
        if (key.isNullOrBlank()){
            return null
        }
        return getSps(context).getString(key, null)
    }


    fun putShareStringSet(key: String, value: MutableSet<String>, context: Context) {
        // An empty set is never written, so this method cannot store an empty set over an existing
        // one.
        if (value.size > 0){
            val sps = getSps(context)
            val editor = sps.edit()
            editor.putStringSet(key, value)
            editor.commit()
        }

    }

    /**
     * Returns null for a blank key or when nothing is stored under the key.
     */
    fun getShareStringSet(key: String, context: Context): MutableSet<String>? {
        if (key.isNullOrBlank()){
            return null
        }
        return getSps(context).getStringSet(key, null)
    }
}
