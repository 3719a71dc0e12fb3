/*
 * Runs the end-of-game screen: it layers animated sprites, some rotating endlessly, and takes over
 * the card group passed in the scene bundle. It shows the best and current scores and adds share
 * and replay buttons. A worker thread sends the score over HTTP and then posts the reply as rank
 * text, attached on the engine's update thread. The back key opens a quit-or-replay dialog. Every
 * replay or quit path writes 16 fresh cards to file and sets the stored score to 0 before leaving.
 */
package com.dalvalio.bf2048.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalvalio.bf2048.Game;
import com.dalvalio.bf2048.entity.Card;
import com.dalvalio.bf2048.entity.CurrentScore;
import com.dalvalio.bf2048.group.CardGroup;
import com.orange.content.SceneBundle;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.RotationByModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.entity.text.Text;
import com.orange.res.FontRes;
import com.orange.res.SoundRes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class OverScene extends  Scene{

	/**
	 * Set in onSceneCreate before initView runs; initView and every replay path read the "cards"
	 * group from it.
	 */
	private  SceneBundle sBundle;
	private Text textRank;
	private ButtonSprite shareButtonSprite,replayButtonSprite;
	/**
	 * Collects the server reply on the worker thread; it starts empty so the catch block can tell
	 * whether any text arrived.
	 */
	private String result;
	
	public OverScene(){
		this.result="";
	}
	
	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		this.sBundle = bundle;
		this.initView();
	}
	
	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "image_background",
				this.getVertexBufferObjectManager());
		bg.setZIndex(0);
		this.attachChild(bg);
		
		AnimatedSprite light = new AnimatedSprite(200, -100, "image_great_light", this.getVertexBufferObjectManager());
		light.setZIndex(1);
		// The light makes a full 360-degree turn in 3 duration units and the wheel in 10, so the
		// wheel turns more slowly; a loop count of -1 is passed so the turn repeats.
		RotationByModifier rModifier2= new RotationByModifier(3, 360);
		LoopEntityModifier loop2= new LoopEntityModifier(rModifier2, -1);
		light.registerEntityModifier(loop2);
		this.attachChild(light);
		
		AnimatedSprite wheel = new AnimatedSprite(540, bg.getBottomY() - 150, "image_wheel", this.getVertexBufferObjectManager());
		wheel.setZIndex(1);
		RotationByModifier rModifier = new RotationByModifier(10, 360);
		LoopEntityModifier loop= new LoopEntityModifier(rModifier, -1);
		wheel.registerEntityModifier(loop);
		this.attachChild(wheel);
		
		
		AnimatedSprite forest = new AnimatedSprite(0, 0, "image_forest", this.getVertexBufferObjectManager());
		// The bottom edge is placed 50 below the camera height, so the forest runs past the bottom
		// of the screen.
		forest.setBottomPositionY(this.getCameraHeight() + 50);
		forest.setZIndex(2);
		this.attachChild(forest);
		
		AnimatedSprite bine = new AnimatedSprite(0, 0,"image_bine", this.getVertexBufferObjectManager());
		bine.setZIndex(2);
		bine.setCentrePosition(this.getCameraWidth()/2, this.getCameraHeight()/2 - 70);
		this.attachChild(bine);
		
	
		CardGroup cards = (CardGroup)sBundle.getObjectExtra("cards");
		cards.setCentrePositionX(bine.getCentreX());
		cards.setY(bine.getY() + 15);
		cards.setZIndex(3);
		// The group comes from the previous scene, so it is detached from its old parent before
		// being attached here; touch is turned off so the board cannot be played on this screen.
		cards.detachSelf();
		cards.setScale(0.9f);
		cards.setIgnoreTouch(true);
		this.attachChild(cards);
		
		
		AnimatedSprite banner= new AnimatedSprite(0, 0, "image_banner", this.getVertexBufferObjectManager());
		banner.setZIndex(4);
		banner.setCentrePositionX(this.getCameraWidth()/2);
		banner.setBottomPositionY(bine.getBottomY());
		this.attachChild(banner);
		
		AnimatedSprite congratulation= new AnimatedSprite(0, 0, "image_conturation", this.getVertexBufferObjectManager());
		congratulation.setZIndex(4);
		this.attachChild(congratulation);

		// The badge is shown only when the bundle carries this flag as true; a missing flag counts
		// as false.
		if(sBundle.getBooleanExtra("newBestScore", false)){
			AnimatedSprite badge = new AnimatedSprite(bine.getLeftX()-20, banner.getTopY()-20, "image_best_score", getVertexBufferObjectManager());
			badge.setZIndex(5);
			this.attachChild(badge);
		}
		
		int bestScore = Game.getBestScore(this.getActivity());
		Text textBestScore= new Text(0,105,FontRes.getFont("best"),""+bestScore,9, this.getVertexBufferObjectManager());
		textBestScore.setCentrePosition(banner.getCentreX()+ 120, banner.getCentreY() + 50);
		textBestScore.setZIndex(4);
		this.attachChild(textBestScore);
		
		// Declared final so the worker thread's runnable can read it; a missing extra gives 0.
		final int currentScore = sBundle.getIntExtra("currentScore", 0);
		CurrentScore cs = new CurrentScore(this, currentScore);
		cs.setCentrePositionX(banner.getCentreX());
		cs.setY(banner.getTopY() + 50);
		// A z-index of 10 keeps the score above every other entity this scene adds.
		cs.setZIndex(10);
		this.attachChild(cs);
		
		shareButtonSprite = new ButtonSprite(this.getCameraWidth()/2, bine.getBottomY() + 20, "button_shared", this.getVertexBufferObjectManager());
		shareButtonSprite.setZIndex(3);
		shareButtonSprite.setIgnoreTouch(false);
		this.attachChild(shareButtonSprite);
		// Both buttons share one listener, which tells them apart by reference.
		shareButtonSprite.setOnClickListener(onClickListener);
		
		replayButtonSprite = new ButtonSprite(0, shareButtonSprite.getY(), "button_newplay", this.getVertexBufferObjectManager());
		replayButtonSprite.setZIndex(3);
		// The replay button's right edge is placed 10 left of the share button's x, at the same y,
		// so it sits just to the left.
		replayButtonSprite.setRightPositionX(shareButtonSprite.getX() - 10);
		replayButtonSprite.setIgnoreTouch(false);
		this.attachChild(replayButtonSprite);
		replayButtonSprite.setOnClickListener(onClickListener);
		
		// Reports the score and shows the rank text returned by the server
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Declared outside the try so the finally block can disconnect it.
				HttpURLConnection urlConn = null;
				try{
					// The player is known by an id kept for this install, not by a hardware identifier
					String me=Game.getPlayerId(getActivity());
					
					String requestString = "http://scores.example:8080/jibai?me="+me+"&score="+currentScore;
					Game.log("requestString="+requestString);
					

					URL url = new URL(requestString);
					urlConn = (HttpURLConnection)url.openConnection(); 
					InputStreamReader in = new InputStreamReader(urlConn.getInputStream()); 
					BufferedReader buffer = new BufferedReader(in); 
					String inputLine = null; 
					// readLine strips line endings and the lines are joined with no separator, so
					// a reply of "12%\n" leaves result as "12%".
					while (((inputLine = buffer.readLine()) != null))
					{ 
						result += inputLine; 
					} 
					in.close(); 
					Game.log("收到信息："+result.length() + "(length) " + result);
				}catch(Exception ex){
					ex.printStackTrace();
					// If the failure comes after some lines were read, the partial text is kept;
					// only an empty result is replaced with "100%".
					if(result.length() == 0)
						result = "100%";
				}finally{
					if(urlConn != null)
						urlConn.disconnect();
					// The scene is changed on the engine's update thread only
					getEngine().runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							textRank = new Text(0,0,FontRes.getFont("best"), result.trim(),6, getVertexBufferObjectManager());
							textRank.setCentrePosition(congratulation.getCentreX() - 30, congratulation.getCentreY() - 45);
							// The text is tilted -28 degrees and placed relative to the
							// congratulation sprite's centre.
							textRank.setRotation(-28);
							textRank.setZIndex(5);
							attachChild(textRank);
						}
					});
				}
			}
		}).start();
		
		SoundRes.playSound("shibai");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// onKeyDown claims the back key by returning true; the dialog opens here on key up, and
		// this method returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.showDialog();
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}
	
	public void showDialog(){
		// Android dialogs have to be built on the UI thread, so the builder runs inside
		// runOnUiThread.
		this.getActivity().runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				new AlertDialog.Builder(getActivity())
		        .setTitle("退出游戏")
		        .setMessage("是否要退出游戏？")
		        .setPositiveButton("退出", new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	// The quit path saves 16 cards built from each index and 0, sets the
		            	// stored score to 0, and then stops the engine, finishes the activity and
		            	// ends the process. Saving comes first because System.exit ends everything
		            	// at once.
		            	Card[] cards = new Card[16];
		            	CardGroup group  = (CardGroup)sBundle.getObjectExtra("cards");
		            	for(int i = 0; i < 16;i++){
		            		cards[i] = new Card(i, 0, group);
		            	}
		            	Game.saveCardsToFile(cards, getActivity());
		            	Game.setCurrentScore(getActivity(), 0);
						getEngine().stop();
						getActivity().finish();
						System.exit(0);
		            }

		        }).setNegativeButton("继续", null)
		        .setNeutralButton("重玩", new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
						// This scene is detached and disposed before GameScene starts. The card
						// group is read from the bundle after dispose and passed to each new Card.
						detachSelf();
						dispose();
						
						Card[] cards = new Card[16];
		            	CardGroup group  = (CardGroup)sBundle.getObjectExtra("cards");
		            	for(int i = 0; i < 16;i++){
		            		cards[i] = new Card(i, 0, group);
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
	 * Dialog for the share button, which offers only dismiss or replay; its replay branch does the
	 * same reset as the neutral button in showDialog.
	 */
	public void showDialog2(){
		this.getActivity().runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				new AlertDialog.Builder(getActivity())
		        .setTitle("敬请期待")
		        .setMessage("分享功能玩命合成中……")
		        .setNegativeButton("期待", null)
		        .setNeutralButton("重玩", new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
						detachSelf();
						dispose();
						
						Card[] cards = new Card[16];
		            	CardGroup group  = (CardGroup)sBundle.getObjectExtra("cards");
		            	for(int i = 0; i < 16;i++){
		            		cards[i] = new Card(i, 0, group);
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
	 * Compares the clicked sprite by reference with the two button fields, so a sprite that is
	 * neither button does nothing.
	 */
	private ButtonSprite.OnClickListener onClickListener = new ButtonSprite.OnClickListener(){

		@Override
		public void onClick(ButtonSprite pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(pButtonSprite == shareButtonSprite){
				showDialog2();
			}else if(pButtonSprite == replayButtonSprite){
				// Replays straight away with no dialog, using the same reset as the dialog replay:
				// dispose this scene, save 16 fresh cards, zero the score, then start GameScene.
				detachSelf();
				dispose();
				Card[] cards = new Card[16];
				CardGroup group =  (CardGroup)sBundle.getObjectExtra("cards");
				for(int i = 0; i < 16;i++){
					cards[i] = new Card(i, 0, group);
				}
				Game.saveCardsToFile(cards, getActivity());
				Game.setCurrentScore(getActivity(), 0);
				getActivity().startScene(GameScene.class);
			}
			
			
		}
		
	};

}
