/*
 * Generic callback that passes one clicked item of type T to a listener.
 */
package com.gallabex.cyuyan

interface newClickListener <T>{
    fun onItemClick(data:T)
}
