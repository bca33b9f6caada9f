/*
 * Carries an integer id argument, defaulting to 1, between navigation destinations, converting it
 * to and from a Bundle or a SavedStateHandle under the key "id".
 */
package com.gallabex.cyuyan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FirstFragmentArgs(
  val id: Int = 1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("id", this.id)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FirstFragmentArgs {
      bundle.classLoader = FirstFragmentArgs::class.java.classLoader
      val __id : Int
      // A missing key falls back to 1, the same default as the constructor, so an empty bundle
      // yields id 1.
      if (bundle.containsKey("id")) {
        __id = bundle.getInt("id")
      } else {
        __id = 1
      }
      return FirstFragmentArgs(__id)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirstFragmentArgs {
      val __id : Int?
      if (savedStateHandle.contains("id")) {
        // A key that is present but holds null is rejected with an exception instead of taking the
        // default.
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" of type integer does not support null values")
        }
      } else {
        __id = 1
      }
      return FirstFragmentArgs(__id)
    }
  }
}
