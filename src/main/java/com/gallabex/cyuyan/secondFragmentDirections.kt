/*
 * Builds the navigation action from the second fragment to the pay fragment; the private
 * constructor leaves the companion factory as the only entry point.
 */
package com.gallabex.cyuyan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class secondFragmentDirections private constructor() {
    companion object {
        fun actionSecondFragmentToPayFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_secondFragment_to_payFragment)
    }
}
