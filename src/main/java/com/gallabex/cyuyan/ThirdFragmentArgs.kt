/*
 * Carries the single required "fileName" argument from ThirdFragment to ThirdDetailFragment. It
 * converts to and from a Bundle and a SavedStateHandle, both under the key "fileName". Both from*
 * methods throw IllegalArgumentException for a missing key or a null value, so every instance they
 * return has a non-null fileName. The error messages tell those two cases apart.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ThirdFragmentArgs(
  val fileName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("fileName", this.fileName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("fileName", this.fileName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThirdFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(ThirdFragmentArgs::class.java.classLoader)
      val __fileName : String?
      if (bundle.containsKey("fileName")) {
        __fileName = bundle.getString("fileName")
        if (__fileName == null) {
          throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
      }
      return ThirdFragmentArgs(__fileName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ThirdFragmentArgs {
      val __fileName : String?
      if (savedStateHandle.contains("fileName")) {
        // The indexing read returns null both for a stored null and for a type it cannot cast, and
        // both end in the exception below.
        __fileName = savedStateHandle["fileName"]
        if (__fileName == null) {
          throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
      }
      return ThirdFragmentArgs(__fileName)
    }
  }
}
