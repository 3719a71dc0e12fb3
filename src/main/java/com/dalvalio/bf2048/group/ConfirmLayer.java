/*
 * Shows the game-over overlay: a translucent full-screen rectangle, an image, a close button, a
 * confirm button and a countdown from 20 driven by a one-second repeating timer on the scene. When
 * the countdown runs out or close is pressed, the score, the new-best flag and the card group go
 * in a bundle to OverScene and the game scene finishes. Confirm instead removes the layer and its
 * timer. It then opens the shop when coins are under 20, or pays 20 coins to clear every 2 and 4
 * and re-enable the buttons.
 */
package com.dalvalio.bf2048.group;

import com.dalvalio.bf2048.Game;
import com.dalvalio.bf2048.entity.CurrentScore;
import com.dalvalio.bf2048.scene.GameScene;
import com.dalvalio.bf2048.scene.OverScene;
import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.engine.handler.timer.ITimerCallback;
import com.orange.engine.handler.timer.TimerHandler;
import com.orange.entity.layer.Layer;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.res.SoundRes;

public class ConfirmLayer extends Layer {

	private GameScene scene;
	private Rectangle background;
	private CurrentScore textTimer;
	/**
	 * Seconds left on the countdown, shown by textTimer.
	 */
	private int tim = 20;

	/**
	 * Lets the click listener detach the layer, since this inside the listener is the listener.
	 */
	private ConfirmLayer layer = this;
	private ButtonSprite btnOK;
	private ButtonSprite btnExit;

	public ConfirmLayer(GameScene pScene, int pCoin) {
		super(pScene);

		scene = pScene;

		this.setWidth(pScene.getCameraWidth());
		this.setHeight(pScene.getCameraHeight());

		background = new Rectangle(0, 0, pScene.getCameraWidth(),
				pScene.getCameraHeight(), this.getVertexBufferObjectManager());
		background.setColor(0, 0, 0, 0.3f);
		background.setZIndex(0);

		attachChild(background);
		
		// 失败提示
		AnimatedSprite cry = new AnimatedSprite(0, 0, "cry",
				this.getVertexBufferObjectManager());
		cry.setCentrePosition(scene.getCentreX(), scene.getCentreY() - 200);
		cry.setZIndex(0);
		attachChild(cry);

		// 关闭按钮
		btnExit = new ButtonSprite(0, 0, "window_close",
				this.getVertexBufferObjectManager());
		btnExit.setCentrePosition(cry.getRightX() - 50, cry.getY() - 30);
		btnExit.setZIndex(1);
		btnExit.setIgnoreTouch(false);
		btnExit.setOnClickListener(onclick);
		attachChild(btnExit);

		// 确认按钮
		btnOK = new ButtonSprite(0, 0, "button_confirm",
				this.getVertexBufferObjectManager());
		btnOK.setCentrePosition(this.getCentreX(), this.getCentreY() + 100);
		btnOK.setZIndex(1);
		btnOK.setIgnoreTouch(false);
		btnOK.setOnClickListener(onclick);
		attachChild(btnOK);
		// 时间
		textTimer = new CurrentScore(scene, tim);
		textTimer.setX(cry.getRightX() - 100);
		textTimer.setY(cry.getCentreY() + 100);
		attachChild(textTimer);
		
		IUpdateHandler timerHandler = new TimerHandler(1, true, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler arg0) {
				// Ticks 1 to 20 count 20 down to 0 and tick 21 ends the game, so the player has
				// about 21 seconds.
				if (tim > 0) {
					tim--;
					textTimer.setNumber(tim);
				} else {

					SceneBundle bundle = new SceneBundle();
					bundle.putIntExtra("currentScore", scene.getCurrentScore());
					bundle.putBooleanExtra("newBestScore",
							scene.getCardGroup().isNewBestScore());
					scene.disableAllButton();
					bundle.putObjectExtra("cards", scene.getCardGroup());

					// Removing the handlers first stops this repeating timer from starting
					// OverScene again on later ticks.
					scene.clearUpdateHandlers();
					scene.finish();

					getActivity().startScene(OverScene.class, bundle);
				}
			}
			
		});
		scene.registerUpdateHandler(timerHandler);
	}
	
	private ButtonSprite.OnClickListener onclick = new ButtonSprite.OnClickListener() {

		@Override
		public void onClick(ButtonSprite button, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {

			if (button == btnOK) {
				// 复活
				layer.detachSelf();
				// The countdown goes with the layer, so it cannot end the game later.
				scene.clearUpdateHandlers();
				if (Game.getCoin(getActivity()) < 20) {
					scene.disableAllButton();
					scene.showShopLayer();
				} else {
					scene.getCardGroup().clear2and4();
					scene.enableAllButton();
					scene.addCoin(-20);
					SoundRes.playSound("fuhuo2");
				}
			}
			if (button == btnExit) {
				// 关闭
				SceneBundle bundle = new SceneBundle();
				bundle.putIntExtra("currentScore", scene.getCurrentScore());
				bundle.putBooleanExtra("newBestScore",
						scene.getCardGroup().isNewBestScore());
				scene.disableAllButton();
				bundle.putObjectExtra("cards", scene.getCardGroup());

				scene.finish();

				getActivity().startScene(OverScene.class, bundle);

			}
		}
	};

}
