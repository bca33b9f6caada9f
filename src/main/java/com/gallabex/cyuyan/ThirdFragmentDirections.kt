/*
 * Supplies argument-free navigation actions from the tutorial list to the detail screen and the
 * pay screen. ThirdFragment navigates by these action ids directly with its own bundle rather than
 * through these factories.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ThirdFragmentDirections private constructor() {
  companion object {
    fun actionThirdFragmentToThirdDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_thirdFragment_to_thirdDetailFragment)

    fun actionThirdFragmentToPayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_thirdFragment_to_payFragment)
  }
}
