package com.dalvalio.bf2048.group;

import com.dalvalio.bf2048.Game;
import com.dalvalio.bf2048.entity.Card;
import com.dalvalio.bf2048.scene.GameScene;
import com.orange.entity.IEntity;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.RotationAtModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.input.touch.TouchEvent;
import com.orange.res.SoundRes;
import com.orange.util.modifier.IModifier;
import com.orange.util.modifier.ease.EaseBounceIn;
import com.orange.util.modifier.ease.EaseBounceOut;
import com.orange.util.modifier.ease.EaseElasticIn;
import com.orange.util.modifier.ease.EaseElasticOut;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardGroup extends EntityGroup {

	private static final int FLING_MIN_DISTANCE = 20;
	/**
	 * Static, so every CardGroup shares one scene and one board, and the most recently constructed
	 * group sets them.
	 */
	private static GameScene scene;
	/**
	 * Scene coordinates of the last touch-down and the offset measured at touch-up; only the swipe
	 * branch of onAreaTouched uses them.
	 */
	private static float startX = 0;
	private static float startY = 0;
	private static float offsetX = 0;
	private static float offsetY = 0;
	private AnimatedSprite highlight;
	private AnimatedSprite highlight2;
	
	public CardGroup(float pX, float pY, GameScene pScene) {
		super(pX, pY, 4 * 152, 4 * 156, pScene);
		this.setIgnoreTouch(false);
		scene = pScene;
		initView();
	}

	private int selectedStatu = 0;// 0=没选中道具 1=已选中锤子 2=已选中交换

	private boolean isTouched = false;
	/**
	 * The card being hammered, or the first card picked for an exchange; item2 is the second
	 * exchange card. Both are cleared when their animation ends.
	 */
	private Card item = null;
	/**
	 * Tells the hammer listener which of its two rotations has just finished: false before the
	 * strike, true after it.
	 */
	private boolean struck = false;
	private Card item2 = null;

	/**
	 * Registered on both hammer rotations, so it fires twice per use. The first finish empties the
	 * struck card. The second finish removes the hammer, resets the status and struck, and
	 * re-enables touch, making the next tool use possible.
	 */
	private IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {
		public void onModifierStarted(final IModifier<IEntity> pModifier,
				final IEntity pItem) {

		}

		public void onModifierFinished(final IModifier<IEntity> pModifier,
				final IEntity pItem) {

			if (!struck) {
				struck = true;
				SoundRes.playSound("rc9");
				item.update(item.getOrder(), 0);
			} else {
				setIgnoreTouch(false);
				struck = false;
				pItem.detachSelf();
				setSelectedStatu(0);
				scene.releaseAllMessage();
				item = null;
			}
		}
	};

	/**
	 * Shared by the second highlight and the four sparkle sprites of an exchange. Each one
	 * detaches itself, but only the second highlight's finish swaps the two numbers, ends the tool
	 * and lets the board take touches again.
	 */
	private AnimatedSprite.IAnimationListener onAnimatedFinished = new AnimatedSprite.IAnimationListener() {
		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {

			pAnimatedSprite.detachSelf();

			if (pAnimatedSprite == highlight2) {
				// The number is swapped through a temporary: with item at 8 and item2 at 32, item
				// becomes 32 and item2 becomes 8.
				int t = item.getNumber();
				item.update(item.getOrder(), item2.getNumber());
				SoundRes.playSound("huanwei");
				item2.update(item2.getOrder(), t);
				highlight.detachSelf();
				highlight2.detachSelf();
				setSelectedStatu(0);
				scene.releaseAllMessage();

				item = null;
				item2 = null;
				setIgnoreTouch(false);
			}
		}

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {

		}

	};

	/**
	 * Cell i sits at column i % 4 and row i / 4, so 0..3 is the top row and 12..15 the bottom row.
	 */
	private static Card[] cards = new Card[16];

	public void initView() {
		newBestScore = false;
		// The loaded board replaces the static array; the move and check methods index all 16
		// entries, so it must hold a Card in every cell.
		cards = Game.loadCardsFromFile(this);
		
		int n = 0;
		for (int i = 0; i < 16; i++) {
			if (cards[i].getNumber() > 0) {
				n++;
			}
		}
		// An empty saved board counts as a new game and gets its two starting cards.
		if (n == 0) {
			createCard();
			createCard();
		}
		

	}

	public void replay() {
		// Fills all sixteen cells with new empty cards; it adds no starting cards itself.
		cards = new Card[16];
		for (int i = 0; i < 16; i++) {
			Card card = new Card(i, 0, this);
			cards[i] = card;
		}
	}

	/**
	 * Places a number in a random empty cell and returns false when the board is full, leaving it
	 * unchanged.
	 */
	public boolean createCard() {

		List<Card> empty = new ArrayList<Card>();
		for (int i = 0; i < cards.length; i++) {
			if (cards[i].getNumber() == 0) {
				empty.add(cards[i]);
			}
		}
		if (empty.size() < 1) {
			return false;
		} else {
			int tmp = new Random().nextInt(empty.size());
			int rand = new Random().nextInt(100);

			Card c = empty.get(tmp);
			// Of the values 0..99, seven are multiples of 15 (0, 15, ..., 90), so a new card is 4
			// about 7% of the time and 2 otherwise.
			if (rand % 15 == 0) {
				c.update(c.getOrder(), 4);
			} else {
				c.update(c.getOrder(), 2);
			}
			// Pop-in effect: the sprite grows from 0.5 to 1.3 and settles at 1.0, 0.15 s each.
			ScaleModifier s1 = new ScaleModifier(0.15f, 0.5f, 1.3f,
					EaseBounceIn.getInstance());
			ScaleModifier s2 = new ScaleModifier(0.15f, 1.3f, 1.0f,
					EaseBounceOut.getInstance());
			SequenceEntityModifier s3 = new SequenceEntityModifier(s1, s2);
			c.getSprite().registerEntityModifier(s3);

			return true;
		}

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean isMerge = false;

		// Runs on every touch so a stuck board opens the confirm layer; its result is not used
		// here.
		isOver();
		if (getSelectedStatu() == 1) {

			if (pSceneTouchEvent.isActionUp()) {
				// Lets the hammer act when there is stock or at least 10 coins, the price
				// actionHammer charges without stock; otherwise the tool is dropped.
				if (Game.getHammerNumber(getActivity()) < 1
						&& Game.getCoin(getActivity()) < 10) {
					scene.releaseAllMessage();
					setSelectedStatu(0);
				} else {
					procedueHammer(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

			}
		} else if (getSelectedStatu() == 2) {

			if (pSceneTouchEvent.isActionUp()) {

				// Same check for the exchange, whose price without stock is 20 coins.
				if (Game.getExchangeNumber(getActivity()) < 1
						&& Game.getCoin(getActivity()) < 20) {
					scene.releaseAllMessage();
					setSelectedStatu(0);
				} else {
					procedueChange(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

			}
		} else {
			// Touch stays blocked while the swipe is processed and is re-enabled at the end of
			// this branch.
			this.setIgnoreTouch(true);
			if (pSceneTouchEvent.isActionDown()) {
				isTouched = true;
				startX = pSceneTouchEvent.getX();
				startY = pSceneTouchEvent.getY();
			} else if (pSceneTouchEvent.isActionUp() && isTouched) {
				isTouched = false;
				offsetX = pSceneTouchEvent.getX() - startX;
				offsetY = pSceneTouchEvent.getY() - startY;

				// The larger offset picks the axis, and the 20-pixel threshold filters taps: (-35,
				// 10) runs toLeft, while (15, -10) does nothing. Equal offsets go to the vertical
				// branch.
				if (Math.abs(offsetX) > Math.abs(offsetY)) {
					if (offsetX < -FLING_MIN_DISTANCE) {
						isMerge = toLeft();
					} else if (offsetX > FLING_MIN_DISTANCE) {
						isMerge = toRight();
					}
				} else {
					if (offsetY < -FLING_MIN_DISTANCE) {
						isMerge = toUp();
					} else if (offsetY > FLING_MIN_DISTANCE) {
						isMerge = toDown();
					}
				}

			}
			// A new card appears only when a move or merge changed the board.
			if (isMerge) {
				createCard();
			}
			setIgnoreTouch(false);
		}
		// Always reports the touch as handled.
		return true;
	}

	private void procedueHammer(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		for (int i = 0; i < 16; i++) {
			if (cards[i] != null && cards[i].getNumber() >= 2) {
				// Hit-testing uses the event's scene coordinates, not the local ones. Only the
				// first non-empty card under the finger is hit.
				if (cards[i].getSprite().contains(event.getX(), event.getY())) {
					actionHammer(cards[i]);
					break;
				}
			}
		}
	}

	private void procedueChange(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		for (int i = 0; i < 16; i++) {
			if (cards[i] != null && cards[i].getNumber() >= 2) {
				if (cards[i].getSprite().contains(event.getX(), event.getY())) {
					// The first tap on a card selects it and the second runs the swap.
					if (item != null) {
						actionChange(cards[i]);
					} else {
						actionFirstStep(cards[i]);
					}
					break;
				}
			}
		}
	}

	/* up down right left */

	private boolean toDown() {
		boolean isMerge = false;
		// Each column is processed from its bottom cell (12..15) upward. For each cell j, the
		// first non-empty cell l above it is either slid into j when j is empty, or merged into j
		// when Card.equals matches them. A different number stops the scan for that j.
		for (int i = 12; i <= 15; i++) { // I for
			for (int j = i; j >= 0; j = j - 4) { // J for
				for (int l = j - 4; l >= 0; l = l - 4) { // L for
					if (cards[l].getNumber() > 0) {

						if (cards[j].getNumber() <= 0) {
							actionMove(cards[j], cards[l]);
							isMerge = true;
							// Adding 4 cancels the loop's step, so j is visited again and can
							// merge with the next card above after being filled.
							j = j + 4;
						} else if (cards[j].equals(cards[l])) {
							int tmp = cards[j].getNumber();
							// The score gains twice the value of the cell that is kept: merging
							// two 8s adds 16.
							scene.addCurrentScore(tmp * 2);
							actionMerge(cards[j], cards[l]);
							isMerge = true;
						}
						// Only the nearest non-empty card is considered. After a merge, j moves
						// on, so a merged cell does not merge again in the same swipe.
						break;
					}
				}
			}
		}

		return isMerge;
	}

	private boolean toUp() {

		boolean isMerge = false;
		for (int i = 0; i <= 3; i++) { // I for
			for (int j = i; j <= 15; j = j + 4) { // J for
				for (int l = j + 4; l <= 15; l = l + 4) { // L for
					if (cards[l].getNumber() > 0) {

						if (cards[j].getNumber() <= 0) {
							actionMove(cards[j], cards[l]);
							isMerge = true;
							j = j - 4;
						} else if (cards[j].equals(cards[l])) {
							int tmp = cards[j].getNumber();
							scene.addCurrentScore(tmp * 2);
							actionMerge(cards[j], cards[l]);
							isMerge = true;
						}
						break;
					}
				}
			}
		}

		return isMerge;
	}

	private boolean toRight() {
		boolean isMerge = false;
		// Rows are walked from their right end (3, 7, 11, 15) leftward; j + 1 revisits a filled
		// cell.
		for (int i = 3; i <= 15; i = i + 4) { // I for
			for (int j = i; j >= i - 3; j--) { // J for
				for (int l = j - 1; l >= i - 3; l--) {// L for
					if (cards[l].getNumber() > 0) {

						if (cards[j].getNumber() <= 0) {
							actionMove(cards[j], cards[l]);
							isMerge = true;
							j = j + 1;
						} else if (cards[j].equals(cards[l])) {
							int tmp = cards[j].getNumber();
							scene.addCurrentScore(tmp * 2);
							actionMerge(cards[j], cards[l]);
							isMerge = true;
						}
						break;
					}
				}
			}
		}

		return isMerge;
	}

	private boolean toLeft() {
		boolean isMerge = false;
		// Rows are walked from their left end. For a row of 0, 2, 0, 4, j = 0 takes the 2, is
		// revisited, and then meets the 4, which stays in cell 1 unless Card.equals matches it
		// with the 2.
		for (int i = 0; i <= 15; i = i + 4) { // I for
			for (int j = i; j <= i + 3; j++) { // J for
				for (int l = j + 1; l <= i + 3; l++) {// L for
					if (cards[l].getNumber() > 0) {

						if (cards[j].getNumber() <= 0) {
							actionMove(cards[j], cards[l]);
							isMerge = true;
							j = j - 1;
						} else if (cards[j].equals(cards[l])) {
							int tmp = cards[j].getNumber();
							scene.addCurrentScore(tmp * 2);
							actionMerge(cards[j], cards[l]);
							isMerge = true;
						}
						break;
					}

				}
			}
		}
		return isMerge;
	}

	private void actionHammer(Card target) {
		if (target.getNumber() != 0) {
			setIgnoreTouch(true);
	
			float centerX = target.getSprite().getCentreX();
			float centerY = target.getSprite().getCentreY();

			item = target;
			
			// Uses one hammer from stock if any, otherwise charges 10 coins.
			int stock = Game.getHammerNumber(getActivity());
			if (stock > 0) {
				scene.editHammerNumber(stock - 1);
			} else {
				scene.addCoin(-10);
			}
			// The destroyed card's value is added to the score.
			scene.addCurrentScore(item.getNumber());
			AnimatedSprite hammer = new AnimatedSprite(0, 0, "big_hammer",
					this.getVertexBufferObjectManager());

			hammer.setCentrePosition(centerX, centerY);
			attachChild(hammer);

			// Two elastic swings around point (100, 100) of the sprite, 60 to -45 degrees in 1 s
			// and then back to 30 in 0.5 s. The end of each swing drives modifierListener.
			RotationAtModifier r0 = new RotationAtModifier(1.0f, 60, -45, 100,
					100, modifierListener, EaseElasticIn.getInstance());

			RotationAtModifier r1 = new RotationAtModifier(0.5f, -45, 30, 100,
					100, modifierListener, EaseElasticOut.getInstance());

			SequenceEntityModifier s1 = new SequenceEntityModifier(r0, r1);
			hammer.registerEntityModifier(s1);

		}
	}

	private void actionFirstStep(Card target) {

		if (target.getNumber() != 0) {
			item = target;
			// The -16 offsets place the larger highlight frame around the card. It stays attached
			// until the swap finishes or deleteFirstItem removes it.
			highlight = new AnimatedSprite(item.getSprite().getX() - 16,
					item.getSprite().getY() - 16, "change",
					this.getVertexBufferObjectManager());
			
			highlight.animate(200);
			attachChild(highlight);
		}

	}

	private void actionChange(Card target) {
		// Ignores an empty card and a second tap on the card already chosen.
		if (target.getNumber() != 0 && (item == null || !item.isMe(target))) {
			setIgnoreTouch(true);

			item2 = target;
			highlight2 = new AnimatedSprite(target.getSprite().getX() - 16,
					target.getSprite().getY() - 16, "change",
					this.getVertexBufferObjectManager());
			// Only highlight2 plays once with the listener that does the swap, so the numbers
			// change when its animation ends. The stars and circles only detach themselves.
			highlight2.animate(200, false, onAnimatedFinished);
			attachChild(highlight2);
			
			AnimatedSprite stars = new AnimatedSprite(0, 0, "stars",
					this.getVertexBufferObjectManager());
			stars.setCentrePosition(target.getSprite().getCentreX(), target.getSprite().getCentreY());
			stars.setZIndex(10);
			stars.setScale(0.6f);
			stars.animate(100, false, onAnimatedFinished);
			attachChild(stars);
			
			AnimatedSprite circle = new AnimatedSprite(0, 0, "circle",
					this.getVertexBufferObjectManager());
			circle.setCentrePosition(target.getSprite().getCentreX(), target.getSprite().getCentreY());
			circle.animate(100, false, onAnimatedFinished);
			circle.setScale(0.6f);
			attachChild(circle);
			
			AnimatedSprite stars2 = new AnimatedSprite(0, 0, "stars",
					this.getVertexBufferObjectManager());
			stars2.setCentrePosition(item.getSprite().getCentreX(), item.getSprite().getCentreY());
			stars2.setScale(0.6f);
			stars2.animate(100, false, onAnimatedFinished);
			attachChild(stars2);
			
			AnimatedSprite circle2 = new AnimatedSprite(0, 0, "circle",
					this.getVertexBufferObjectManager());
			circle2.setCentrePosition(item.getSprite().getCentreX(), item.getSprite().getCentreY());
			circle2.animate(100, false, onAnimatedFinished);
			circle2.setScale(0.6f);
			attachChild(circle2);
			
			// Uses one exchange from stock if any, otherwise charges 20 coins, at the moment the
			// swap starts.
			int stock = Game.getExchangeNumber(getActivity());
			Game.log("num="+stock);
			if (stock > 0) {
				scene.editExchangeNumber(stock - 1);
				Game.log("save num = "+(stock-1));
			} else {
				Game.log("use coin : "+Game.getCoin(getActivity()));
				scene.addCoin(-20);
			}
		}
	}

	private void actionMerge(final Card current, final Card target) {

		// Touch is re-enabled by onAreaTouched at the end of the swipe.
		setIgnoreTouch(true);
		current.merge(target);

	}

	private void actionMove(Card current, Card target) {

		SoundRes.playSound("yidong");
		// current is the empty destination and target the source. Cell 6 maps to x = 2 * 152 = 304
		// and y = 1 * 156 = 156.
		float cx = current.getOrder() % 4 * 152;
		float cy = current.getOrder() / 4 * 156;

		float tx = target.getOrder() % 4 * 152;
		float ty = target.getOrder() / 4 * 156;

		// Numbers change at once, and the destination sprite is then slid from the source position
		// to its own over 0.15 s, so the tile appears to travel.
		MoveModifier m = new MoveModifier(0.15f, tx, cx, ty, cy);
		current.update(current.getOrder(), target.getNumber());
		target.update(target.getOrder(), 0);
		current.getSprite().registerEntityModifier(m);

	}

	/**
	 * <p>
	 * 是否游戏失败 是<br>
	 * 否
	 */
	protected boolean isOver() {
		// Checks the board only while the hammer button accepts touches. With buttons disabled, it
		// returns true and shows no second dialog.
		if (!scene.getBtnHammer().isIgnoreTouch()) {
				for (int i = 0; i <= 15; i++) {
					if (cards[i].getNumber() <= 0) {
						return false;
					}
					// A cell with an empty spot, or an equal right neighbour (not from the last
					// column) or lower neighbour (not from the bottom row), leaves a move.
					if (i % 4 != 3 && cards[i].equals(cards[i + 1])) {
						return false;
					}
					if (i < 12 && cards[i].equals(cards[i + 4])) {
						return false;
					}
				}
			// over
			scene.disableAllButton();
			scene.showConfirmlayer();
			this.setIgnoreTouch(true);
			return true;
		} else {
			return true;
		}

	}

	private boolean newBestScore = false;

	public boolean isNewBestScore() {
		return newBestScore;
	}

	public void setNewBestScore(boolean p) {
		this.newBestScore = p;
	}

	public int getSelectedStatu() {
		return selectedStatu;
	}

	public void setSelectedStatu(int selectedStatu) {
		this.selectedStatu = selectedStatu;
	}

	public static Card[] getCards() {
		return cards;
	}

	public static void setCards(Card[] cards) {
		CardGroup.cards = cards;
	}

	/**
	 * Used by ConfirmLayer's paid revive to free space by emptying every 2 and 4 cell.
	 */
	public void clear2and4() {
		for (int i = 0; i < 16; i++) {
			if (cards[i].getNumber() == 2 || cards[i].getNumber() == 4) {
				cards[i].update(cards[i].getOrder(), 0);
			}
		}
	}

	public Card getFirstItem() {
		return item;
	}

	/**
	 * Cancels a half-made exchange, dropping the first card and its highlight.
	 */
	public void deleteFirstItem() {
		item = null;
		if (highlight != null) {
			highlight.detachSelf();
			highlight = null;
		}
	}
}
