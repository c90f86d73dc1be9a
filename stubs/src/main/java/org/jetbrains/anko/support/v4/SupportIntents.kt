// Stand-in for Anko's support library part (org.jetbrains.anko.support.v4): startActivity<T>(pairs)
// on a support Fragment, a real Intent with the pairs as extras.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        startActivity(AnkoInternals.createIntent(requireActivity(), T::class.java, params))
