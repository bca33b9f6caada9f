/*
 * Generic callback that hands a clicked item of type T back to its owner.
 */
package com.gallabex.cyuyan

interface ClickListener<T> {
    fun onItemClick(data: T)
}
