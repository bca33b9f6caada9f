/*
 * Holds an id, three text fields and an image resource id.
 */
package com.gallabex.cyuyan

data class Jiaocheng(var id: Int, var fenlei: String, var biaoti: String, var english: String, var imageId: Int)
