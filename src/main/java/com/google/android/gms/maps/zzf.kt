/*
 * Implements two incoming binder callbacks for a map screen, and the id set by the constructor
 * picks which one: a map-ready handler or an info-window adapter. When the map-ready transaction
 * arrives, the handler wraps the map delegate and stores it on the fragment. It then loads a JSON
 * style from a raw resource and sends it to the map, and sends three settings calls with the value
 * 0. Last, it registers a second instance of this same class as the info-window adapter. That
 * instance answers later transactions by inflating a title-and-description layout filled from the
 * marker, using a LayoutInflater carried in a ConnectionPool's delegate field.
 */
package com.google.android.gms.maps

import android.content.res.Resources
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.startup.StartupException
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.common.util.Hex
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzz
import com.google.android.gms.maps.internal.zzbz
import com.google.android.gms.maps.internal.zzg
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.syvanor.R
import com.syvanor.fragments.TraceMapFragmentLambda1
import okhttp3.ConnectionPool
import java.io.ByteArrayOutputStream
import java.io.IOException

class zzf : zzb {
    /**
     * Picks the branch taken in zza: 1 for the map-ready handler, 0 for the info-window adapter;
     * it is fixed at construction.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * The object each branch casts back: a TraceMapFragmentLambda1 when the id is 1, or a
     * ConnectionPool whose delegate is a LayoutInflater when the id is 0.
     */
    @JvmField
    val zza: Any

