/*
 * Extends RecyclerView only by registering an empty click listener, which marks the view
 * clickable; touch interception keeps the default behaviour.
 */
package app.draronex.chengjibang.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    init {
        setOnClickListener {
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(event)
    }
}
