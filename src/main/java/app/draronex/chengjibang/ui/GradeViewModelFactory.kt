/*
 * Builds GradeViewModel with the application and GradeDao it needs as constructor arguments;
 * requesting any other class throws IllegalArgumentException.
 */
package app.draronex.chengjibang.ui

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.draronex.chengjibang.database.GradeDao

class GradeViewModelFactory(
    private val application: Application,
    private val gradeDao: GradeDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GradeViewModel::class.java)) {
            // The isAssignableFrom test above makes this cast hold.
            @Suppress("UNCHECKED_CAST")
            return GradeViewModel(application, gradeDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
