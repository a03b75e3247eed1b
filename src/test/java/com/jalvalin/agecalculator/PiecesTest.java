/*
 * Exercises RequestTracker and CustomTabsCallbackWrapper directly, as a caller would, in a
 * Robolectric-hosted application. The first test fills the tracker's public requests and
 * pendingRequests collections by hand. It then checks what removeRequest returns and whether the
 * request was cleared. The second test builds wrappers over Binder objects and checks that
 * equality and hashCode follow the binder, not the wrapper instance.
 */
package com.jalvalin.agecalculator;

import android.os.Binder;
import android.support.customtabs.ICustomTabsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CustomTabsCallbackWrapper;
import unnamed.ImageLoadRequest;
import unnamed.ImageLoader;
import unnamed.Request;
import unnamed.RequestTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Classes that no screen uses, as a caller would use them.
 */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    @Test
    public void requestTrackerClearsOnlyTheRequestsItHolds() {
        RequestTracker tracker = new RequestTracker();
        // A null request counts as removed: removeRequest returns true for it.
        assertTrue(tracker.removeRequest(null));

        ImageLoadRequest held = ImageLoader.with(RuntimeEnvironment.getApplication()).load(R.drawable.avatar_male);
        ImageLoadRequest stranger = ImageLoader.with(RuntimeEnvironment.getApplication()).load(R.drawable.avatar_female);
        // Only held goes into requests; stranger stays outside the tracker, so removing it must
        // return false and leave its model set.
        tracker.requests.add(held);
        assertTrue(tracker.removeRequest(held));
        // isModelSet turning false shows that removeRequest also cleared the request it removed.
        assertFalse(held.isModelSet);
        assertFalse(tracker.removeRequest(stranger));
        assertTrue(stranger.isModelSet);

        final int[] clears = {0};
        // A Request whose clear() counts its calls shows that one held in both requests and
        // pendingRequests is cleared once, not once per collection, and is still removed from
        // both.
        Request inBoth = new Request() {
            @Override
            public void clear() {
                clears[0]++;
            }
        };
        tracker.requests.add(inBoth);
        tracker.pendingRequests.add(inBoth);
        assertTrue(tracker.removeRequest(inBoth));
        assertEquals(1, clears[0]);
        assertTrue(tracker.requests.isEmpty() && tracker.pendingRequests.isEmpty());
    }

    @Test
    public void callbackWrappersAreEqualByTheirBinder() {
        Binder binder = new Binder();
        CustomTabsCallbackWrapper one = new CustomTabsCallbackWrapper(ICustomTabsCallback.Stub.asInterface(binder));
        CustomTabsCallbackWrapper same = new CustomTabsCallbackWrapper(ICustomTabsCallback.Stub.asInterface(binder));
        CustomTabsCallbackWrapper other = new CustomTabsCallbackWrapper(ICustomTabsCallback.Stub.asInterface(new Binder()));
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, other);
        // A wrapper never equals the bare Binder, even the one it wraps.
        assertNotEquals(one, binder);
    }
}
