/*
 * Builds and runs the main board screen: layered background sprites with looping animations, tool
 * buttons, the card board, and text labels for current score, best score, charge and coin. The
 * counters are loaded from Game storage in initView and written back to it whenever they change.
 * One shared click listener picks its action by comparing the clicked sprite with the button
 * fields. Score changes go through addCurrentScore, which in turn updates best score, coin and
 * charge. Tool mode lives in CardGroup through setSelectedStatu, and whether the hammer or
 * exchange message sprite is attached mirrors that mode. onSceneCreate must run first, because
 * every other method uses fields that initView assigns.
 */
package com.dalvalio.bf2048.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalvalio.bf2048.Game;
import com.dalvalio.bf2048.entity.Card;
import com.dalvalio.bf2048.entity.ItemNumber;
import com.dalvalio.bf2048.group.CardGroup;
import com.dalvalio.bf2048.group.ConfirmLayer;
import com.dalvalio.bf2048.group.HelpLayer;
import com.dalvalio.bf2048.group.ShopLayer;
import com.orange.content.SceneBundle;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.RotationByModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.res.FontRes;
import com.orange.res.SoundRes;

/**
 * Each counter field is paired with a Text or ItemNumber that shows it, and the methods below
 * update the value, the label and storage together.
 */
public class GameScene extends Scene {
	/********数值***********/
	//当前的分数
	private int currentScore = 0;
	//最佳分数
	private int bestScore = 0;
	private Text textCurrentScore = null;
	private Text textBestScore = null;
	//连续得分
	private int charge = 8;
	/**
	 * Label for charge, a threshold that addCharge doubles whenever a single score gain reaches
	 * it; initView replaces the starting 8 with the stored value.
	 */
	private Text textCharge = null;
	//金币
	private int coin = 0;
	private Text textCoin = null;
	/*******sprite************/
	//声音按钮
	private ButtonSprite btnSoundEnable = null;
	/**
	 * Sits at the same spot as btnSoundEnable; the click listener keeps only one of the two
	 * attached and visible at a time.
	 */
	private ButtonSprite btnSoundDisable = null;
	//返回按钮
	private ButtonSprite btnReturn = null;
	//帮助按钮
	private ButtonSprite btnHelp = null;
	//方格
	private CardGroup cardGroup = null;	
	//帮助layer
	private HelpLayer helpLayer = null;
	//商店的导航页面
	private ShopLayer shopLayer = null;
	//前景
	private AnimatedSprite fg = null;
	//锤子按钮
	private ButtonSprite btnHammer = null;
	/**
	 * Created on the first hammer click and reused; being attached means hammer mode (selected
	 * status 1) is on.
	 */
	private AnimatedSprite messageHammer = null;
	private AnimatedSprite messageEraser = null;
	/**
	 * Badge with the hammer count; editHammerNumber keeps it in step with Game storage.
	 */
	private ItemNumber numberHammer;
	private ButtonSprite btnExchange = null;
	/**
	 * Created on the first exchange click; being attached means exchange mode (selected status 2)
	 * is on.
	 */
	private AnimatedSprite messageExchange = null;
	private ItemNumber numberExchange;
	// 确认的layer
	private ConfirmLayer confirmLayer = null;
	// 金币按钮
	private ButtonSprite btnCoin;
	// 按钮的点击事件
	private ButtonSprite.OnClickListener onClickListener = new ButtonSprite.OnClickListener() {
		// Plays the key sound for every click, then acts on whichever button was pressed; the
		// sound, coin and help branches also clear any tool message first.
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			SoundRes.playSound("anjian");
			if (pButtonSprite == btnReturn) {
				// Saves the board cards and the current score before stopping the engine,
				// finishing the activity and exiting the process, the same steps as the exit
				// dialog's positive button.
				Game.saveCardsToFile(CardGroup.getCards(), getActivity());
				Game.setCurrentScore(getActivity(), currentScore);
				getEngine().stop();
				getActivity().finish();
				System.exit(0);
			} else if (pButtonSprite == btnSoundEnable) {
				releaseAllMessage();
				btnSoundEnable.setVisible(false);
				// Swaps the attached sound button so the other one takes its place at the same
				// position.
				detachChild(btnSoundEnable);
				btnSoundDisable.setVisible(true);
				attachChild(btnSoundDisable);
				SoundRes.offSound();
			} else if (pButtonSprite == btnSoundDisable && btnSoundDisable.isVisible()) {
				releaseAllMessage();
				btnSoundDisable.setVisible(false);
				detachChild(btnSoundDisable);
				btnSoundEnable.setVisible(true);
				attachChild(btnSoundEnable);
				SoundRes.onSound(10000.0f);
			} else if (pButtonSprite == btnCoin) {
				releaseAllMessage();
				showShopLayer();
			} else if (pButtonSprite == btnHelp) {
				releaseAllMessage();
				attachChild(helpLayer);
			} else if (pButtonSprite == btnHammer) {
				// 锤子按钮  选择状态: 0 普通, 1 锤子, 2 交换
				cardGroup.deleteFirstItem();
				// Positioned once, centred on the button horizontally with its y at the button's
				// bottom edge minus 20.
				if (messageHammer == null) {
					messageHammer = new AnimatedSprite(0, 0,
							"message_hammer",
							getVertexBufferObjectManager());
					messageHammer.setCentrePositionX(btnHammer.getCentreX());
					messageHammer.setY(btnHammer.getBottomY() - 20);
				}
				// Hammer and exchange modes cannot both be on, so an active exchange message is
				// dropped and the status reset before hammer mode is toggled.
				if (messageExchange != null && messageExchange.hasParent()) {
					cardGroup.setSelectedStatu(0);
					messageExchange.detachSelf();
				}
				// Works as a toggle: first click sets status 1 and shows the message, second click
				// sets status 0 and removes it.
				if (messageHammer.hasParent()) {
					cardGroup.setSelectedStatu(0);
					messageHammer.detachSelf();
				} else {
					cardGroup.setSelectedStatu(1);
					attachChild(messageHammer);
				}
			} else if (pButtonSprite == btnExchange) {
				if (messageExchange == null) {
					messageExchange = new AnimatedSprite(0, 0,
							"message_exchange",
							getVertexBufferObjectManager());
					messageExchange.setCentrePositionX(btnExchange
							.getCentreX());
					messageExchange.setY(btnExchange.getBottomY() - 20);
				}
				if (messageHammer != null && messageHammer.hasParent()) {
					cardGroup.setSelectedStatu(0);
					messageHammer.detachSelf();
				}
				if (messageExchange.hasParent()) {
					cardGroup.setSelectedStatu(0);
					messageExchange.detachSelf();
				} else {
					cardGroup.setSelectedStatu(2);
					attachChild(messageExchange);
				}
				// Unlike the hammer branch, the first item is deleted only after the mode is set
				// and only when getFirstItem returns non-null.
				if (cardGroup.getFirstItem() != null) {
					cardGroup.deleteFirstItem();
				}
			}
		}
	};

	private boolean isEnd = false;
	/**
	 * Sizes the scene to the camera and clears the end flag before building all children.
	 */
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		setWidth(getCameraWidth());
		setHeight(getCameraHeight());
		setEnd(false);
		initView();
	}
	/**
	 * The order matters because later sprites are placed relative to earlier ones (fg,
	 * btnSoundEnable, btnHammer, btnCoin), and the stored hammer, exchange, score, best, charge
	 * and coin values are read here.
	 */
	private void initView() {
		// 添加背景
		AnimatedSprite bg = new AnimatedSprite(0, 0,
				"image_background", getVertexBufferObjectManager());
		// Z-indices layer the scene: background 0, light and wheel 1, foreground 2, buttons 3,
		// labels and board 4, coin 5, its glow 6, shop and confirm layer 10.
		bg.setZIndex(0);
		attachChild(bg);
		AnimatedSprite light = new AnimatedSprite(0, 0,
				"image_light", getVertexBufferObjectManager());
		light.setZIndex(1);
		light.setScale(1.5f);
		attachChild(light);
		//添加前景
		fg = new AnimatedSprite(-6, 20, "image_foreground", getVertexBufferObjectManager());
		fg.setZIndex(2);
		attachChild(fg);
		// 添加轮子和旋转Modifier
		AnimatedSprite wheel = new AnimatedSprite(540,
				fg.getBottomY(), "image_wheel",
				getVertexBufferObjectManager());
		wheel.setZIndex(1);
		// One full 360-degree turn every 10 seconds, and a loop count of -1 repeats it without
		// end.
		RotationByModifier wheelRotation = new RotationByModifier(10, 360);
		LoopEntityModifier wheelLoop = new LoopEntityModifier(wheelRotation, -1);
		wheel.registerEntityModifier(wheelLoop);
		attachChild(wheel);
		// 添加前方的树
		AnimatedSprite forest = new AnimatedSprite(0, 0, "image_forest",
				getVertexBufferObjectManager());
		// The forest's bottom edge is placed 50 pixels past the camera height, so its lower part
		// lies off screen.
		forest.setBottomPositionY(getCameraHeight() + 50);
		forest.setZIndex(2);
		attachChild(forest);
		//添加播放音效的按钮
		btnSoundEnable = new ButtonSprite(fg.getRightX() - 102, fg.getY() + 158,
				"button_sound_enable",
				getVertexBufferObjectManager());
		btnSoundEnable.setZIndex(3);
		btnSoundEnable.setIgnoreTouch(false);
		btnSoundEnable.setVisible(true);
		attachChild(btnSoundEnable);
		btnSoundEnable.setOnClickListener(onClickListener);
		
		// Created at the enabled button's position but not attached; the click listener attaches
		// it when sound is switched off.
		btnSoundDisable = new ButtonSprite(btnSoundEnable.getX(), btnSoundEnable.getY(),
				"button_sound_disable", getVertexBufferObjectManager());
		btnSoundDisable.setIgnoreTouch(false);
		btnSoundDisable.setVisible(false);
		btnSoundDisable.setZIndex(3);
		btnSoundDisable.setOnClickListener(onClickListener);
		// 添加帮助按钮
		btnHelp = new ButtonSprite(btnSoundEnable.getLeftX() - 82, btnSoundEnable.getTopY(), "button_help", getVertexBufferObjectManager());
		btnHelp.setZIndex(3);
		btnHelp.setIgnoreTouch(false);
		btnHelp.setOnClickListener(onClickListener);
		attachChild(btnHelp);
		// 添加锤子按钮
		btnHammer = new ButtonSprite(fg.getLeftX() + 400, fg.getBottomY() - 150,
				"button_hammer", getVertexBufferObjectManager());
		btnHammer.setZIndex(3);
		btnHammer.setIgnoreTouch(false);
		attachChild(btnHammer);
		btnHammer.setOnClickListener(onClickListener);
		// 读取当前使用的锤子的数量
		int intHammer = Game.getHammerNumber(getActivity());
		numberHammer = new ItemNumber(this, intHammer);
		numberHammer.setCentrePosition(btnHammer.getRightX() - 10, btnHammer
				.getTopY() + 10);
		attachChild(numberHammer);
		// 添加交换按钮
		btnExchange = new ButtonSprite(btnHammer.getRightX() + 23, btnHammer.getTopY(), "button_exchange", getVertexBufferObjectManager());
		btnExchange.setZIndex(3);
		btnExchange.setIgnoreTouch(false);
		btnExchange.setOnClickListener(onClickListener);
		attachChild(btnExchange);
		int intExchange = Game.getExchangeNumber(getActivity());
		numberExchange = new ItemNumber(this, intExchange);
		numberExchange.setCentrePosition(btnExchange.getRightX() - 10, btnExchange.getTopY() + 10);
		attachChild(numberExchange);
		// 添加退出按钮
		btnReturn = new ButtonSprite(fg.getLeftX() + 10, fg.getBottomY(),
				"button_return", getVertexBufferObjectManager());
		btnReturn.setZIndex(3);
		btnReturn.setBottomPositionY(getCameraHeight());
		btnReturn.setIgnoreTouch(false);
		attachChild(btnReturn);
		btnReturn.setOnClickListener(onClickListener);
		
		// 添加方格
		cardGroup = new CardGroup(fg.getX() + 62, fg.getY() + 352, this);
		cardGroup.setZIndex(4);
		attachChild(cardGroup);
		
		// 添加分数
		currentScore = Game.getCurrentScore(getActivity());
		// The Text can hold at most 9 characters, so scores up to 999999999 fit; charge gets 5.
		textCurrentScore = new Text(0, 0, FontRes.getFont("score"), ""+currentScore, 9, getVertexBufferObjectManager());
		// This centre point is set again after every setText in addCurrentScore, because the text
		// width changes with the number of digits.
		textCurrentScore.setCentrePosition(fg.getX() + 430, fg.getY() + 118);
		textCurrentScore.setZIndex(4);
		attachChild(textCurrentScore);
		// 添加最佳分数
		bestScore = Game.getBestScore(getActivity());
		textBestScore = new Text(0, 0, FontRes.getFont("score"), ""+bestScore, 9, getVertexBufferObjectManager());
		textBestScore.setCentrePosition(fg.getX() + 620, textCurrentScore.getCentreY());
		textBestScore.setZIndex(4);
		attachChild(textBestScore);
		// 添加连续的分数
		charge = Game.getCharge(getActivity());
		textCharge = new Text(0, 0, FontRes.getFont("score"), ""+charge, 5, getVertexBufferObjectManager());
		textCharge.setCentrePosition(btnHelp.getLeftX() - 80, btnHelp.getCentreY() - 10);
		textCharge.setZIndex(4);
		attachChild(textCharge);
		// 添加商店按钮
		AnimatedSprite imageCoinBackground = new AnimatedSprite(0, 0, "image_coin_background", getVertexBufferObjectManager());
		imageCoinBackground.setCentrePosition(fg.getLeftX() + 100, btnHammer.getCentreY() + 5);
		imageCoinBackground.setZIndex(1);
		
		// Pulses between scale 0.9 and 1.2, one second each way, for as long as the scene lives.
		ScaleModifier coinScaleUp = new ScaleModifier(1f, 0.9f, 1.2f);
		ScaleModifier coinScaleDown = new ScaleModifier(1f, 1.2f, 0.9f);
		SequenceEntityModifier coinSequence = new SequenceEntityModifier(coinScaleUp, coinScaleDown);
		LoopEntityModifier coinLoop = new LoopEntityModifier(coinSequence, -1);
		imageCoinBackground.registerEntityModifier(coinLoop);
		attachChild(imageCoinBackground);
		
		btnCoin = new ButtonSprite(0, 0, "image_coin", getVertexBufferObjectManager());
		btnCoin.setCentrePosition(fg.getLeftX() + 102, btnHammer.getCentreY() + 5);
		btnCoin.setZIndex(5);
		btnCoin.setIgnoreTouch(false);
		btnCoin.setOnClickListener(onClickListener);
		attachChild(btnCoin);
		
		AnimatedSprite smallLight = new AnimatedSprite(fg.getLeftX() + 99, btnHammer.getTopY(), "image_small_light", getVertexBufferObjectManager());
		smallLight.setZIndex(6);
		attachChild(smallLight);
		
		// The glow pulses between 0.6 and 1.0 on the same one-second rhythm as the coin
		// background.
		ScaleModifier lightScaleUp = new ScaleModifier(1, 0.6f, 1.0f);
		ScaleModifier lightScaleDown = new ScaleModifier(1, 1.0f, 0.6f);
		SequenceEntityModifier lightSequence = new SequenceEntityModifier(lightScaleUp, lightScaleDown);
		LoopEntityModifier lightLoop = new LoopEntityModifier(lightSequence, -1);
		smallLight.registerEntityModifier(lightLoop);		
		
		
		// 商店的金币
		coin = Game.getCoin(getActivity());
		textCoin = new Text(0, 0, FontRes.getFont("score"), ""+coin, 9, getVertexBufferObjectManager());
		textCoin.setCentrePosition(btnCoin.getLeftX() + 165, btnCoin.getCentreY());
		textCoin.setZIndex(4);
		attachChild(textCoin);
		
		// 添加help页面
		helpLayer = new HelpLayer(this);
		// 创建商店的导航页面
		shopLayer = new ShopLayer(this);
	}

	public ButtonSprite getBtnHammer() {
		return btnHammer;
	}
	public void setBtnHammer(ButtonSprite btnHammer) {
		this.btnHammer = btnHammer;
	}
	/**
	 * Back opens the exit dialog on key up; onKeyDown returns true for back so that press is
	 * reported as handled.
	 */
	public boolean onKeyUp(int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
		}
		return false;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
	/**
	 * 显示退出游戏的对话框
	 */
	public void showDialog() {
		// AlertDialog must be built on the activity's UI thread, not the engine thread that
		// delivers the key event.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getActivity())
				.setTitle("\u9000\u51fa\u6e38\u620f")
				.setMessage("\u662f\u5426\u8981\u9000\u51fa\u6e38\u620f\uff1f")
				.setPositiveButton("\u9000\u51fa",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Saves the board and score, then shuts down, like btnReturn.
								Game.saveCardsToFile(CardGroup.getCards(), getActivity());
								Game.setCurrentScore(getActivity(), currentScore);
								getEngine().stop();
								getActivity().finish();
								System.exit(0);
							}
						})
				.setNegativeButton("\u7ee7\u7eed", null)
				.setNeutralButton("\u91cd\u73a9",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Restart: disposes this scene, stores a board of 16 cards each
								// created with its index and 0, resets the stored score to 0, then
								// starts a new GameScene whose initView loads that state.
								detachSelf();
								dispose();
								Card[] cards = new Card[16];
								for (int i = 0; i < 16; ++i) {
									cards[i] = new Card(i, 0, cardGroup);
								}
								Game.saveCardsToFile(cards, getActivity());
								Game.setCurrentScore(getActivity(), 0);
								getActivity().startScene(GameScene.class);
							}
						}).show();
			}
		});
	}

	/**
	 * 添加分数
	 */
	public void addCurrentScore(int i) {
		// The sound depends on the gain, for example 600 plays "32", 300 plays "8", 40 plays "4"
		// and 8 plays "hecheng"; a gain of 0 or less plays nothing.
		if (i > 0) {
			// 根据得分播放音效
			if (i >= 512) {
				// 播放32
				SoundRes.playSound("32");
			} else if (i >= 128) {
				// 播放8
				SoundRes.playSound("8");
			} else if (i >= 32) {
				// 播放4
				SoundRes.playSound("4");
			} else {
				// 播放卡片合成音效
				SoundRes.playSound("hecheng");
			}
		}
		currentScore += i;
		textCurrentScore.setText("" + currentScore);
		textCurrentScore.setCentrePosition(fg.getX() + 430, fg.getY() + 118);
		// A coin is awarded only when the same call both sets a new best and the gain is at least
		// 256: score 1000, best 900, gain 256 gives best 1256 and coin plus 1.
		if (currentScore > bestScore) {
			bestScore = currentScore;
			cardGroup.setNewBestScore(true);
			Game.setBestScore(getActivity(), bestScore);
			textBestScore.setText("" + bestScore);
			textBestScore.setCentrePosition(fg.getX() + 620, textCurrentScore.getCentreY());
			if (i >= 256) {
				addCoin(1);
			}
		}
		// 添加连续的分数
		addCharge(i);
	}

	/**
	 * Reuses addCurrentScore(0) to refresh the label; a gain of 0 plays no sound and changes best
	 * and charge only if they are at 0 or below.
	 */
	public void clearScore() {
		currentScore = 0;
		addCurrentScore(0);
	}
	/**
	 * Doubles at most once per call: with charge 8, a gain of 16 makes it 16, not 32, and a gain
	 * of 4 leaves it at 8; the new value is stored.
	 */
	public void addCharge(int i){
		if(i >= charge){
			charge *= 2;
			textCharge.setText("" + charge);
			Game.setCharge(getActivity(), charge);
		}
	}
	/**
	 * Adds i without a bounds check, then recentres the label and stores the total.
	 */
	public void addCoin(int i){
		coin += i;
		textCoin.setText("" + coin);
		textCoin.setCentrePosition(btnCoin.getLeftX() + 165, btnCoin.getCentreY());
		Game.setCoin(getActivity(), coin);
	}
	
	public int getCurrentScore() {
		return currentScore;
	}
	/**
	 * Changes only the field; the label and storage follow on the next addCurrentScore.
	 */
	public void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
	}
	public int getBestScore() {
		return bestScore;
	}
	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	/**
	 * Any touch first closes the help layer, then normal dispatch runs, so the same touch can also
	 * reach a button.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		//触击屏幕之后将帮助页面关闭
		if (helpLayer.hasParent()) {
			helpLayer.detachSelf();
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * 将cardGroup从scene中去除
	 */
	public CardGroup detachCardGroup(){
		detachChild(cardGroup);
		return cardGroup;
	}
	/**
	 * 重新将cardGroup加入scene中
	 */
	public void attachCardGroup(){
		attachChild(cardGroup);
	}
	/**
	 * 去掉上面相应的message--交换  擦  锤子
	 */
	public void releaseAllMessage(){
		if(messageExchange != null){
			messageExchange.detachSelf();
		}
		if(messageEraser != null){
			messageEraser.detachSelf();
		}
		if(messageHammer != null){
			messageHammer.detachSelf();
		}
	}
	
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	/**
	 * 显示确认的layer
	 */
	public void showConfirmlayer(){
		// A new ConfirmLayer is built on each call with the current coin count and placed above
		// the other children; isEnd is then set true.
		confirmLayer = new ConfirmLayer(this, coin);
		confirmLayer.setZIndex(10);
		attachChild(confirmLayer);
		isEnd = true;
	}

	/**
	 * 设置所有的按钮忽略触摸
	 */
	public void disableAllButton(){
		// Of the two sound buttons only the attached one is changed, and btnCoin is left as it is.
		cardGroup.setIgnoreTouch(true);
		
		btnHelp.setIgnoreTouch(true);
		
		btnHammer.setIgnoreTouch(true);
		
		if(btnSoundDisable.hasParent()){
			btnSoundDisable.setIgnoreTouch(true);
		}
		if(btnSoundEnable.hasParent()){
			btnSoundEnable.setIgnoreTouch(true);
		}
		btnReturn.setIgnoreTouch(true);
		
		btnExchange.setIgnoreTouch(true);
		
	}

	/**
	 * 设置所有的按钮接收触摸
	 */
	public void enableAllButton(){
		// Mirrors disableAllButton for the same set of children.
		cardGroup.setIgnoreTouch(false);
		
		btnHelp.setIgnoreTouch(false);
		
		btnHammer.setIgnoreTouch(false);
		
		if(btnSoundDisable.hasParent()){
			btnSoundDisable.setIgnoreTouch(false);
		}
		if(btnSoundEnable.hasParent()){
			btnSoundEnable.setIgnoreTouch(false);
		}
		btnReturn.setIgnoreTouch(false);
		
		btnExchange.setIgnoreTouch(false);
		
	}

	public CardGroup getCardGroup() {
		return cardGroup;
	}

	public void setCardGroup(CardGroup cardGroup) {
		this.cardGroup = cardGroup;
	}

	/**
	 * 显示商店
	 */
	public void showShopLayer(){
		// The shop's initView runs on every show, so its content is rebuilt from current values
		// before it is attached at z-index 10.
		shopLayer.initView();
		shopLayer.setZIndex(10);
		attachChild(shopLayer);
	}
	
	/**
	 * 设置锤子的数量  同时也更改底层数据  和数字的文字
	 */
	public void editHammerNumber(int num){
		// Writes storage first, then updates the badge if initView has already created it.
		Game.setHammerNumber(getActivity(), num);
		if(numberHammer != null){
			numberHammer.setNumber(num);
		}
	}
	
	/**
	 * 增加锤子的数量 数量为 num
	 */
	public void addHammerNumber(int num){
		// Starts from the stored count, not the badge: stored 3 plus num 2 stores and shows 5.
		int tmp = Game.getHammerNumber(getActivity());
		editHammerNumber(tmp + num);
	}
	
	/**
	 * 设置交换的数量 同时更改底层的数据 和数字上的文字
	 */
	public void editExchangeNumber(int num){
		// Same steps as editHammerNumber, applied to the exchange count and its badge.
		Game.setExchangeNumber(getActivity(), num);
		if(numberExchange != null){
			numberExchange.setNumber(num);
		}
	}
	
	/**
	 * 增加交换的数量 数量为 num
	 */
	public void addExchangeNumber(int num){
		// Stored 1 plus num 3 stores and shows 4.
		int tmp = Game.getExchangeNumber(getActivity());
		editExchangeNumber(tmp + num);
	}
}
