/*
 * Maps every item to "?", whatever its text.
 */
package app.draronex.chengjibang.ui

private object UnknownItemTransformA : (String) -> CharSequence {
    override fun invoke(item: String): CharSequence {
        return "?"
    }
}
