/*
 * Holds one wheel's tab title with its index-paired options and result texts.
 */
package com.torlera.hfdm.type

data class WheelCategory(val title: String, val options: List<String>, val results: List<String>)
