/*
 * Builds the argument-free navigation action from this screen to the second screen.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ForthFragmentDirections private constructor() {
    companion object {
        fun actionForthFragmentToSecondFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_forthFragment_to_secondFragment)
    }
}
