/*
 * Checks a first launch: the game scene comes up with exactly two tiles of 2 or 4, the default
 * score, charge, coin, hammer and exchange counts, and a relaunch after stopping shows the same
 * board. Also checks that the purchase ids in the data file reach the Billing log and both id
 * getters.
 */
package com.dalvalio.bf2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvalio.bf2048.scene.GameScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends GameTestBase {

    @Test
    public void firstRunShowsTwoNewTilesAndTheSecondLaunchTheSameBoard() {
        launch();
        assertTrue(scene() instanceof GameScene);
        // Every cell is empty, 2 or 4, and the count below allows exactly two tiles.
        for (int n : board()) {
            assertTrue(n == 0 || n == 2 || n == 4);
        }
        assertEquals(2, count(board()));
        assertEquals("0", label("textCurrentScore"));
        assertEquals("8", label("textCharge"));
        assertEquals("0", label("textCoin"));
        assertEquals("3", label("numberHammer"));
        assertEquals("3", label("numberExchange"));

        int[] first = board();
        // Pausing and stopping first lets the next launch read back what the first activity left
        // behind.
        controller.pause().stop();
        launch();
        assertArrayEquals(first, board());
    }

    @Test
    public void purchaseIdsComeFromTheDataFile() {
        launch();
        // Only the first log line of the Billing tag is checked, and only its ending.
        assertTrue(ShadowLog.getLogsForTag("Billing").get(0).msg.endsWith("cid 1000, game 2048, sdk 1"));
        assertEquals("1000", Game.getCID());
        assertEquals("2048", com.wbtech.ums.common.FileUtil.getGameId(activity));
    }
}
