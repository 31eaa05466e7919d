/*
 * Activity that inflates its layout resource in onCreate; none of its other methods are called
 * from there. The remaining methods share no fields. The print method writes "Hello" and ignores
 * its args, and the Date methods return the current time. The throw methods always raise a
 * RuntimeException wrapping a checked Exception with the message "Failed", and the loop method
 * runs ten empty iterations.
 */
package com.priviren.core.extra;

import android.app.Activity;
import android.os.Bundle;

import com.priviren.game.vivo.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zyhycom_zyhy_core_atvjxnb39_activity_gfxnpb1);
    }
    /**
     * Always throws: a checked Exception is caught and rethrown as its unchecked wrapper.
     */
    void throwTestFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * args is never read; the output is always "Hello".
     */
    public static void printHello( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Each call returns a new Date for the moment of the call.
     */
    Date currentDate() {
        return new Date();
    }
    Date nowTimestamp() {
        return new Date();
    }
    /**
     * Each comparison reads the clock anew: a reading below start means the clock was set back, an
     * equal one means the same millisecond, and otherwise time moved forward.
     */
    void checkClockJump() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockShift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwOnFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The loop body is empty; ten iterations with no effect.
     */
    void loopCount() {
        for (int index = 0; index < 10; index++) {
        }
    }
    Date getDateValue() {
        return new Date();
    }
    void checkClockStatus() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * A new Date with the current wall-clock milliseconds on every call.
     */
    Date getCurrentTime() {
        return new Date();
    }
    void throwFailedState() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailureWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Despite the name, the exception is always thrown to the caller as a RuntimeException.
     */
    void throwUnhandled() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Three separate clock readings decide the branch, so the result depends on timing between
     * them.
     */
    void checkClockTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwRethrown() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Writes "Hello" to System.out and ignores its argument.
     */
    public static void printGreeting( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Returns a new Date for the current instant; no value is cached.
     */
    Date getDateStamp() {
        return new Date();
    }
}
