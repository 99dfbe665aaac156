/*
 * Checks how FusionData reads ad mode, time and click probability from its data collection list,
 * how it turns weights into cumulative percentages, and that equality and hash use only the ad
 * source and data collection lists.
 */
package com.xm.newcmysdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FusionDataTest {

    @Test
    public void dataCollectionGivesModeTimeAndClickProbability() {
        // The entries are mode, time and click probability in that order, with the two numbers
        // parsed from strings.
        FusionData data = new FusionData(List.of("o"), List.of("b", "30", "45"));
        assertEquals("b", data.getAdvertisingModel());
        assertEquals(30, data.getTime());
        assertEquals(45, data.getClickProbability());

        // A non-numeric time leaves the time at 0, yet mode and probability still parse, and the
        // error is logged under tag cmydata.
        FusionData bad = new FusionData(List.of("o"), List.of("c", "soon", "45"));
        assertEquals("c", bad.getAdvertisingModel());
        assertEquals(0, bad.getTime());
        assertEquals(45, bad.getClickProbability());
        assertEquals("广告定时时间或点击概率设置有误！！", ShadowLog.getLogsForTag("cmydata").get(0).msg);

        // With only two entries nothing is read: the mode keeps its default "a" and the time stays
        // 0.
        FusionData shortOne = new FusionData(List.of("o"), List.of("b", "30"));
        assertEquals("a", shortOne.getAdvertisingModel());
        assertEquals(0, shortOne.getTime());
    }

    @Test
    public void weightsGiveCumulativePercentages() {
        FusionData data = new FusionData(List.of("o"), List.of());
        // Each weight becomes its running total as a truncated percentage of the sum. 1,1,2 sum to
        // 4 and give 25, 50, 100, while 1,1,1 give 33, 66, 99, so the last value need not reach
        // 100.
        data.setProportionalModeParameters(List.of("1", "1", "2"));
        assertEquals(List.of("25", "50", "100"), data.getProportionalModeParameters());
        data.setProportionalModeParameters(List.of("1", "1", "1"));
        assertEquals(List.of("33", "66", "99"), data.getProportionalModeParameters());
    }

    @Test
    public void equalityLooksAtAdSourceAndDataCollectionOnly() {
        FusionData one = new FusionData(List.of("o", "v"), List.of("b", "1", "2"));
        FusionData two = new FusionData(List.of("o", "v"), List.of("b", "1", "2"));
        // A different oppo id leaves equality intact, but reversing the ad source order below
        // breaks it.
        two.setOppoId("123");
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        assertNotEquals(one, new FusionData(List.of("v", "o"), List.of("b", "1", "2")));
    }
}
