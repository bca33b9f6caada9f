/*
 * Declares an empty view model that BianyiqiFragment obtains through ViewModelProvider.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

class BianyiqiViewModel : ViewModel() {
}
