/*
 * Static helpers with no shared state: bit tests on an integer flags word, lookups from small
 * integer codes to ids and JSON token names, adapters that read signed primitives as unsigned
 * before passing them to a function, map and string-building shortcuts, and routines that raise
 * null-argument exceptions. No call order is needed, because each result depends only on its
 * arguments, except m(value, first, second, third), which also depends on zzbf.zzx.
 */
package com.google.gson.stream

import android.os.Parcelable
import com.google.android.gms.internal.play_billing.zzbf
import kotlin.jvm.internal.Intrinsics

abstract class `JsonToken$EnumUnboxingLocalUtility` {
    companion object {
        @JvmStatic
        fun _isOfflineOnly(flags: Int): Boolean {
            return (flags and 4) != 0
        }

        @JvmStatic
        fun _shouldReadFromDiskCache(flags: Int): Boolean {
            return (flags and 1) == 0
        }

        @JvmStatic
        fun _shouldWriteToDiskCache(flags: Int): Boolean {
            return (flags and 2) == 0
        }

        @JvmStatic
        fun getId(value: Int): Int {
            return when (value) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun m(value: Int, first: Int, second: Int, third: Int): Int {
            // The result is the sum of zzbf.zzx(value) and the three other arguments.
            return zzbf.zzx(value) + first + second + third
        }

        // Throws the Kotlin null-parameter exception, naming the calling method
        @JvmStatic
        fun `m$1`(parameterName: String, state: Int) {
            // Any nonzero state returns without doing anything, so only zero leads to the throw.
            if (state == 0) {
                val stackTrace = Thread.currentThread().stackTrace
                val name = Intrinsics::class.java.name
                var index = 0
                // The first loop walks the current stack to the first Intrinsics frame. The second
                // loop skips the run of Intrinsics frames that follows, so element is the first
                // frame after them.
                while (stackTrace[index].className != name) {
                    index++
                }
                while (stackTrace[index].className == name) {
                    index++
                }
                val element = stackTrace[index]
                val message = "Parameter specified as non-null is null: method " + element.className + "." +
                        element.methodName + ", parameter " + parameterName
                val exception = NullPointerException(message)
                throw exception
            }
        }

        @JvmStatic
        fun `stringValueOf$5`(value: Int): String {
            // Codes 1 through 10 map in order to the token names. Any other code yields the
            // four-letter string "null", not a null reference.
            return when (value) {
                1 -> "BEGIN_ARRAY"
                2 -> "END_ARRAY"
                3 -> "BEGIN_OBJECT"
                4 -> "END_OBJECT"
                5 -> "NAME"
                6 -> "STRING"
                7 -> "NUMBER"
                8 -> "BOOLEAN"
                9 -> "NULL"
                10 -> "END_DOCUMENT"
                else -> "null"
            }
        }

        @JvmStatic
        fun m(value: Byte, function: Function1<Any?, Any?>): Any? {
            // The conversion keeps the bits and reads them as unsigned, so byte -1 reaches the
            // function as UByte 255. The Int, Long and Short overloads below work the same way:
            // Int -1 becomes 4294967295 and Short -1 becomes 65535.
            return function.invoke(value.toUByte())
        }

        @JvmStatic
        fun m(value: Int, function: Function1<Any?, Any?>): Any? {
            return function.invoke(value.toUInt())
        }

        @JvmStatic
        fun m(value: Long, function: Function1<Any?, Any?>): Any? {
            return function.invoke(value.toULong())
        }

        @JvmStatic
        fun m(value: Short, function: Function1<Any?, Any?>): Any? {
            return function.invoke(value.toUShort())
        }

        @JvmStatic
        fun m(prefix: String, builder: StringBuilder): String {
            // The cast selects append(Object), so the builder's current text follows the prefix in
            // a new string, and the builder itself is left unchanged.
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

        @JvmStatic
        fun m(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Any value already stored under key is replaced, and the caller gets the new empty
            // list to fill. The MutableMap overload below behaves the same way.
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun m(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun m(iterable: Iterable<*>?, iterableName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
            // Both arguments are checked under the caller's own parameter names before the
            // iterator is taken. The function is only null-checked and is never invoked.
            Intrinsics.checkNotNullParameter(iterable, iterableName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return iterable!!.iterator()
        }

        @JvmStatic
        fun m(parcelable: Parcelable?) {
            // A null argument returns normally, and any non-null one throws ClassCastException.
            if (parcelable != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun m(value: Int) {
            // Only zero throws, and every other value returns with no effect.
            if (value == 0) {
                val exception = NullPointerException()
                throw exception
            }
        }
    }
}
