/*
 * Plays out a board with no move left. A tap raises the confirm layer, which disables the game
 * buttons and counts down 20 seconds before the over scene; paying 20 coins clears every 2 and 4,
 * and too few coins opens the shop, which holds off the countdown. The over scene tests use a
 * local score server to check the bundle the game scene passes on, the moved card group, the
 * best-score badge, the rank text and that the device id never leaves the device, then cover the
 * replay, share and back-key exits.
 */
package com.dalvalio.bf2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dalvalio.bf2048.scene.GameScene;
import com.dalvalio.bf2048.scene.OverScene;
import com.orange.content.SceneBundle;
import com.orange.entity.Entity;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.res.RegionRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import scores.ScoreServer;

public class OverTest extends GameTestBase {

    /** No move is left on this board; clearing its 2s and 4s leaves the 8s. */
    private static final int[] STUCK = {2, 8, 4, 8, 8, 4, 8, 2, 2, 8, 4, 8, 8, 4, 8, 2};

    /**
     * A device id put on the telephony shadow, then looked for in the server's entries and in
     * every log line.
     */
    private static final String IMEI = "490154203237518";

    private GameScene game;

    /**
     * Sets coins and a current score of 300 before launching; the tap on cell 0 is what raises the
     * confirm layer on the stuck board.
     */
    private void launchStuck(int coins) throws Exception {
        saveBoard(STUCK);
        Game.setCoin(context(), coins);
        Game.setCurrentScore(context(), 300);
        launch();
        game = (GameScene) scene();
        tap(cellX(0), cellY(0));
    }

    private Entity confirm() {
        // Read afresh on every call, since a later tap can put a new confirm layer in this field.
        return (Entity) get(game, "confirmLayer");
    }

    /** The digits a group of digit tiles shows. */
    private static String digits(Object group) {
        // Each child's current tile index is one digit, so "20" means two sprites showing frames 2
        // and 0.
        StringBuilder s = new StringBuilder();
        for (Object tile : (List<?>) get(group, "children")) {
            s.append(((AnimatedSprite) tile).getCurrentTileIndex());
        }
        return s.toString();
    }

    private static boolean shows(Object parent, String region) {
        for (Object child : (List<?>) get(parent, "children")) {
            // Compares the region by reference with the one RegionRes hands out, and looks only at
            // direct children.
            if (child instanceof AnimatedSprite && get(child, "region") == RegionRes.getRegion(region)) {
                return true;
            }
        }
        return false;
    }

    /** The rank text, once a frame after the over scene's request has put it up (5 s at most). */
    private CharSequence rank() throws InterruptedException {
        for (int i = 0; i < 100 && get(scene(), "textRank") == null; i++) {
            // The real sleep gives wall-clock time to work the paused looper does not drive, and
            // idle then runs what has been posted; 100 rounds of 50 ms make the limit.
            Thread.sleep(50);
            idle(20);
        }
        return ((Text) get(scene(), "textRank")).getText();
    }

    private SceneBundle overBundle() {
        assertTrue(scene() instanceof OverScene);
        // Checks the scene type first, so a wrong scene fails with a clear assertion rather than a
        // missing field.
        return (SceneBundle) get(scene(), "sBundle");
    }

    private void assertNewGame() {
        assertTrue(scene() instanceof GameScene);
        assertEquals(2, count(board()));
        assertEquals(0, ((GameScene) scene()).getCurrentScore());
    }

    @Test
    public void stuckBoardCountsDownToTheOverScene() throws Exception {
        launchStuck(0);
        assertTrue(confirm().hasParent());
        // While the confirm layer is up, all four game buttons ignore touch.
        for (String button : new String[] {"btnHelp", "btnHammer", "btnExchange", "btnReturn"}) {
            assertTrue(((Entity) get(game, button)).isIgnoreTouch());
        }
        Object timer = get(confirm(), "textTimer");
        assertEquals("20", digits(timer));
        // 10 ms past one second, so the first tick has fallen due; 19 further seconds bring the
        // timer to 0.
        idle(1010);
        assertEquals("19", digits(timer));
        idle(19000);
        assertEquals("0", digits(timer));
        assertSame(game, scene());
        // At 0 the game scene is still current; one more second moves play to the over scene.
        idle(1000);
        SceneBundle bundle = overBundle();
        assertEquals(300, bundle.getIntExtra("currentScore", 0));
        // The fallback passed is true, so false here is the value the game scene actually sent.
        assertFalse(bundle.getBooleanExtra("newBestScore", true));
        assertSame(game.getCardGroup(), bundle.getObjectExtra("cards"));
    }

