/*
 * Lists files in a BaseAdapter, one row_file row per File with the file's path as its title, and
 * reports a tapped file back to the owning BaseActivity through fileSelected. getView reuses
 * recycled rows and keeps the bound File in the view's tag, so a row already showing that same
 * File object is returned untouched.
 */
package com.syvanor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import java.io.File

class FileListAdapter(val context: BaseActivity, val fileList: ArrayList<File>) : BaseAdapter(){

    override fun getCount(): Int {
        return fileList.size
    }

    override fun getItem(position: Int): Any {
        return fileList[position]
    }

    override fun getItemId(position: Int): Long {
        // Uses the File's hashCode as the id, so two equal Files share an id.
        return fileList[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.row_file, null)

        val file = fileList[position]
        //Check if the view already shows this file
        if (convertView!!.tag === file)
            return convertView

        //Update Tag
        convertView.tag = file

        val tvName = convertView.findViewById<TextView>(R.id.text1)
        val tvDesc = convertView.findViewById<TextView>(R.id.text2)

        tvName.text = file.toString()
        // The second line is always cleared.
        tvDesc.text = ""

        // The listener captures this row's file and replaces any listener left from when the view
        // showed another file.
        convertView.setOnClickListener{
            context.fileSelected(file)
        }

        return convertView
    }
}
