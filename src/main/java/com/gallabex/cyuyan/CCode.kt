/*
 * Pairs a numeric id with a title; FirstFragment's click handling branches on the id.
 */
package com.gallabex.cyuyan

data class CCode(var id: Int, var title: String)
