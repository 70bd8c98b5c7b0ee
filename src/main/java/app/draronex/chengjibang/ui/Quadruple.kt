package app.draronex.chengjibang.ui

/**
 * Four values, the four-slot counterpart of Kotlin's Triple; as a data class it destructures in
 * order: val (first, second, third, fourth) = quadruple.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
