/*
 * Returns "?" for any item and ignores the input string.
 */
package app.draronex.chengjibang.ui

private object UnknownItemTransformB : (String) -> CharSequence {
    override fun invoke(item: String): CharSequence {
        return "?"
    }
}
