/*
 * Stand-ins for obfuscated Google Analytics for Firebase measurement internals
 * (com.google.android.gms.measurement.internal), which are not served here. They are only the
 * shapes that androidx/lifecycle/viewmodel/CreationExtras.java (measurement code left in the app
 * sources, used by nothing) compiles against, and they do nothing.
 */
package com.google.android.gms.measurement.internal

import android.content.Context
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.dynamite.zzf

interface zzjc {
    fun zza(): Context?
    fun zzb(): DefaultClock?
    fun zzd(): zzf?
    fun zzj(): zzgo?
    fun zzl(): zzhv?
}

interface zzag

interface zzgo

interface zzha

interface zzos

open class zzhv {
    fun zzt() {}
}

class zzhy {
    @JvmField var zzc: Context? = null
    @JvmField var zzp: DefaultClock? = null
    @JvmField var zzh_2: zzf? = null
    @JvmField var zzi: zzag? = null
    @JvmField var zzk: zzgo? = null
    @JvmField var zzj: zzha? = null
    @JvmField var zzl: zzhv? = null
    @JvmField var zzn: zzos? = null

    companion object {
        @JvmStatic
        fun zza(component: Any?) {}
    }
}
