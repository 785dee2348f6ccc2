/*
 * A sprite for one board tile whose int piece holds both a colour and a special type. getPicBaseId
 * turns piece into a colour index into PubTextureManager's arrays, and getDj turns it into a
 * GameManager.Daoju tier by comparing it with multiples of colorcount. setPiece marks the tile for
 * redraw when the piece changes. setSelect then adds or removes the selection overlay, or rebuilds
 * the texture and calls addDaoju to add the special overlay or animation.
 */
package com.game.tangguo;

import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprit extends Sprite {
	/**
	 * A static shared by all tiles. The GameManager constructor overwrites it each time it runs,
	 * so all tiles use the last manager's colour count.
	 */
	static int colorcount = 10;
	float boxlength;
	private int background;
	private int col;

	private int id;

	private boolean isRefresh;
	private boolean isdie;
	private boolean isSelect;

	/**
	 * With colorcount c, a piece in (k*c, (k+1)*c] is tier k in getDj. Zero means an empty or dead
	 * tile.
	 */
	private int piece;

	private int row;

	/**
	 * The value of GameManager.selectCount when this tile was selected, so it gives the order of
	 * selection.
	 */
	private int selectIndex;

	protected Sprit(int color) {
		super(color);
		this.autoRelease(true);
	}

	/**
	 * The picture index comes from getPicBaseId before colorcount is updated two lines later. Java
	 * requires super to come first, so the first tile is sized with the earlier static value.
	 */
	protected Sprit(int color, Texture2D image, GameManager gameManager) {
		super(PubTexture2D.make(PubTextureManager.pictures[Sprit
				.getPicBaseId(color)]));
		colorcount = gameManager.colorcount;
		this.gameManager = gameManager;
		this.autoRelease(true);
	}

	protected Sprit(Texture2D image) {
		super(image);
		this.autoRelease(true);
	}

	protected Sprit(Texture2D image, WYRect wyrect) {
		super(image, wyrect);
		this.autoRelease(true);
	}

	/**
	 * Maps any non-zero color onto 1..colorcount, and 0 stays 0. With colorcount 5, color 7 gives
	 * 2 and color 10 gives 5, not 0.
	 */
	private static int getPicBaseId(int color) {
		int baseid = color % colorcount;
		if (color != 0) {
			if (baseid != 0)
				return baseid;
			else
				return colorcount;

		}
		return baseid;
	}

	/**
	 * Removes old children first so that repeated calls do not stack overlays. Index values not
	 * listed here add nothing.
	 */
	public void addDaoju() {
		this.removeAllChildren(true);
		switch (this.getDj().getIndex()) {
		case 2:
			Sprite actionSprit = Sprite.make(PubTexture2D
					.make(PubTextureManager.pic_action));
			actionSprit.setPosition(this.boxlength / 2, this.boxlength / 2);
			actionSprit.setContentSize(boxlength, boxlength);
			actionSprit.setAutoFit(true);
			actionSprit.autoRelease();
			RotateBy rotateBy = (RotateBy) RotateBy.make(1, 180).autoRelease();
			RepeatForever rf = (RepeatForever) RepeatForever.make(rotateBy).autoRelease();

			// Z -1 puts the spinning pic_action ring behind the tile texture.
			addChild(actionSprit, -1);
			actionSprit.runAction(rf);
			this.setTexture(PubTexture2D
					.make(PubTextureManager.heng_pictures[this.getPicBaseId()]));
			break;
		case 3:

			actionSprit = Sprite.make(PubTexture2D
					.make(PubTextureManager.pic_action));
			actionSprit.setPosition(this.boxlength / 2, this.boxlength / 2);
			actionSprit.setContentSize(boxlength, boxlength);
			actionSprit.setAutoFit(true);
			actionSprit.autoRelease();
			RotateBy rotateBy1 = (RotateBy) RotateBy.make(1, 180).autoRelease();
			RepeatForever rf1 = (RepeatForever) RepeatForever.make(rotateBy1).autoRelease();

			addChild(actionSprit, -1);
			actionSprit.runAction(rf1);
			this.setTexture(PubTexture2D
					.make(PubTextureManager.su_pictures[this.getPicBaseId()]));
			break;
		case 5:

			actionSprit = Sprite.make(PubTexture2D
					.make(PubTextureManager.pic_action));
			actionSprit.setPosition(this.boxlength / 2, this.boxlength / 2);
			actionSprit.setContentSize(boxlength, boxlength);
			actionSprit.setAutoFit(true);
			actionSprit.autoRelease();

			// A 1.2 scale followed by its reverse returns to the start size, so the repeat pulses
			// without growing.
			ScaleBy scaleBy1 = (ScaleBy) ScaleBy.make(1, 1.2f).autoRelease();
			FiniteTimeAction f = (FiniteTimeAction) scaleBy1.reverse()
					.autoRelease();
			RepeatForever rf2 = (RepeatForever) RepeatForever.make(
					(Sequence) Sequence.make(scaleBy1, f).autoRelease()).autoRelease();

			addChild(actionSprit, -1);
			actionSprit.runAction(rf2);
			this.setTexture(PubTexture2D
					.make(PubTextureManager.shi_pictures[this.getPicBaseId()]));
			break;
		// A frozen overlay is added above the tile. The tile texture stays the same.
		case 4:
			actionSprit = Sprite.make(PubTexture2D
					.make(PubTextureManager.bingdong));
			actionSprit.setContentSize(boxlength, boxlength);
			actionSprit.setPosition(this.boxlength / 2, this.boxlength / 2);
			actionSprit.setAutoFit(true);
			actionSprit.autoRelease();
			addChild(actionSprit);
			break;
		case 6:
			// The frame list is built only once per tile and reused on later calls. Each of its
			// five frames lasts 0.16 seconds.
			if (this.aMagic == null) {
				aMagic = new Animation(0, 0.08f);
				aMagic.addFrame(0.16f,
						PubTexture2D.make("pic_magic"));
				aMagic.addFrame(0.16f, PubTexture2D
						.make("pic_magic_1"));
				aMagic.addFrame(0.16f, PubTexture2D
						.make("pic_magic_2"));
				aMagic.addFrame(0.16f, PubTexture2D
						.make("pic_magic_3"));
				aMagic.addFrame(0.16f, PubTexture2D
						.make("pic_magic_4"));
			}
			this.setTexture(PubTexture2D.make(PubTextureManager.pic_magic));
			Animate a_magic = (Animate) Animate.make(aMagic).autoRelease();
			RepeatForever r_magic = (RepeatForever) RepeatForever.make(a_magic).autoRelease();
			// The animation runs on the tile itself, not on a child, so removeAllChildren alone
			// does not stop it.
			this.runAction(r_magic);
			break;
		case 7:
			Sprite otime = Sprite.make(PubTexture2D.make("pic_time"));
			otime.setPosition(boxlength / 2, boxlength / 2);
			otime.setScale(0.5f);
			otime.autoRelease();
			addChild(otime);
			break;

		}
	}

	Animation aMagic;
	GameManager gameManager;

	public int getCol() {
		return col;
	}

	/**
	 * Checks the highest threshold first. With colorcount 5, piece 12 fails >30, >25, >20 and >15
	 * but passes >10, so it returns su. Pieces 1 to 5 return normal.
	 */
	public GameManager.Daoju getDj() {
		if (this.getPiece() > colorcount * 6)
			return GameManager.Daoju.addtime;
		if (this.getPiece() > colorcount * 5)
			return GameManager.Daoju.samecolor;
		if (this.getPiece() > colorcount * 4)
			return GameManager.Daoju.shi;
		if (this.getPiece() > colorcount * 3)
			return GameManager.Daoju.ice;
		if (this.getPiece() > colorcount * 2)
			return GameManager.Daoju.su;
		if (this.getPiece() > colorcount * 1)
			return GameManager.Daoju.heng;

		return GameManager.Daoju.normal;

	}

	public int getId() {
		return this.id;
	}

	int getIndex() {
		return this.selectIndex;
	}

	/**
	 * Same mapping as the static version, applied to piece. With colorcount 5, piece 12 gives 2,
	 * so a su tile uses the second colour.
	 */
	public int getPicBaseId() {
		int color = piece % colorcount;
		int baseid = color;
		if (piece != 0) {
			if (color != 0)
				baseid = color;
			else
				baseid = colorcount;

		}
		return baseid;
	}

	public int getPiece() {
		return piece;
	}

	public int getRow() {
		return row;
	}

	/**
	 * A tile whose piece is 0 counts as dead even if isdie was never set.
	 */
	public boolean isDie() {
		if (isdie || piece == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isMagic() {
		if (getDj() == GameManager.Daoju.samecolor)
			return true;
		return false;
	}

	public boolean isSelect() {
		return this.isSelect;
	}

	public void randomBirthPic() {
		this.setPiece(gameManager.produceElement());
	}

	void resetIndex() {
		selectIndex = 0;
	}

	public void setBackground(int id) {
		this.background = id;
	}

	public void setBox(float length) {
		this.boxlength = length;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * isRefresh records whether the value changed, so the next setSelect(false) redraws. isdie
	 * always follows piece == 0.
	 */
	public void setPiece(int piece) {
		if (this.piece != piece) {
			isRefresh = true;
		} else {
			isRefresh = false;
		}
		this.piece = piece;
		if (piece != 0)
			isdie = false;
		else
			isdie = true;

	}

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * Every true call raises the global selectCount, records it as this tile's index and adds
	 * another overlay at z 1 with a pulse from scale 1 to 1.1 over 0.5 seconds. This happens even
	 * if the tile is already selected.
	 */
	public void setSelect(boolean isSelect) {
		if (isSelect) {
			GameManager.selectCount++;
			updateIndex();
			Sprite selectSprit = Sprite.make(PubTexture2D
					.make(PubTextureManager.selectPic));
			selectSprit.setPosition(this.boxlength / 2, this.boxlength / 2);
			selectSprit.setContentSize(boxlength, boxlength);
			selectSprit.setAutoFit(true);
			selectSprit.autoRelease();
			addChild(selectSprit, 1);
			// 操作动画
			ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.5f, 1f, 1.1f)
					.autoRelease();
			FiniteTimeAction f = (FiniteTimeAction) scaleTo.reverse()
					.autoRelease();
			RepeatForever rf = (RepeatForever) RepeatForever.make(
					(Sequence) Sequence.make(scaleTo, f).autoRelease()).autoRelease();
			this.runAction(rf);
		} else if (isRefresh) {
			this.cleanup();
			this.removeAllChildren(true);
			this.setTexture(PubTexture2D
					.make(PubTextureManager.pictures[this.getPicBaseId()]));
			addDaoju();
			isRefresh = false;
		} else if (this.isSelect != isSelect) {
			this.cleanup();
			this.removeAllChildren(true);
			this.setTexture(PubTexture2D
					.make(PubTextureManager.pictures[this.getPicBaseId()]));
			addDaoju();
		}
		this.isSelect = isSelect;
	}

	/**
	 * Returns the column, then the row: col 3 and row 2 give "3,2".
	 */
	public String toXy() {

		return col + "," + row;
	}

	void updateIndex() {
		selectIndex = GameManager.selectCount;
	}

}
