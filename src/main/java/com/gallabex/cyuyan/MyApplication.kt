/*
 * Application subclass whose onCreate only calls the base class.
 */
package com.gallabex.cyuyan

import android.app.Application

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
