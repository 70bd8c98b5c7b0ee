// Stand-in for androidx.lifecycle.viewModelScope (lifecycle-viewmodel-ktx is not served): a CoroutineScope tied to
// the ViewModel (SupervisorJob + Dispatchers.Main.immediate), cancelled when the ViewModel is cleared.
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

public val ViewModel.viewModelScope: CoroutineScope
    get() = scope as CloseableCoroutineScope?
        ?: CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

internal class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    override fun close() = coroutineContext.cancel()
}
