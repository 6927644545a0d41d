/*
 * Names spacing steps xxs through xxl as 4 dp to 28 dp, reusing the size scale.
 */
package com.talsarex.myprayers.theme

class Spaces {
    companion object {
        val xxs = size1
        val xs = size2
        val s = size3
        val m = size4
        val l = size5
        val xl = size6
        val xxl = size7
    }
}
