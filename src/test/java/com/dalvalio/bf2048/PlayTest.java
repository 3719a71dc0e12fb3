/*
 * Covers a player's moves on a seeded board. Swipes merge each pair once, raise score and best,
 * and add one tile only when something moved; a merge that reaches 256 doubles the charge and
 * earns a coin unless the best stays above it. The hammer and exchange spend stock first, then
 * coins, and drop the selection when neither is enough. Also covers the help layer, the sound
 * toggle, the back-key dialog, and the two exit paths, which trap System.exit to check that the
 * board and score are saved before the activity ends.
 */
package com.dalvalio.bf2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;

import com.dalvalio.bf2048.group.CardGroup;
import com.dalvalio.bf2048.scene.GameScene;
import com.orange.entity.Entity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.Properties;

public class PlayTest extends GameTestBase {

    private boolean attached(String field) {
        Object o = get(scene(), field);
        // False both when the field is null and when the entity is not attached.
        return o != null && ((Entity) o).hasParent();
    }

    @Test
    public void swipeLeftMergesScoresAndAddsATile() throws Exception {
        // Top row 2, 2, 4: a left swipe makes 4, 4 and adds 4 to the score.
        saveBoard(2, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        touch(cellX(3), cellY(0), cellX(0), cellY(0));
        // The score is already 4 before any idle; the board is read only after 500 ms have passed.
        assertEquals(4, ((GameScene) scene()).getCurrentScore());
        idle(500);
        int[] after = board();
        assertEquals(4, after[0]);
        assertEquals(4, after[1]);
        // Two merged tiles plus one new tile make 3; the charge stays 8 after a merge this small.
        assertEquals(3, count(after));
        assertEquals("4", label("textCurrentScore"));
        assertEquals("4", label("textBestScore"));
        assertEquals(4, Game.getBestScore(context()));
        assertEquals("8", label("textCharge"));
    }

    @Test
    public void shortSwipeChangesNothing() throws Exception {
        saveBoard(2, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        // A drag of only 20 units leaves the board and the score unchanged.
        touch(cellX(3), cellY(0), cellX(3) - 20, cellY(0));
        idle(500);
        assertArrayEquals(new int[] {2, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, board());
        assertEquals(0, ((GameScene) scene()).getCurrentScore());
    }

    @Test
    public void bigMergeDoublesTheChargeAndEarnsACoin() throws Exception {
        // Two 128s in column 0, at cells 8 and 12; the touch from cell 4 to cell 12 is a swipe
        // down.
        saveBoard(0, 0, 0, 0, 0, 0, 0, 0, 128, 0, 0, 0, 128, 0, 0, 0);
        launch();
        touch(cellX(4), cellY(4), cellX(12), cellY(12));
        // Right after the touch, cell 12 still shows 128; the 256 appears only after 500 ms.
        assertEquals(128, board()[12]);
        idle(500);
        assertEquals(256, board()[12]);
        assertEquals(2, count(board()));
        // Reaching 256 doubles the charge from 8 to 16 and earns one coin, and 256 becomes the
        // best.
        assertEquals("16", label("textCharge"));
        assertEquals(16, Game.getCharge(context()));
        assertEquals("1", label("textCoin"));
        assertEquals(1, Game.getCoin(context()));
        assertEquals(256, Game.getBestScore(context()));
    }

    @Test
    public void eachPairMergesOnceAndAStillBoardGetsNoTile() throws Exception {
        // Column 0 holds 2 at rows 0, 2 and 3; swiping up merges the top two into 4 and the last 2
        // slides under it.
        saveBoard(2, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0);
        launch();
        touch(cellX(12), cellY(12), cellX(0), cellY(0));
        idle(500);
        assertArrayEquals(new int[] {4, 2}, new int[] {board()[0], board()[4]});
        assertEquals(3, count(board()));

        saveBoard(2, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        // Four 2s swiped right give 4, 4 in the last two cells and a score of 8, not 8 in one
        // cell.
        touch(cellX(0), cellY(0), cellX(3), cellY(0));
        idle(500);
        assertArrayEquals(new int[] {4, 4}, new int[] {board()[2], board()[3]});
        assertEquals(3, count(board()));
        assertEquals(8, ((GameScene) scene()).getCurrentScore());

        saveBoard(2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        // 2, 4 swiped left cannot move, so no tile is added and the board stays exactly the same.
        touch(cellX(3), cellY(0), cellX(0), cellY(0));
        idle(500);
        assertArrayEquals(new int[] {2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, board());
    }

    @Test
    public void bigMergeBelowTheBestEarnsNoCoin() throws Exception {
        // With a stored best of 1000, reaching 256 still doubles the charge but earns no coin.
        Game.setBestScore(context(), 1000);
        saveBoard(0, 0, 0, 0, 0, 0, 0, 0, 128, 0, 0, 0, 128, 0, 0, 0);
        launch();
        touch(cellX(4), cellY(4), cellX(12), cellY(12));
        assertEquals(0, Game.getCoin(context()));
        assertEquals(16, Game.getCharge(context()));
        assertEquals(1000, Game.getBestScore(context()));
    }

    @Test
    public void fullBoardWithAVerticalPairIsNotOver() throws Exception {
        // Every cell is filled, but cells 8 and 12 are both 2 in column 0, so a move remains.
        saveBoard(2, 8, 4, 8, 8, 4, 8, 2, 2, 8, 4, 8, 2, 4, 8, 2);
        launch();
        tap(cellX(0), cellY(0));
        // The tap raises no confirm layer and the hammer button stays enabled.
        assertEquals(null, get(scene(), "confirmLayer"));
        assertFalse(((GameScene) scene()).getBtnHammer().isIgnoreTouch());
    }

    @Test
    public void hammerSmashesATile() throws Exception {
        saveBoard(8, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        // A second tap on the hammer button takes the message away again.
        tapOn(get(scene(), "btnHammer"));
        assertTrue(attached("messageHammer"));
        tapOn(get(scene(), "btnHammer"));
        assertFalse(attached("messageHammer"));

        tapOn(get(scene(), "btnHammer"));
        // Smashing the 8 in cell 0 adds 8 to the score, leaves cell 1 alone and takes the hammer
        // count from 3 to 2.
        tap(cellX(0), cellY(0));
        idle(2000);
        assertEquals(0, board()[0]);
        assertEquals(2, board()[1]);
        assertEquals(8, ((GameScene) scene()).getCurrentScore());
        assertEquals("2", label("numberHammer"));
        assertEquals(2, Game.getHammerNumber(context()));
        assertFalse(attached("messageHammer"));
    }

    @Test
    public void hammerWithoutStockCostsTenCoinsOrDropsTheSelection() throws Exception {
        // No hammers left and 10 coins: one smash costs all 10 coins.
        Game.setHammerNumber(context(), 0);
        Game.setCoin(context(), 10);
        saveBoard(8, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        tapOn(get(scene(), "btnHammer"));
        tap(cellX(0), cellY(0));
        idle(2000);
        assertEquals(0, board()[0]);
        assertEquals(0, Game.getCoin(context()));
        assertEquals("0", label("textCoin"));

        // With no hammers and no coins, tapping a tile smashes nothing and clears the selection.
        tapOn(get(scene(), "btnHammer"));
        tap(cellX(1), cellY(1));
        idle(2000);
        assertEquals(2, board()[1]);
        assertFalse(attached("messageHammer"));
        assertEquals(0, ((CardGroup) get(scene(), "cardGroup")).getSelectedStatu());
    }

    @Test
    public void exchangeSwapsTwoTiles() throws Exception {
        saveBoard(8, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        tapOn(get(scene(), "btnExchange"));
        // Tapping cell 0 twice makes no swap and uses no exchange; the selection of cell 0 stays.
        tap(cellX(0), cellY(0));
        tap(cellX(0), cellY(0));
        idle(1000);
        assertArrayEquals(new int[] {8, 2}, new int[] {board()[0], board()[1]});
        assertEquals(3, Game.getExchangeNumber(context()));

        // Tapping cell 1 then swaps it with cell 0, giving 2, 8, 4.
        tap(cellX(1), cellY(1));
        // the sparkles are over, the swap is not: a tap on another tile changes nothing
        idle(400);
        tap(cellX(2), cellY(2));
        idle(1000);
        assertArrayEquals(new int[] {2, 8, 4}, new int[] {board()[0], board()[1], board()[2]});
        assertEquals("2", label("numberExchange"));
        // Only the completed swap uses an exchange, from 3 to 2.
        assertEquals(2, Game.getExchangeNumber(context()));
        assertFalse(attached("messageExchange"));
    }

    @Test
    public void exchangeWithoutStockCostsTwentyCoins() throws Exception {
        Game.setExchangeNumber(context(), 0);
        // No exchanges left and 25 coins: one swap costs 20 coins, leaving 5.
        Game.setCoin(context(), 25);
        saveBoard(8, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        tapOn(get(scene(), "btnExchange"));
        tap(cellX(0), cellY(0));
        tap(cellX(1), cellY(1));
        idle(1000);
        assertArrayEquals(new int[] {2, 8}, new int[] {board()[0], board()[1]});
        assertEquals(5, Game.getCoin(context()));
        assertEquals(0, Game.getExchangeNumber(context()));

        // With 5 coins and no exchanges, a tile tap shows no message and clears the selection.
        tapOn(get(scene(), "btnExchange"));
        tap(cellX(0), cellY(0));
        assertFalse(attached("messageExchange"));
        assertEquals(0, ((CardGroup) get(scene(), "cardGroup")).getSelectedStatu());
    }

    @Test
    public void helpShowsUntilTheNextTouch() {
        launch();
        tapOn(get(scene(), "btnHelp"));
        assertTrue(attached("helpLayer"));
        // Any touch, even far from the board at (10, 10), closes the help layer.
        tap(10, 10);
        assertFalse(attached("helpLayer"));
    }

    @Test
    public void soundButtonTurnsSoundOffAndOn() throws Exception {
        saveBoard(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        tapOn(get(scene(), "btnSoundEnable"));
        assertTrue(attached("btnSoundDisable"));
        assertFalse(attached("btnSoundEnable"));
        ShadowLog.clear();
        // With sound off, the 2 slides from cell 0 to cell 3 and nothing is logged under SoundRes.
        touch(cellX(0), cellY(0), cellX(3), cellY(0));
        idle(500);
        assertEquals(2, board()[3]);
        assertTrue(ShadowLog.getLogsForTag("SoundRes").isEmpty());

        tapOn(get(scene(), "btnSoundDisable"));
        assertTrue(attached("btnSoundEnable"));
        touch(cellX(3), cellY(0), cellX(0), cellY(0));
        // Checked right after the touch, with no idle, so the sound is logged as the move starts.
        assertFalse(ShadowLog.getLogsForTag("SoundRes").isEmpty());
    }

    @Test
    public void backKeyDialogContinuesOrReplays() throws Exception {
        saveBoard(8, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        Game.setCurrentScore(context(), 40);
        launch();
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Negative keeps the activity, the board and the stored score of 40.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(activity.isFinishing());
        assertEquals(8, board()[0]);
        assertEquals(40, ((GameScene) scene()).getCurrentScore());

        Object before = scene();
        key(KeyEvent.KEYCODE_BACK);
        // Neutral replaces the scene with a new game: two tiles and a score of 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertNotSame(before, scene());
        assertEquals(2, count(board()));
        assertEquals(0, ((GameScene) scene()).getCurrentScore());
        assertEquals("0", label("textCurrentScore"));
    }

    /** Runs an exit path with System.exit trapped; returns the status it asked for. */
    private int exitStatus(Runnable exitPath) {
        // A one-element array, so the anonymous manager can write the code it sees.
        final int[] status = {-1};
        // Permits every check except exit, which records the code and throws; on a JDK that
        // rejects setSecurityManager by default, this needs the java.security.manager=allow
        // option.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            exitPath.run();
            // Reached only if the path returned without asking to exit.
            fail("no exit");
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Removed in finally, so later tests run without the trap.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    private void assertSavedAndEnded() throws Exception {
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(),
                "com.easou.bf2048/BF2048.dex"))) {
            saved.load(in);
        }
        // The saved file must hold the board as it was: 8 in cell 0 and cell 1 empty.
        assertEquals("8", saved.getProperty("0"));
        assertEquals("0", saved.getProperty("1"));
        assertEquals(16, Game.getCurrentScore(context()));
        // The engine must have stopped and the activity must be finishing.
        assertFalse(activity.getEngine().isRunning());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnButtonSavesAndExits() throws Exception {
        saveBoard(8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        ((GameScene) scene()).setCurrentScore(16);
        assertEquals(0, exitStatus(new Runnable() {
            @Override
            public void run() {
                tapOn(get(scene(), "btnReturn"));
            }
        }));
        assertSavedAndEnded();
    }

    @Test
    public void dialogExitSavesAndExits() throws Exception {
        saveBoard(8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        launch();
        ((GameScene) scene()).setCurrentScore(16);
        // The back key opens the dialog, and its positive button takes the same exit path as the
        // return button.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, exitStatus(new Runnable() {
            @Override
            public void run() {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(100);
            }
        }));
        assertSavedAndEnded();
    }
}
