/*
 * Implements zzjc by forwarding to a zzhy kept in map: each accessor casts map to zzhy and returns
 * one of its fields, and the accessors for zzgo, zzha, zzhv and zzos first pass that field through
 * zzhy.zza. Because the no-argument constructor stores a LinkedHashMap instead, these accessors
 * only work on instances built from a zzhy; otherwise the cast throws ClassCastException.
 */
package androidx.lifecycle.viewmodel;

import android.content.Context;

import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamite.zzf;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzhv;
import com.google.android.gms.measurement.internal.zzhy;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzos;

import java.util.LinkedHashMap;

public abstract class CreationExtras implements zzjc {

    // Holds either the wrapped zzhy instance or an empty LinkedHashMap.
    public final Object map;

    public CreationExtras(zzhy map) {
        zzah.checkNotNull(map);
        this.map = map;
    }

    @Override
    public Context zza() {
        return ((zzhy) map).zzc;
    }

    @Override
    public DefaultClock zzb() {
        return ((zzhy) map).zzp;
    }

    @Override
    public zzf zzd() {
        return ((zzhy) map).zzh_2;
    }

    public zzag zze() {
        return ((zzhy) map).zzi;
    }

    @Override
    public zzgo zzj() {
        zzgo component = ((zzhy) map).zzk;
        // The same zzhy.zza step runs before every component is returned here and in zzk, zzl, zzq
        // and zzt.
        zzhy.zza(component);
        return component;
    }

    public zzha zzk() {
        zzha component = ((zzhy) map).zzj;
        zzhy.zza((CreationExtras) component);
        return component;
    }

    @Override
    public zzhv zzl() {
        zzhv component = ((zzhy) map).zzl;
        zzhy.zza(component);
        return component;
    }

    public zzos zzq() {
        zzos component = ((zzhy) map).zzn;
        zzhy.zza((CreationExtras) component);
        return component;
    }

    public void zzt() {
        zzhv component = ((zzhy) map).zzl;
        zzhy.zza(component);
        // Delegates to the zzhv component's own zzt after the zzhy.zza step.
        component.zzt();
    }

    /**
     * Subclasses using this constructor must not call the accessors above.
     */
    public CreationExtras() {
        map = new LinkedHashMap<>();
    }
}
