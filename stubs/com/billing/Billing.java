// Stand-in for the billing service: it is not rebuilt, takes no money and answers every order
// unpaid.
package com.billing;

import android.app.Activity;
import android.util.Log;

public class Billing {

    public Billing(Activity pActivity, String pCid, String pGameId, String pSdkId) {
        Log.d("Billing", "set up for " + pActivity.getClass().getSimpleName() + ", cid " + pCid
                + ", game " + pGameId + ", sdk " + pSdkId);
    }

    /** Asks for one good; the answer comes to the listener. */
    public void order(String pGoodsId, OnPayListener pListener) {
        Log.d("Billing", "order " + pGoodsId + ": unpaid");
        pListener.onPayResult(pGoodsId, false);
    }

    public interface OnPayListener {

        void onPayResult(String pGoodsId, boolean pPaid);
    }
}
