/*
 * Covers the shop opened from the game's coin button: close detaches it and the coin button opens
 * it again, orders that end unpaid show a toast each and deliver nothing, and orders that end paid
 * add 100 coins, 5 hammers and 5 exchanges, seen both in stored values and labels.
 */
package com.dalvalio.bf2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.billing.Billing;
import com.dalvalio.bf2048.group.ShopLayer;
import com.orange.entity.Entity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ShopTest extends GameTestBase {

    private Entity shop;

    private void openShop() {
        launch();
        // The field is read before the tap, so the test keeps the shop layer the scene owns.
        shop = (Entity) get(scene(), "shopLayer");
        tapOn(get(scene(), "btnCoin"));
        assertTrue(shop.hasParent());
    }

    private void buyAll() {
        // Orders coins, hammers and exchanges, in that order.
        for (String button : new String[] {"btnCoin", "btnHammer", "btnExchange"}) {
            tapOn(get(shop, button));
        }
    }

    @Test
    public void coinButtonOpensTheShopAndCloseShutsIt() {
        openShop();
        tapOn(get(shop, "btnClose"));
        assertFalse(shop.hasParent());
        tapOn(get(scene(), "btnCoin"));
        assertTrue(shop.hasParent());
    }

    @Test
    public void unpaidBuyDeliversNothingAndSaysSo() {
        openShop();
        buyAll();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // With the billing made at launch, each of the three orders ends in a toast, and stock
        // stays at its defaults.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, Game.getCoin(context()));
        assertEquals(3, Game.getHammerNumber(context()));
        assertEquals(3, Game.getExchangeNumber(context()));
        assertEquals("0", label("textCoin"));
        assertEquals("3", label("numberHammer"));
    }

    @Test
    public void paidBuyDeliversEachGood() throws Exception {
        openShop();
        // Replaces the static billing through reflection with one whose order answers paid at
        // once, on the same thread.
        Field billing = ShopLayer.class.getDeclaredField("billing");
        billing.setAccessible(true);
        billing.set(null, new Billing(activity, "", "", "") {
            @Override
            public void order(String pGoodsId, OnPayListener pListener) {
                pListener.onPayResult(pGoodsId, true);
            }
        });
        ShadowLog.clear();
        buyAll();
        assertEquals(100, Game.getCoin(context()));
        assertEquals("100", label("textCoin"));
        assertTrue(ShadowLog.getLogsForTag("SoundRes").get(0).msg.contains("jinbi"));
        // 3 hammers and 3 exchanges plus 5 each make 8; coins go from 0 to 100 with the coin
        // sound.
        assertEquals(8, Game.getHammerNumber(context()));
        assertEquals("8", label("numberHammer"));
        assertEquals(8, Game.getExchangeNumber(context()));
        assertEquals("8", label("numberExchange"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
