/*
 * Supplies an argument-free navigation action from the settings screen to the detail screen; the
 * class itself cannot be instantiated.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SettingFragmentDirections private constructor() {
  companion object {
    fun actionSettingFragmentToThirdDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_thirdDetailFragment)
  }
}
