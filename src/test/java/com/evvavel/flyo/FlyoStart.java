/*
 * Builds one Flyo through Robolectric's full create, start and resume setup, then prints the
 * activity, its first content view and its private adView field for inspection by eye; it asserts
 * nothing.
 */
package com.evvavel.flyo;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The start: Robolectric, Flyo's host here, launches Flyo with the Android log on the console. */
@RunWith(RobolectricTestRunner.class)
public class FlyoStart {
    @Test
    public void start() {
        // Set before setup so that log lines written during creation reach the console too.
        ShadowLog.stream = System.out;
        Flyo flyo = Robolectric.buildActivity(Flyo.class).setup().get();
        System.out.println("Flyo created: " + flyo);
        System.out.println("content: " + ((ViewGroup) flyo.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("banner: " + ReflectionHelpers.getField(flyo, "adView"));
    }
}
