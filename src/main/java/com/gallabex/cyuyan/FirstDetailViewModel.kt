/*
 * Declares a view model that holds no state or methods yet.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

class FirstDetailViewModel : ViewModel() {
}
