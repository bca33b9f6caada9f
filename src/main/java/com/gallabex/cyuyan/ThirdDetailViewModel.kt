/*
 * Empty ViewModel that ThirdDetailFragment obtains but never reads.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

class ThirdDetailViewModel : ViewModel() {
}
