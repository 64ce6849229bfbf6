/*
 * Host set-up for runs and tests under Robolectric: a device's package manager reports the signing
 * certificate of an installed app, Robolectric's reports none. This shadow reports one development
 * certificate for every package (not the release one, so the app's signature check still fails on this host).
 */
package com.syvanor.dev;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {
    /** Bytes of the development certificate that this host signs with. */
    static final Signature DEV_CERTIFICATE = new Signature("308201a53082010ea003020102020101300d06092a864886f70d01010b0500");

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return signed(super.getPackageInfo(packageName, flags));
    }

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, Object flags) throws PackageManager.NameNotFoundException {
        return signed(super.getPackageInfo(packageName, flags));
    }

    private static PackageInfo signed(PackageInfo info) {
        if (info.signingInfo == null) {
            SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
            ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[] {DEV_CERTIFICATE});
            info.signingInfo = signingInfo;
            info.signatures = new Signature[] {DEV_CERTIFICATE};
        }
        return info;
    }
}
