/*
 * The app starts as a device starts it: App from the manifest, then the launcher activity, which
 * shows the tool list.
 */
package com.syvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAtTheToolList() {
        App app = (App) RuntimeEnvironment.getApplication();
        // the signature check ran: this host's certificate is not the release one
        assertTrue(Settings.getPrefs().getBoolean("INVALID_SIGNATURE", false));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        RecyclerView tools = activity.findViewById(R.id.toolsRecyclerView);
        assertTrue(tools.isShown());
        assertEquals(13, tools.getAdapter().getItemCount());
        assertTrue(tools.getChildCount() > 0);
    }
}
