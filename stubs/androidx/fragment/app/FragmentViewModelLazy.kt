// Stand-in for androidx.fragment.app.viewModels (fragment-ktx is not served): `by viewModels { factory }` gives the
// fragment's own ViewModel of that class, made on first use and cleared when the fragment is destroyed.
@file:JvmName("FragmentViewModelLazyKt")

package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * Unlike androidx, factoryProducer is required here.
 */
public inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, factoryProducer)
