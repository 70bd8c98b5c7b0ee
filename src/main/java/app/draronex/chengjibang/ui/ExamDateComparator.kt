package app.draronex.chengjibang.ui

import app.draronex.chengjibang.database.Grade

class ExamDateComparator : Comparator<Grade> {
    /**
     * Null exam dates sort before all others.
     */
    override fun compare(a: Grade, b: Grade): Int = compareValues(a.examDate, b.examDate)
    // Ascending order of exam dates
}
