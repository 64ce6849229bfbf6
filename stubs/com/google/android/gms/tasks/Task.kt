/*
 * Stand-in for the Task API of play-services-tasks (com.google.android.gms.tasks), which is not on
 * the class path; Play Core's stand-in answers through it. Only completed tasks exist: listeners
 * run on the given executor (TaskExecutors.MAIN_THREAD posts to the main looper).
 */
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

abstract class Task<T> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val result: T
    abstract fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T>
    abstract fun addOnFailureListener(listener: OnFailureListener): Task<T>
}

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = CompletedTask(result)
}

object TaskExecutors {
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

private class CompletedTask<T>(override val result: T) : Task<T>() {
    override val isComplete = true
    override val isSuccessful = true

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T> {
        executor.execute { listener.onSuccess(result) }
        return this
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in T>) = addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)

    override fun addOnFailureListener(listener: OnFailureListener) = this
}
