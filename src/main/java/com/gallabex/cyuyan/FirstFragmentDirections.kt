/*
 * Wraps FirstFragment's three navigation action ids as NavDirections that carry no arguments; the
 * private constructor leaves the companion functions as the only entry point.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class FirstFragmentDirections private constructor() {
  companion object {
    fun actionFirstFragmentToFirstDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_firstDetailFragment)

    fun actionFirstFragmentToPayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_payFragment)

    fun actionFirstFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_settingFragment)
  }
}
