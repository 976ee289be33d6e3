/*
 * Pins down how InterstitialHelperBase times an action against its ad, using a subclass whose
 * state and readiness the test sets. It also checks that the audio receiver clears audioPaused
 * only for a paused broadcast. The helper's audio fields are static, so the receiver test sets
 * them before each broadcast.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * An ad in a given state, to reach the helper's other rules.
     */
    private static final class AdInState extends InterstitialHelperBase {
        int state;
        /**
         * One flag drives isReady, isLoaded and tryShowAd together.
         */
        boolean ready = true;

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected boolean isLoaded() {
            return ready;
        }

        @Override
        protected boolean tryShowAd(Activity activity) {
            return ready;
        }

        @Override
        protected int getAdState() {
            return state;
        }
    }

    @Test
    public void anActionRunsOnceWhenItsAdIsDoneOrAtOnceWithoutOne() {
        final AtomicInteger runs = new AtomicInteger();
        final AdInState ad = new AdInState();

        ad.state = AdState.LOADING;
        assertTrue(ad.show(runs::incrementAndGet));
        ad.finishLoading();
        assertEquals(0, runs.get());
        ad.finishShowing();
        ad.finishShowing();
        // While loading, the action waits past finishLoading and runs at the first finishShowing.
        // A second finishShowing does not run it again.
        assertEquals(1, runs.get());

        ad.state = AdState.WAITING;
        ad.show(runs::incrementAndGet);
        ad.finishLoading();
        // In WAITING, the action runs when loading finishes.
        assertEquals(2, runs.get());

        ad.state = AdState.INIT;
        ad.show(runs::incrementAndGet);
        // In INIT, it runs at once.
        assertEquals(3, runs.get());

        ad.state = AdState.LOADING;
        ad.ready = false;
        assertFalse(ad.show(runs::incrementAndGet));
        // Loading but not ready: show reports false and the action still runs at once.
        assertEquals(4, runs.get());
    }

    @Test
    public void audioReceiverTakesThePausedBroadcastOnly() {
        final Intent other = new Intent("other").setClass(RuntimeEnvironment.getApplication(), InterstitialHelperBase.AudioServiceReceiver.class);
        // Preset to true so a change shows.
        InterstitialHelperBase.audioPaused = true;
        InterstitialHelperBase.lastAudioItem = new AudioItem();
        RuntimeEnvironment.getApplication().sendBroadcast(other);
        // Broadcasts are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Another action leaves the flag as it was set.
        assertTrue(InterstitialHelperBase.audioPaused);

        final Intent paused = new Intent("").setClass(RuntimeEnvironment.getApplication(), InterstitialHelperBase.AudioServiceReceiver.class);
        paused.putExtra("", AudioAction.PlaybackState.Paused.name());
        RuntimeEnvironment.getApplication().sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.audioPaused);
        // The receiver reads the state and the item under the same blank name, which holds the
        // state here, so the item it records is none.
        assertNull(InterstitialHelperBase.lastAudioItem);
    }
}
