/*
 * Groups four lists of strings: students, grades, exam types and subjects.
 */
package app.draronex.chengjibang.ui

data class QueryData(
    val students: List<String>,
    val grades: List<String>,
    val examTypes: List<String>,
    val subjects: List<String>
)
