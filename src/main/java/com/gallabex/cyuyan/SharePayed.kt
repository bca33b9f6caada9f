/*
 * Stores and reads strings in the app's private "default" SharedPreferences file, caching that
 * instance after the first call. putString skips null or blank values, so it cannot clear a key.
 * getString returns null for a blank key or an absent value.
 */
package com.gallabex.cyuyan

import android.content.Context
import android.content.SharedPreferences

object SharePayed {
    private var sps: SharedPreferences? = null
    fun putString(key: String, value: String?, context: Context) {
        if (!value.isNullOrBlank()){
            val sps = getSps(context)
            val editor = sps.edit()
            editor.putString(key, value)
            // commit writes synchronously on the calling thread.
            editor.commit()
        }

    }

    private fun getSps(context: Context): SharedPreferences {
        if (null == sps) {
            sps = context.getSharedPreferences("default", Context.MODE_PRIVATE)
        }
        return sps!!
    }

    fun getString(key: String, context: Context): String? {
        if (key.isNullOrBlank()){
            return null
        }
        return getSps(context).getString(key, null)
    }
}
