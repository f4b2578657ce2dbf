/*
 * Takes amplitude before duration and passes them to the platform factory in its order, duration
 * first.
 */
package compat;

import android.os.VibrationEffect;

/** A one-shot vibration of the given strength and length. */
public final class VibrationEffects {
    public static VibrationEffect createOneShot(int amplitude, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }
}
