/*
 * Chart marker for a highlighted point. It reads the Grade kept in the entry's data and shows that
 * grade's exam type and the entry's y value as the current rank. The two text views are filled
 * before the base class refresh runs.
 */
package app.draronex.chengjibang.ui

import android.content.Context
import android.widget.TextView

import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

private class RankMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        val data=entry?.data as Grade
        findViewById<TextView>(R.id.tvexamtype).text = data.examType
        findViewById<TextView>(R.id.tvrank).text = "当前排名：${entry.y.toInt()}"
        super.refreshContent(entry, highlight)
    }


}
