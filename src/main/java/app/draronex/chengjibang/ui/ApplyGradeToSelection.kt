/*
 * Makes a non-null grade the only selected grade, then refreshes the chips.
 */
package app.draronex.chengjibang.ui

private suspend fun RankTrendAnalysis.applyGradeToSelection(grade: String?) {
        if (grade != null) {
            selectedGrades.clear()
            selectedGrades.add(grade)
            updateSelectedGradeChips()
        }
    }
