/*
 * Declares an empty ViewModel that ForthFragment obtains but never reads.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

class ForthViewModel : ViewModel() {
}
