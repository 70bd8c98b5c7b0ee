/*
 * Opens the grade database on the IO dispatcher so the caller's thread is not blocked.
 */
package app.draronex.chengjibang.ui

import app.draronex.chengjibang.database.GradeDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun RankTrendAnalysis.loadGradeDatabase(): GradeDatabase {
        return withContext(Dispatchers.IO) {
            GradeDatabase.getDatabase(requireContext())
        }
    }
