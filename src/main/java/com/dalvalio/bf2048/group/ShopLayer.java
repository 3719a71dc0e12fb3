/*
 * Runs the shop as a camera-sized layer: a half-transparent backdrop, three buy buttons stacked in
 * the centre and a close button, all rebuilt by initView each time the shop opens. One click
 * listener tells the buttons apart by reference and hands a goods id and the pay listener to the
 * static Billing. The pay listener adds a fixed amount to the GameScene only on a paid result and
 * shows a toast otherwise. initPurchase must have run before any buy click, since billing is null
 * until then.
 */
package com.dalvalio.bf2048.group;

import android.app.Activity;
import android.widget.Toast;

import com.billing.Billing;
import com.dalvalio.bf2048.scene.GameScene;
import com.dalvalio.bf2048.utils.FileUtil;
import com.orange.entity.layer.Layer;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.res.SoundRes;

/**
 * The shop: one buy button for each good and a close button over a half-transparent layer. A good
 * is delivered only when the billing service answers paid.
 */
public class ShopLayer extends Layer {

	/**
	 * Set by MainActivity before initPurchase.
	 */
	public static Activity activity;
	/**
	 * Static, so every ShopLayer instance orders through the one object that initPurchase creates.
	 */
	private static Billing billing;

	// 每次购买得到的数量
	private static final int COIN_AMOUNT = 100;
	private static final int HAMMER_AMOUNT = 5;
	private static final int EXCHANGE_AMOUNT = 5;

	private GameScene scene;
	private ButtonSprite btnCoin;
	private ButtonSprite btnHammer;
	private ButtonSprite btnExchange;
	private ButtonSprite btnClose;

	/**
	 * 初始化支付, with the ids in assets/data.properties.
	 */
	public static void initPurchase() {
		// Reads the three ids from the activity's data through FileUtil, so activity must already
		// be set when this runs.
		billing = new Billing(activity, FileUtil.getCid(activity),
				FileUtil.getGameId(activity), FileUtil.getSdkId(activity));
	}

	public ShopLayer(GameScene pScene) {
		super(pScene);
		scene = pScene;
		// Sizing the layer to the camera lets the backdrop built in initView cover the whole
		// screen.
		this.setWidth(pScene.getCameraWidth());
		this.setHeight(pScene.getCameraHeight());
	}

	/**
	 * Drops what an earlier open built, then builds the view again.
	 */
	public void initView() {
		// Without this, each reopening would stack another backdrop and button set; the button
		// fields are reassigned below, so the listener's identity checks match only the newest
		// buttons.
		detachChildren();

		Rectangle background = new Rectangle(0, 0, getWidth(), getHeight(),
				this.getVertexBufferObjectManager());
		background.setColor(0, 0, 0, 0.5f);
		attachChild(background);

		// 购买按钮
		btnCoin = addButton("button_buy_coin", getCentreY() - 160);
		btnHammer = addButton("button_buy_hammer", getCentreY());
		btnExchange = addButton("button_buy_exchange", getCentreY() + 160);

		// 关闭按钮
		btnClose = new ButtonSprite(0, 0, "window_close",
				this.getVertexBufferObjectManager());
		// Puts the close button's centre on the coin button's right edge, 60 units off its top
		// edge in y.
		btnClose.setCentrePosition(btnCoin.getRightX(), btnCoin.getTopY() - 60);
		// The flag is cleared explicitly so the button takes clicks; the game's own buttons are
		// shut off by setting the same flag.
		btnClose.setIgnoreTouch(false);
		btnClose.setOnClickListener(onclick);
		attachChild(btnClose);
	}

	/**
	 * Shared by the three buy buttons: centres each one horizontally, registers the common
	 * listener and attaches it, returning it so the listener can compare against it.
	 */
	private ButtonSprite addButton(String pRegionName, float pCentreY) {
		ButtonSprite button = new ButtonSprite(0, 0, pRegionName,
				this.getVertexBufferObjectManager());
		button.setCentrePosition(getCentreX(), pCentreY);
		button.setIgnoreTouch(false);
		button.setOnClickListener(onclick);
		attachChild(button);
		return button;
	}

	private ButtonSprite.OnClickListener onclick = new ButtonSprite.OnClickListener() {

		@Override
		public void onClick(ButtonSprite button, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (button == btnCoin) {
				// The ids sent here must be the exact strings the pay listener compares with, or a
				// paid order delivers nothing.
				billing.order("coin", onPay);
			} else if (button == btnHammer) {
				billing.order("hammer", onPay);
			} else if (button == btnExchange) {
				billing.order("exchange", onPay);
			} else if (button == btnClose) {
				// ConfirmLayer disabled every button before it opened the shop.
				detachSelf();
				scene.enableAllButton();
			}
		}
	};

	/**
	 * An unpaid result only shows the toast; a paid result with an id other than the three known
	 * ones changes nothing. Only coins play a sound.
	 */
	private Billing.OnPayListener onPay = new Billing.OnPayListener() {

		@Override
		public void onPayResult(String pGoodsId, boolean pPaid) {
			if (!pPaid) {
				Toast.makeText(getActivity(), "购买未成功", Toast.LENGTH_SHORT).show();
			} else if ("coin".equals(pGoodsId)) {
				scene.addCoin(COIN_AMOUNT);
				SoundRes.playSound("jinbi");
			} else if ("hammer".equals(pGoodsId)) {
				scene.addHammerNumber(HAMMER_AMOUNT);
			} else if ("exchange".equals(pGoodsId)) {
				scene.addExchangeNumber(EXCHANGE_AMOUNT);
			}
		}
	};
}
