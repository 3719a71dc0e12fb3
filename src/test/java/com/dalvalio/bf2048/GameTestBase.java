/*
 * Base for Robolectric tests that run the real MainActivity and drive it like a player: seed the
 * saved board, launch, then send touches, key presses and looper time, and read state back through
 * the board, labels or private fields. Cells are numbered 0 to 15 row by row, so cell i is in
 * column i % 4 and row i / 4, and saveBoard, board, cellX and cellY all share that index.
 * saveBoard has to run before launch, and idle is the only helper that moves the main looper's
 * clock.
 */
package com.dalvalio.bf2048;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvalio.bf2048.entity.Card;
import com.dalvalio.bf2048.group.CardGroup;
import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;
import com.orange.entity.text.Text;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;

/** Starts the game as a player does and drives it by touches, keys and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected void launch() {
        // setup() takes the activity through create, start and resume; each call builds a fresh
        // activity, so tests call launch again to model a relaunch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    /** Writes the board file that the game reads at start, one number per cell (0 = empty). */
    protected static void saveBoard(int... numbers) throws Exception {
        Properties p = new Properties();
        // Stores keys "0" to "15" as strings; fewer than 16 numbers throws
        // ArrayIndexOutOfBoundsException and any extra ones are ignored.
        for (int i = 0; i < 16; i++) {
            p.put(i + "", numbers[i] + "");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "com.easou.bf2048");
        // Creates the directory so the first write succeeds on an empty external storage.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "BF2048.dex"))) {
            p.store(out, null);
        }
    }

    protected static int[] board() {
        int[] numbers = new int[16];
        // Reads the game's static card array, so it reflects whichever activity launched last.
        Card[] cards = CardGroup.getCards();
        for (int i = 0; i < 16; i++) {
            numbers[i] = cards[i].getNumber();
        }
        return numbers;
    }

    /** How many cells hold a tile. */
    protected static int count(int[] numbers) {
        int n = 0;
        for (int number : numbers) {
            n += number > 0 ? 1 : 0;
        }
        return n;
    }

    /** Centre of board cell i in camera coordinates (the board sits at 56, 372). */
    protected static float cellX(int i) {
        // Column i % 4, 152 units per column, plus 70 to reach the middle; for cell 5 that is 56 +
        // 152 + 70 = 278.
        return 56 + i % 4 * 152 + 70;
    }

    protected static float cellY(int i) {
        // Row i / 4, 156 units per row, plus 72; cell 5 gives 372 + 156 + 72 = 600, so cell 5 is
        // tapped at (278, 600).
        return 372 + i / 4 * 156 + 72;
    }

    protected void touch(float x0, float y0, float x1, float y1) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Only a down at the start point and an up at the end point 50 ms later are sent, with no
        // move events between them, to the first child of the content view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    protected void tap(float x, float y) {
        touch(x, y, x, y);
    }

    protected void tapOn(Object entity) {
        Entity e = (Entity) entity;
        float x = e.getCentreX(), y = e.getCentreY();
        // Adds each ancestor's position, walking the private parent field until it is null, so the
        // tap lands on the entity's centre in screen terms.
        for (Object p = get(e, "parent"); p != null; p = get(p, "parent")) {
            x += ((Entity) p).getX();
            y += ((Entity) p).getY();
        }
        tap(x, y);
    }

    protected void key(int keyCode) {
        // Down then up, as one key press reaches the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    protected void idle(long millis) {
        // Advances the paused main looper by the given time and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What a label of the current scene shows. */
    protected String label(String field) {
        Object o = get(scene(), field);
        // The field holds either a Text itself or an object whose own text field is the Text.
        return ((Text) (o instanceof Text ? o : get(o, "text"))).getText().toString();
    }

    protected static Object get(Object target, String name) {
        // Walks up the class chain so fields declared in superclasses, such as an entity's parent
        // or children, are found; any name not found anywhere fails the test.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