    constructor(adapter: TraceMapFragmentLambda1) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 0) {
        this.`$r8$classId` = 1
        this.zza = adapter
    }

    constructor(delegate: ConnectionPool) : super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 0) {
        this.`$r8$classId` = 0
        this.zza = delegate
    }

    /**
     * Returns false for codes the current branch does not know; exceptions from inflation, casts
     * or the remote calls propagate out of the call.
     */
    override fun zza(code: Int, data: Parcel, reply: Parcel): Boolean {
        val classId = this.`$r8$classId`
        val target = this.zza
        when (classId) {
            0 -> {
                val delegate = target as ConnectionPool
                // Code 1 reads the marker binder and checks it is non-null, then replies with a
                // wrapper around null instead of a view.
                if (code == 1) {
                    val asMarkerDelegate = zzz.zzb(data.readStrongBinder())
                    zzc.zzc(data)
                    zzah.checkNotNull(asMarkerDelegate)
                    val wrapper = ObjectWrapper(null)
                    reply.writeNoException()
                    zzc.zzg(reply, wrapper)
                    return true
                }
                // Any code other than 1 or 2 is declined.
                if (code != 2) {
                    return false
                }
                val markerDelegate = zzz.zzb(data.readStrongBinder())
                zzc.zzc(data)
                val marker = Marker(markerDelegate)
                val layoutInflater = delegate.delegate as LayoutInflater
                // Inflated without a parent, so the view comes back detached and can be handed
                // over in the reply.
                val rootView = layoutInflater.inflate(R.layout.map_info_window, null as ViewGroup?, false)

                // i tracks the id being looked up, so the exception below names the first missing
                // view: textDesc if it is absent, otherwise textTitle.
                var i = R.id.textDesc
                val textDesc = MathUtils.findChildViewById(rootView, R.id.textDesc) as TextView?
                if (textDesc != null) {
                    i = R.id.textTitle
                    val textTitle = MathUtils.findChildViewById(rootView, R.id.textTitle) as TextView?
                    if (textTitle != null) {
                        // The root of map_info_window must be a LinearLayout; any other root type
                        // fails this cast.
                        val layout = rootView as LinearLayout
                        textTitle.text = marker.title
                        textDesc.text = marker.snippet
                        val wrapper = ObjectWrapper(layout)
                        reply.writeNoException()
                        zzc.zzg(reply, wrapper)
                        return true
                    }
                }
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")
            }
            else -> {
                // The map-ready side handles only code 1.
                if (code != 1) {
                    return false
                }
                val binder: IBinder? = data.readStrongBinder()
                val mapDelegateBinder: zzg?
                if (binder == null) {
                    mapDelegateBinder = null
                } else {
                    // queryLocalInterface returns the object itself when the binder lives in this
                    // process; otherwise a new zzg is built around the binder with the delegate
                    // descriptor.
                    val localInterface: IInterface? =
                        binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                    mapDelegateBinder = if (localInterface is zzg) {
                        localInterface
                    } else {
                        zzg(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 2)
                    }
                }
                zzc.zzc(data)
                val googleMapImpl = zzau(mapDelegateBinder)
                val fragment = (target as TraceMapFragmentLambda1).fragment
                // When the fragment is no longer attached to an activity, the map is neither
                // stored nor configured, but the transaction is still answered successfully below.
                if (fragment.activity != null) {
                    fragment.mMap = googleMapImpl
                    val mapDelegate = googleMapImpl.zza as zzg
                    val openRawResource = fragment.requireContext().resources.openRawResource(R.raw.dark_map)
                    // Copies the resource through a 1024-byte buffer until read returns -1, closes
                    // both streams even on failure, then decodes the bytes as UTF-8.
                    val options = try {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        try {
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = openRawResource.read(buffer, 0, 1024)
                                if (read == -1) {
                                    break
                                }
                                byteArrayOutputStream.write(buffer, 0, read)
                            }
                        } finally {
                            Hex.closeQuietly(openRawResource)
                            Hex.closeQuietly(byteArrayOutputStream)
                        }
                        val bytes = byteArrayOutputStream.toByteArray()
                        MapStyleOptions(String(bytes, Charsets.UTF_8))
                    } catch (e: IOException) {
                        // An I/O failure surfaces as the unchecked Resources.NotFoundException.
                        throw Resources.NotFoundException("Failed to read resource 2131820544: $e")
                    }
                    // Apply the dark map style
                    try {
                        // Writes the style options into a fresh request parcel, sends it as
                        // transaction 91, and reads one int back before recycling the result
                        // parcel.
                        val parcel = mapDelegate.zza_4()
                        zzc.zze(parcel, options)
                        val result = mapDelegate.zzH(parcel, 91)
                        result.readInt()
                        result.recycle()
                    } catch (e: RemoteException) {
                        // Every RemoteException in this setup is rethrown as StartupException, so
                        // one failing step skips all the steps after it.
                        throw StartupException(e)
                    }
                    // Three calls on the settings delegate follow, each writing the int 0 into the
                    // request and sending it with codes 2, 1 and 3, in that order.
                    val uiSettings = googleMapImpl.uiSettings
                    try {
                        val settingsDelegate = uiSettings.zza_3 as zzbz
                        val parcel = settingsDelegate.zza_4()
                        parcel.writeInt(0)
                        settingsDelegate.zzc(parcel, 2)
                    } catch (e: RemoteException) {
                        throw StartupException(e)
                    }
                    val uiSettings2 = googleMapImpl.uiSettings
                    try {
                        val settingsDelegate = uiSettings2.zza_3 as zzbz
                        val parcel = settingsDelegate.zza_4()
                        parcel.writeInt(0)
                        settingsDelegate.zzc(parcel, 1)
                    } catch (e: RemoteException) {
                        throw StartupException(e)
                    }
                    val uiSettings3 = googleMapImpl.uiSettings
                    try {
                        val settingsDelegate = uiSettings3.zza_3 as zzbz
                        val parcel = settingsDelegate.zza_4()
                        parcel.writeInt(0)
                        settingsDelegate.zzc(parcel, 3)
                    } catch (e: RemoteException) {
                        throw StartupException(e)
                    }
                    val layoutInflater = fragment.requireActivity().getLayoutInflater()
                    // The ConnectionPool only carries the activity's LayoutInflater in its
                    // delegate field, where branch 0 reads it back.
                    val delegate = ConnectionPool(19, false)
                    delegate.delegate = layoutInflater
                    try {
                        // The new instance uses id 0, so transactions later delivered to it run
                        // the info-window branch above; it is sent to the map delegate as
                        // transaction 33.
                        val infoWindowAdapterWrapper = zzf(delegate)
                        val parcel = mapDelegate.zza_4()
                        zzc.zzg(parcel, infoWindowAdapterWrapper)
                        mapDelegate.zzc(parcel, 33)
                    } catch (e: RemoteException) {
                        throw StartupException(e)
                    }
                }
                // An empty successful reply is written whether or not the fragment was attached.
                reply.writeNoException()
                return true
            }
        }
    }
}
