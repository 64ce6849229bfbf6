/*
 * Lists the files under /proc/net or /proc in a list view. onCreate and the options menu both call
 * findFile, which turns the progress indicator on, gathers the files in a lifecycle-bound
 * coroutine, then turns the indicator off and installs a new adapter.
 */
package com.syvanor.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.syvanor.R
import com.syvanor.adapters.FileListAdapter
import com.syvanor.databinding.ProcNetBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcNetBrowserActivity : BaseActivity() {

    /**
     * Assigned only in getBinding; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProcNetBinding

    override fun getBinding(): ViewBinding {
        binding = ProcNetBinding.inflate(layoutInflater)
        return binding
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opening view is the recursive /proc/net listing.
        findFile("/proc/net", true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_proc_browser, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_proc -> findFile("/proc", false)
            R.id.menu_proc_net -> findFile("/proc/net", true)
        }
        // The superclass result is returned even when an item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    fun findFile(path: String, recursive: Boolean) {
        setShowProgress(true)

        // The coroutine is cancelled when the activity is destroyed. It already runs on Main, so
        // the later withContext(Main) keeps the same thread.
        lifecycleScope.launch(Dispatchers.Main) {

            val res = getFilesInDirRecursive(File(path), recursive)

            setShowProgress(false)

            //switch to UI Thread for Rendering
            withContext(Dispatchers.Main) {
                //Render file list
                val adapter = FileListAdapter(this@ProcNetBrowserActivity, res)
                // Each call replaces the adapter, so the previous listing is dropped.
                binding.procNetListView.adapter = adapter
            }
        }
    }

    /** The files under dir (with those of its subfolders when recursive), sorted, read off the main thread. */
    private suspend fun getFilesInDirRecursive(dir: File, recursive: Boolean): ArrayList<File> = withContext(Dispatchers.IO) {
        val files = ArrayList<File>()
        fun walk(d: File) {
            for (f in d.listFiles()?.sortedBy { it.name } ?: return) {
                if (recursive && f.isDirectory) walk(f) else files.add(f)
            }
        }
        walk(dir)
        files
    }
}
