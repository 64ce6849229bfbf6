/* Helper of the start-area tests: the screen an activity started (the shared ones are in com.syvanor.TestUi). */
package com.syvanor.start

import android.app.Activity
import org.robolectric.Shadows.shadowOf

/** The class name of the screen the activity started last, if any. */
fun opened(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className
