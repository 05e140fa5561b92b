/*
 * Holds static lists of floating texts and firework animations. init must run before setText or
 * setFireWorks. draw runs through both lists, removes expired entries and draws the rest. clear
 * empties both lists.
 */
package com.solbelor.paipai.text;

import android.content.Context;
import android.graphics.Canvas;

import com.solbelor.paipai.R;
import com.solbelor.paipai.constant.Constant;
import com.solbelor.paipai.sprite.GameOverSprite;
import com.solbelor.paipai.sprite.WordSprite;

import java.util.LinkedList;

public class Word {
	private static Context _ctx;
	private static LinkedList<WordSprite> _wordList = new LinkedList<WordSprite>();
	private static LinkedList<GameOverSprite> _fireWorkList = new LinkedList<GameOverSprite>();
	private static WordSprite _text;
	private static GameOverSprite _fireWorks;

	public static void init(Context context) {
		_ctx = context;
		// A single firework sprite is created here and reused by every setFireWorks call.
		_fireWorks = new GameOverSprite(_ctx.getResources(),
				R.drawable.star,
				200, 0, 5, 0, 0, 1f, 1f, 5);
	}

	public static void setText(String str, int x, int y) {
		_text = new WordSprite(_ctx, Constant.FONT_PATH, str,
				0xfffd2d04, 25, 3, 1000, x - 30, y - 150);
		_wordList.add(_text);
	}

	public static void setFireWorks(int x, int y) {
		// The same instance is added each time, so the list can hold it more than once, and every
		// entry shares one position and timer.
		_fireWorks.setX(x);
		_fireWorks.setY(y);
		_fireWorks.start();
		_fireWorkList.add(_fireWorks);
	}

	public static void draw(Canvas canvas) {
		for (int i = 0; i < _wordList.size(); i++) {
			_text = _wordList.get(i);
			if (_text.canDelete()) {
				// Stepping i back keeps the element that moves into slot i from being skipped.
				_wordList.remove(i--);
			} else {
				_text.draw(canvas);
			}
		}
		for (int i = 0; i < _fireWorkList.size(); i++) {
			_fireWorks = _fireWorkList.get(i);
			if (_fireWorks.canDelete())
				_fireWorkList.remove(i--);
			else
				_fireWorks.draw(canvas);
		}
	}

	public static void clear() {
		// This only empties the lists; the shared firework sprite is kept for reuse.
		_wordList.clear();
		_fireWorkList.clear();
	}
}
