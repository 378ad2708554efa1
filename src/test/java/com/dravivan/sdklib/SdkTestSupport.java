/*
 * Turns the SDK's callback answers into values a test can wait for. into gives a callback that
 * stores each answer in a shared AtomicReference, and await polls that reference, then empties it
 * so the next request can reuse the same reference.
 */
package com.dravivan.sdklib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;

import java.util.concurrent.atomic.AtomicReference;

/** Waits for the SDK's answers, which arrive on the main looper. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static INotifyCallBack<UIData> into(final AtomicReference<UIData> ref) {
        return new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                ref.set(uiData);
            }
        };
    }

    public static UIData await(AtomicReference<UIData> ref) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 seconds in all, and each round runs the main
        // looper's queued tasks so a posted answer can land.
        for (int i = 0; i < 600 && ref.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UIData data = ref.getAndSet(null);
        if (data == null) {
            throw new AssertionError("no answer");
        }
        return data;
    }
}