    @Test
    public void reviveClearsTwosAndFoursForTwentyCoins() throws Exception {
        // 25 coins minus the 20-coin revive leaves 5, and the layout shows that only the 8s stay.
        launchStuck(25);
        tapOn(get(confirm(), "btnOK"));
        assertFalse(confirm().hasParent());
        assertArrayEquals(new int[] {0, 8, 0, 8, 8, 0, 8, 0, 0, 8, 0, 8, 8, 0, 8, 0}, board());
        assertEquals(5, Game.getCoin(context()));
        assertFalse(game.getBtnHammer().isIgnoreTouch());
        // 25 seconds is past the whole countdown, so staying on the game scene shows the revive
        // stopped it.
        idle(25000);
        assertSame(game, scene());
    }

    @Test
    public void reviveWithoutCoinsOpensTheShopAndClosingItGivesTheButtonsBack() throws Exception {
        // 10 coins is below the revive price, so OK opens the shop instead and the buttons stay
        // disabled.
        launchStuck(10);
        tapOn(get(confirm(), "btnOK"));
        Entity shop = (Entity) get(game, "shopLayer");
        assertTrue(shop.hasParent());
        assertTrue(game.getBtnHammer().isIgnoreTouch());
        // The countdown does not end the game while the shop is open.
        idle(25000);
        assertSame(game, scene());
        tapOn(get(shop, "btnClose"));
        assertFalse(shop.hasParent());
        assertFalse(game.getBtnHammer().isIgnoreTouch());
        Entity first = confirm();
        // After the shop closes, a fresh tap on the board raises a new confirm layer rather than
        // the old one.
        tap(cellX(5), cellY(5));
        assertNotSame(first, confirm());
        assertTrue(confirm().hasParent());
    }

    @Test
    public void overSceneShowsBoardScoresBadgeAndRank() throws Exception {
        ScoreServer server = new ScoreServer();
        // Two other players' scores go in first, so the rank depends on more than this game's
        // result.
        server.start(8080);
        try {
            for (String seed : new String[] {"me=a&score=2", "me=b&score=1000"}) {
                InputStream in = new URL("http://scores.example:8080/jibai?" + seed).openStream();
                in.close();
            }
            shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
            // one merge left: 2+2 gives a new best of 4, and then no move is left
            saveBoard(2, 2, 32, 64, 8, 16, 8, 16, 16, 8, 16, 8, 8, 16, 8, 16);
            launch();
            game = (GameScene) scene();
            // From cell 3 to cell 0 of the top row, a swipe to the left.
            touch(cellX(3), cellY(0), cellX(0), cellY(0));
            idle(500);
            tap(cellX(5), cellY(5));
            tapOn(get(confirm(), "btnExit"));

            SceneBundle bundle = overBundle();
            assertEquals(4, bundle.getIntExtra("currentScore", 0));
            assertTrue(bundle.getBooleanExtra("newBestScore", false));
            Entity cards = (Entity) bundle.getObjectExtra("cards");
            // The game's card group is moved into the over scene, made untouchable and scaled to
            // 0.9.
            assertSame(scene(), get(cards, "parent"));
            assertTrue(cards.isIgnoreTouch());
            assertEquals(0.9f, cards.getScale(), 0);
            assertTrue(shows(scene(), "image_best_score"));
            for (Object child : (List<?>) get(scene(), "children")) {
                if (child.getClass().getSimpleName().equals("CurrentScore")) {
                    assertEquals("4", digits(child));
                }
            }
            assertEquals("50%", rank());
            // the device's hardware id is neither sent nor logged
            assertEquals(3, ((Map<?, ?>) get(server, "bests")).size());
            assertFalse(((Map<?, ?>) get(server, "bests")).containsKey(IMEI));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg.contains(IMEI));
            }
        } finally {
            // Stopping in finally frees port 8080 even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void overSceneWithoutServerShowsTheFallbackRank() throws Exception {
        // With no server running, the rank shows 100% and the over scene shows no best-score
        // badge.
        launchStuck(0);
        tapOn(get(confirm(), "btnExit"));
        assertFalse(shows(scene(), "image_best_score"));
        assertEquals("100%", rank());
    }

    @Test
    public void overSceneReplayShareAndBackKey() throws Exception {
        launchStuck(0);
        tapOn(get(confirm(), "btnExit"));
        // Each of the three exits starts from a fresh launch of the stuck board.
        tapOn(get(scene(), "replayButtonSprite"));
        assertNewGame();

        launchStuck(0);
        tapOn(get(confirm(), "btnExit"));
        tapOn(get(scene(), "shareButtonSprite"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertNewGame();

        launchStuck(0);
        tapOn(get(confirm(), "btnExit"));
        Object over = scene();
        // The back key offers a dialog with three visible buttons: negative stays on the over
        // scene, neutral starts a new game.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(3, countButtons());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertSame(over, scene());
        key(KeyEvent.KEYCODE_BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertNewGame();
    }

    private static int countButtons() {
        int n = 0;
        // Counts the latest dialog's buttons that are visible, since View.VISIBLE is 0.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            n += ShadowAlertDialog.getLatestAlertDialog().getButton(which).getVisibility() == 0 ? 1 : 0;
        }
        return n;
    }
}
