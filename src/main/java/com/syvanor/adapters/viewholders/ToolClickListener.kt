/*
 * Handles a tap on a tool entry by building an explicit intent for the tool's class. With a
 * DrawerHost, its BaseActivity either closes the navigation drawer or launches
 * the intent, depending on closeDrawer; without one, the plain Context starts the intent.
 */
package com.syvanor.adapters.viewholders

import android.content.Context
import android.content.Intent
import android.view.View

import com.syvanor.activities.BaseActivity
import com.syvanor.data.Tool


class ToolClickListener(
    private val context: Context,
    private val tool: Tool,
    private val drawerHost: DrawerHost?,
    private val closeDrawer: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val cls: Class<*> = tool.cls
        val intent = Intent(context, cls)
        if (drawerHost != null) {
            val activity: BaseActivity = drawerHost.activity
            if (closeDrawer) {
                activity.closeNavDraw()
            } else {
                activity.launchIntent(intent)
            }
        } else {
            context.startActivity(intent)
        }
    }
}
