/*
 * Static helpers that keep game state in the private SharedPreferences file "BF2048": scores,
 * charge, coins, hammer and exchange counts, a player id and week stamps. Each setter commits at
 * once, so the value is on disk when the call returns. The board itself goes to a properties file
 * on external storage instead. saveCardsToFile writes each card's position as key and value as
 * text. loadCardsFromFile rebuilds all 16 Cards from that file, treating any missing position as
 * 0, the empty cell.
 */
package com.dalvalio.bf2048;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.dalvalio.bf2048.entity.Card;
import com.dalvalio.bf2048.group.CardGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;
import java.util.UUID;

public class Game {

    /**
     * MainActivity passes this to the engine options as the desired size; a row of four cards 152
     * apart spans 608 of it.
     */
    public static final int Desired_Size = 720;

    public static final void log(String msg) {
        Log.d("BF2048", msg);
    }

    public static void setBestScore(Context pContext, int pBestScore) {
        // Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously, unlike apply().
        SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("best_score", pBestScore);
        editor.commit();
    }

    public static int getBestScore(Context context) {
        return context.getSharedPreferences("BF2048", 0).getInt("best_score", 0);
    }

    public static void setCurrentScore(Context pContext, int pCurrentScore) {
        SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("current_score", pCurrentScore);
        editor.commit();
    }

    public static int getCurrentScore(Context context) {
        return context.getSharedPreferences("BF2048", 0).getInt("current_score", 0);
    }

    public static int getCharge(Context context) {
        // A charge that was never stored reads as 8.
        return context.getSharedPreferences("BF2048", 0).getInt("charge", 8);
    }

    public static void setCharge(Context context, int pCharge) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("charge", pCharge);
        editor.commit();
    }

    public static int getCoin(Context context) {
        return context.getSharedPreferences("BF2048", 0).getInt("coin", 0);
    }

    public static void setCoin(Context context, int pCoin) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("coin", pCoin);
        editor.commit();
    }

    public static int getHammerNumber(Context pContext) {
        // -1 marks "never stored": the first read writes and returns the starting count of 3.
        // setHammerNumber clamps to 0, so it never writes the marker itself.
        int hammer_number = pContext.getSharedPreferences("BF2048", 0).getInt("hammer", -1);
        if (hammer_number == -1) {
            hammer_number = 3;
            SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
            editor.putInt("hammer", hammer_number);
            editor.commit();
        }
        return hammer_number;
    }

    public static void setHammerNumber(Context pContext, int pNumber) {
        // Negative counts are clamped to 0, e.g. spending the last hammer twice still stores 0.
        pNumber = pNumber < 0 ? 0 : pNumber;
        SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("hammer", pNumber);
        editor.commit();
    }

    public static int getExchangeNumber(Context pContext) {
        // Same first-read default of 3 as the hammer count, using -1 as the unset marker.
        int exchange_number = pContext.getSharedPreferences("BF2048", 0).getInt("exchange", -1);
        if (exchange_number == -1) {
            exchange_number = 3;
            SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
            editor.putInt("exchange", exchange_number);
            editor.commit();
        }
        return exchange_number;
    }

    public static void setExchangeNumber(Context pContext, int pNumber) {
        pNumber = pNumber < 0 ? 0 : pNumber;
        SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
        editor.putInt("exchange", pNumber);
        editor.commit();
    }

    /**
     * The player's id on the score server: a random id made on the first read and kept, so that
     * no hardware identifier of the device is sent.
     */
    public static String getPlayerId(Context pContext) {
        String id = pContext.getSharedPreferences("BF2048", 0).getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
            editor.putString("player_id", id);
            editor.commit();
        }
        return id;
    }

    /**
     * Reads the "cid" key from a properties resource on the classpath; if loading fails, the
     * exception is printed, the Properties stay empty and null is returned.
     */
    public static String getCID() {
        Properties p = new Properties();
        try (InputStream in = Game.class.getResourceAsStream("/assets/data.properties")) {
            p.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p.getProperty("cid");
    }

    public static void saveWeek(String key, Context pContext) {
        SharedPreferences.Editor editor = pContext.getSharedPreferences("BF2048", 0).edit();
        // Stores the current week number under the caller's key, so it can later be compared with
        // getWeekOfYear.
        editor.putInt(key, getWeekOfYear());
        editor.commit();
    }

    public static int getWeekOfYear() {
        // The week number depends on the default locale's first day of the week and restarts each
        // year.
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR); //周数
    }

    public static int getWeek(String key, Context pContext) {
        // Returns 0 when the key was never saved.
        return pContext.getSharedPreferences("BF2048", 0).getInt(key, 0);
    }

    /**
     * Any failure, such as storage being unavailable, is printed and swallowed, so the board is
     * simply not saved.
     */
    @SuppressLint("TrulyRandom")
    public static void saveCardsToFile(Card[] pCards, Context pContext) {
        try {

            File directory = new File(Environment.getExternalStorageDirectory(), "com.easou.bf2048");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, "BF2048.dex");
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                Properties p = new Properties();
                // Keys are positions 0 to 15; empty cells are written too, with value "0". Each
                // call rewrites the whole file.
                for (Card card : pCards) {
                    p.put(card.getOrder() + "", card.getNumber() + "");
                }

                p.store(out, null);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the group that will own the new cards' sprites, because each Card constructor
     * attaches its sprite to pGroup.
     */
    public static Card[] loadCardsFromFile(CardGroup pGroup) {
        Properties p = new Properties();
        Game.log("Game.java 176 : come in ");
        try {
            File directory = new File(Environment.getExternalStorageDirectory(), "com.easou.bf2048");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, "BF2048.dex");
            // A missing file is created empty, so a first launch loads an all-empty board rather
            // than failing.
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    p.load(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Card[] cards = new Card[16];
        for (int i = 0; i < 16; i++) {
            String str = p.getProperty(i + "");
            // An absent key becomes 0; a value that is not an integer is outside the try block and
            // throws NumberFormatException from parseInt.
            str = str == null ? "0" : str;
            cards[i] = new Card(i, Integer.parseInt(str), pGroup);
        }
        return cards;
    }
}
