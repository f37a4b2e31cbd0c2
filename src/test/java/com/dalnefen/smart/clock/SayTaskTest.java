/*
 * Each test starts a control, long-presses it and compares the clip names the host recorded, in
 * play order, with a list that spoken builds from the current Calendar. The clock is read both
 * before and after the press, so longPress retries whenever a minute boundary falls in between.
 */
package com.dalnefen.smart.clock;

import static com.dalnefen.smart.clock.example.SmartConnectHost.CONTROL;
import static com.dalnefen.smart.clock.example.SmartConnectHost.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnefen.smart.clock.example.SmartConnectHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The spoken time, on a touch of a started control. */
@RunWith(RobolectricTestRunner.class)
public class SayTaskTest {

    /** SayTask's rule: intro, hour, o'clock or one clip under 20 or tens then any units, am or pm. */
    private static List<String> spoken(Calendar now) {
        // Calendar.HOUR runs from 0 to 11, so both midnight and noon are said as 12.
        int hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        List<String> clips = new ArrayList<>(List.of("us_fem_intro", "us_fem_" + hour));
        if (minute == 0) {
            clips.add("us_fem_oclock");
        } else if (minute < 20) {
            clips.add("us_fem_" + minute);
        } else {
            // Minutes of 20 and up split into tens and units: 38 gives 30 then 8, so 10:38 pm is
            // intro, 10, 30, 8, pm.
            clips.add("us_fem_" + minute / 10 * 10);
            if (minute % 10 != 0) {
                clips.add("us_fem_" + minute % 10);
            }
        }
        clips.add(now.get(Calendar.AM_PM) == Calendar.AM ? "us_fem_am" : "us_fem_pm");
        return clips;
    }

    /** Long-presses a started control, again if the minute turns meanwhile; returns what should be said. */
    private static List<String> longPress(SmartConnectHost host) throws Exception {
        host.send(intent(CONTROL + "START"));
        List<String> expected;
        do {
            expected = spoken(Calendar.getInstance());
            // The clips are cleared on each attempt, so only the clips of the last press are
            // compared.
            host.clips.clear();
            host.touch(1);
            host.run(1000);
        } while (!expected.equals(spoken(Calendar.getInstance())));
        return expected;
    }

    @Test
    public void longPressPlaysTheClipsOfTheTimeInTurn() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        assertEquals(longPress(host), host.clips);
    }

    @Test
    public void minutesOnTheTensAreSaidWithoutUnits() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone where the time is now exactly twenty past the hour
        TimeZone.setDefault(new SimpleTimeZone(20 * 60000 - (int) (System.currentTimeMillis() % 3600000), "x:20"));
        try {
            SmartConnectHost host = new SmartConnectHost();
            List<String> expected = longPress(host);
            // Index 2 is the minute clip, after intro and hour; at twenty past, no units clip
            // follows it.
            assertEquals("us_fem_20", expected.get(2));
            assertEquals(expected, host.clips);
        } finally {
            // This restores the JVM-wide default zone, so later tests read the normal time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    @Config(qualifiers = "ja")
    public void timeIsSaidInAnotherLanguageToo() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        assertEquals(longPress(host), host.clips);
    }

    @Test
    public void pressPlaysNothing() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        host.send(intent(CONTROL + "START"));
        // Action 0 is a plain press; only a long press starts speech, so no clip may play within
        // 500 ms.
        host.touch(0);
        host.run(500);

        assertTrue(host.clips.isEmpty());
    }
}
