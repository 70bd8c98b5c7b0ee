package app.draronex.chengjibang.ui

import java.io.Serializable

/**
 * Four values of any types, the four-slot counterpart of Kotlin's Triple; being a data class it
 * destructures in order: val (first, second, third, fourth) = quadruple.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
