/*
 * Calls pieces of the app directly, each the way its caller does: memo caches, static
 * registrations, the chip's check and accessibility paths, its font callbacks, deferred emoji font
 * loading, and result delivery to an activity. Each test builds its own objects and checks only
 * what comes back or what the objects record.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.asset.ApplyResultTask;
import app.asset.DeferredAction;
import app.cache.MemoCache;
import app.cache.SharedCache;
import app.cache.SnapshotCache;
import app.support.Registry;
import app.wiring.ChainedRegistrationA;
import app.wiring.ServiceToken;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.chip.ChipTypefaceCallback;

/** The parts that code outside this tree calls, run as their callers run them. */
@RunWith(RobolectricTestRunner.class)
public class CallerPartsTest {
    @Test
    public void cachesComputeOnceKeepNullsAndSnapshotTheSharedCache() {
        // An array so that the anonymous subclass can increment it.
        int[] computed = {0};
        MemoCache cache = new MemoCache(1) {
            @Override
            public Object compute(Object key) {
                computed[0]++;
                return key.equals("none") ? null : key + "!";
            }
        };
        assertEquals("a!", cache.getOrCompute("a"));
        assertEquals("a!", cache.getOrCompute("a"));
        assertNull(cache.getOrCompute("none"));
        assertNull(cache.getOrCompute("none"));
        // Two computations for four calls: "a" and "none" each computed once, so a null result is
        // remembered rather than recomputed.
        assertEquals(2, computed[0]);
        SharedCache.SHARED.map.put("k", "v");
        SnapshotCache snapshot = new SnapshotCache();
        // Put after the snapshot was made; only "k", put before it, is read back.
        SharedCache.SHARED.map.put("later", "x");
        assertEquals("v", snapshot.getOrCompute("k"));
        // For a key they lack, both the snapshot and the shared cache throw instead of computing.
        for (MemoCache refusing : new MemoCache[] {snapshot, SharedCache.SHARED}) {
            try {
                refusing.getOrCompute("missing");
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void registrationsRegisterTheTokenInTheirStepsAndRefuseValues() throws Exception {
        for (String name : new String[] {"SingleRegistrationA", "ChainedRegistrationB"}) {
            // Initializing each class runs its static initializer, which must register the token
            // for the asserts below to pass.
            Class.forName("app.wiring." + name, true, getClass().getClassLoader());
        }
        // Each registration records its list of steps under ServiceToken; the two-step and
        // five-step lists must both be there.
        List<List<Integer>> steps = Registry.registered.get(ServiceToken.class);
        assertTrue(steps.contains(Arrays.asList(1, 2)));
        assertTrue(steps.contains(Arrays.asList(1, 2, 3, 4, 5)));
        try {
            ChainedRegistrationA.INSTANCE.handle("value", null);
            fail();
        } catch (UnsupportedOperationException expected) {
            // The refusal names the value it was given.
            assertTrue(expected.getMessage().contains("value"));
        }
    }

    @Test
    public void chipForwardsChecksAndExposesItsCloseIcon() {
        Chip chip = new Chip(RuntimeEnvironment.getApplication());
        chip.setText("বই");
        List<Boolean> seen = new ArrayList<>();
        chip.setOnCheckedChangeListener((button, checked) -> seen.add(checked));
        chip.setChecked(true);
        // Clearing the listener before unchecking means only the change to true is recorded.
        chip.setOnCheckedChangeListener(null);
        chip.setChecked(false);
        assertEquals(Arrays.asList(true), seen);

        AccessibilityNodeProvider provider = chip.getAccessibilityDelegate().getAccessibilityNodeProvider(chip);
        // NO_ID asks for the chip's own node: one virtual child by default, two once the fields
        // below are set.
        assertEquals(1, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());
        chip.j.P = true;
        chip.m = view -> { };
        assertEquals(2, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());
        // Virtual view 1 is the close icon; its description is the chip's text followed by "সরান",
        // and it offers a click action.
        AccessibilityNodeInfo close = provider.createAccessibilityNodeInfo(1);
        assertEquals("বই সরান", close.getContentDescription().toString());
        assertTrue(close.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        assertEquals("", provider.createAccessibilityNodeInfo(0).getContentDescription().toString());
    }

    @Test
    public void chipFontCallbacksRefreshTheTextAndTheDrawable() {
        Chip chip = new Chip(RuntimeEnvironment.getApplication());
        chip.setText("old");
        chip.j.H0 = true;
        chip.j.J = "new";
        new ChipTypefaceCallback(0, chip).b(Typeface.DEFAULT, false);
        assertEquals("new", chip.getText().toString());
        a1.j_2 helper = new a1.j_2(chip.j);
        ChipTypefaceCallback callback = new ChipTypefaceCallback(1, helper);
        // Called with true, the callback leaves the size-change count at zero; the call with false
        // and a(1) each add one, for two.
        callback.b(Typeface.DEFAULT, true);
        assertEquals(0, chip.j.sizeChanges);
        callback.b(Typeface.DEFAULT, false);
        callback.a(1);
        assertTrue(helper.d);
        assertEquals(2, chip.j.sizeChanges);
    }

    @Test
    public void emojiFontLoadingReportsAMissingProviderOrRunsTheLoaderOnItsExecutor() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        List<Throwable> failures = new ArrayList<>();
        G0.i0_2 callback = new G0.i0_2() {
            @Override
            public void a(Throwable throwable) {
                failures.add(throwable);
            }

            @Override
            public void b(Typeface typeface) {
                fail();
            }
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DeferredAction(new B0.c_2(context), callback, executor, 8).run();
        // With no provider resolving, the failure reaches the callback and the executor is shut
        // down.
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(executor.isShutdown());

        ResolveInfo found = new ResolveInfo();
        found.providerInfo = new ProviderInfo();
        found.providerInfo.authority = "fonts.example";
        // Registering a provider for the action's intent lets the lookup succeed, so the work
        // moves to the loader executor.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(G0.h0_2.ACTION), found);
        ThreadPoolExecutor loader = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DeferredAction(new B0.c_2(context), callback, loader, 8).run();
        // awaitTermination returning true shows the loader was shut down; the load still fails
        // here, giving the second failure.
        assertTrue(loader.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(2, failures.size());
    }

    @Test
    public void resultsReachTheActivityRegistry() {
        X.a_2 activity = new X.a_2();
        ArrayList<String> payload = new ArrayList<>(Arrays.asList("r"));
        new ApplyResultTask(activity, 7, payload, 1).run();
        // assertSame: the registry keeps the very list passed in, under key 7.
        assertSame(payload, activity.b.delivered.get(7));
    }
}
