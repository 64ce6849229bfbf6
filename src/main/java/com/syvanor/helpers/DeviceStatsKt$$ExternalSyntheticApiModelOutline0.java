/*
 * An abstract class with no members; it adds no state or behaviour.
 */
package com.syvanor.helpers;

public abstract class DeviceStatsKt$$ExternalSyntheticApiModelOutline0 {

}
