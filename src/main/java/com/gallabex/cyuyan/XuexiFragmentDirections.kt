/*
 * Supplies argument-free NavDirections for the action from this screen to the payment screen.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class XuexiFragmentDirections private constructor() {
  companion object {
    fun actionXuexiFragmentToPayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_xuexiFragment_to_payFragment)
  }
}
