package com.obvovik.plane

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as Android does, in Robolectric: the application from the manifest, then the
 * activity the manifest names as launcher. Prints the texts the first screen shows.
 * Run by the README's launch command (-Dtest=Launcher); not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // resolveActivity returns null when no activity in this package declares the launcher
        // category; the !! then fails the run instead of printing nothing.
        val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, main).setup().get()
        // Runs work the activity posted during setup, so the texts printed are those shown after
        // it settles.
        ShadowLooper.idleMainLooper()
        println("application: " + app.javaClass.name)
        println("launcher activity: " + activity.javaClass.name)
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A hidden view's whole subtree is skipped, since its children are not on screen either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
