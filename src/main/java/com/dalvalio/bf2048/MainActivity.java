/*
 * Launches the game on the orange engine's GameActivity: onCreate sets up UmsAgent reporting, the
 * engine options fix a portrait screen sized from Game.Desired_Size, and onLoadResources registers
 * the texture atlas, fonts and sounds under string keys. Other classes look these up by key: Card
 * uses its value as a region name, and ItemNumber uses the "item_number" font. Once loading
 * finishes, GameScene starts. The board is written through Game.saveCardsToFile whenever the
 * activity stops or is destroyed.
 */
package com.dalvalio.bf2048;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;

import com.dalvalio.bf2048.group.CardGroup;
import com.dalvalio.bf2048.group.ShopLayer;
import com.dalvalio.bf2048.scene.GameScene;
import com.orange.audio.sound.SoundFactory;
import com.orange.engine.camera.ZoomCamera;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.PixelPerfectMode;
import com.orange.engine.options.ScreenOrientation;
import com.orange.res.FontRes;
import com.orange.res.RegionRes;
import com.orange.res.SoundRes;
import com.orange.ui.activity.GameActivity;
import com.wbtech.ums.UmsAgent;

public class MainActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        UmsAgent.setBaseURL("http://analytics.example:8080");
        UmsAgent.onError(this);
        UmsAgent.update(this);

        // Sets the default report policy to 1 before posting client data.
        UmsAgent.setDefaultReportPolicy(this, 1);
        UmsAgent.postClientData(this);

    }

    @Override
    protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
        // The activity is stored in ShopLayer's static field before initPurchase runs, and before
        // the engine options are built.
        ShopLayer.activity = this;
        ShopLayer.initPurchase();
        PixelPerfectEngineOptions pixelPerfectEngineOptions = new PixelPerfectEngineOptions(this, ZoomCamera.class);
        pixelPerfectEngineOptions.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
        // The engine keeps the desired size and adapts the height to the screen's shape.
        pixelPerfectEngineOptions.setPixelPerfectMode(PixelPerfectMode.CHANGE_HEIGHT);
        pixelPerfectEngineOptions.setDesiredSize(Game.Desired_Size);
        return pixelPerfectEngineOptions;
    }


    @Override
    protected void onLoadComplete() {
        startScene(GameScene.class);
    }

    @Override
    protected void onLoadResources() {

        // The atlas must hold every region name the entities ask for, such as each card value,
        // "stars", "circle", "current_number" and "image_count".
        RegionRes.loadTexturesFromAssets("gfx/bf2048.xml");

        // Each font is registered under its last argument; the numbers give texture size, point
        // size, antialiasing and colour.
        FontRes.loadFont(128, 128, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.WHITE, "score");

        FontRes.loadFont(256, 256, Typeface.create(Typeface.SERIF, Typeface.BOLD), 56, true, Color.YELLOW, "best");

        FontRes.loadFont(128, 128, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 66, true, Color.WHITE, "score2");

        FontRes.loadFont(256, 256, Typeface.create(Typeface.SERIF, Typeface.BOLD), 56, true, Color.YELLOW, "best");

        FontRes.loadFont(128, 128, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 20, true, Color.BLUE, "item_number");

        // Sound files are resolved under "mfx/", and each sound is registered under the key given
        // as the first argument.
        SoundFactory.setAssetBasePath("mfx/");
        SoundRes.loadSoundFromAssets("4", "4.ogg");
        SoundRes.loadSoundFromAssets("32", "32.ogg");
        SoundRes.loadSoundFromAssets("8", "8.ogg");
        SoundRes.loadSoundFromAssets("anjian", "anjian.ogg");
        SoundRes.loadSoundFromAssets("hecheng", "hecheng.ogg");
        SoundRes.loadSoundFromAssets("fuhuo2", "fuhuo2.ogg");
        SoundRes.loadSoundFromAssets("jinbi", "jinbi.ogg");
        SoundRes.loadSoundFromAssets("huanwei", "huanwei.ogg");
        SoundRes.loadSoundFromAssets("shibai", "shibai.ogg");
        SoundRes.loadSoundFromAssets("yidong", "yidong.ogg");
        SoundRes.loadSoundFromAssets("rc9", "rc9.ogg");

        SoundRes.setVolume(1000);

    }


    @Override
    protected void onDestroy() {
        // The board is saved before the engine is torn down, while CardGroup still holds the
        // cards.
        Game.saveCardsToFile(CardGroup.getCards(), this);
        super.onDestroy();
        // Ending the process means static state, such as ShopLayer.activity and the card group, is
        // never reused by the next launch.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // Saving here too keeps the board when the app is stopped and later killed without
        // onDestroy.
        Game.saveCardsToFile(CardGroup.getCards(), this);
        super.onStop();
    }
}
