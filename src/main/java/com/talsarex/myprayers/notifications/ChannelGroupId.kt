/*
 * Enum type giving each constant a string id and an integer nameId.
 */
package com.talsarex.myprayers.notifications

enum class ChannelGroupId(val id: String, val nameId: Int)
