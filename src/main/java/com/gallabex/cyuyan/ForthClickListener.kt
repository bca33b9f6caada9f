/*
 * Generic callback with the same shape as ClickListener, passing a clicked item back.
 */
package com.gallabex.cyuyan

interface ForthClickListener<T> {
    fun onItemClick(data: T)
}
