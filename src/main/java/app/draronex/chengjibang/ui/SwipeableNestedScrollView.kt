package app.draronex.chengjibang.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Root of the grade detail screen (activity_grade_detail); scrolls like NestedScrollView. The
 * three constructors are the ones the layout inflater and code use.
 */
class SwipeableNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context)

    /**
     * attrs is null when this is built from code with this overload.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * defStyleAttr lets a theme attribute supply default styling; it is passed through unchanged.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
