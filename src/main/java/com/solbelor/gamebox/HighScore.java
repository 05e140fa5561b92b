/*
 * Shows a paged table of top scores for the package named in the intent, with a header row for
 * loading and retry. For this game it also shows the player's own saved best score and its rank.
 * AsyncLoader runs getGamebox on a background thread, which fetches the page, the player's rank
 * and, once, the game list. It posts LOAD_SUCCESS or LOAD_FAILED to _handler, and loadSuccess or
 * loadFaild then updates the views on the UI thread. _offset moves by PAGE_NUM per page, and
 * paging stays disabled during loads.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solbelor.paipai.R;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HighScore extends Activity {
	public static final String PACKAGE_NAME = "package_name";
	public static final String IS_THIS_GAME = "is_this_game";
	/**
	 * Rows per page, and the step _offset moves by.
	 */
	private static final int PAGE_NUM = 8;
	/**
	 * Filled at most once by getGamebox while showing this game, and read by GameBox and its
	 * adapter.
	 */
	public static List<Game> listGame = null;
	private ListView _listView = null;
	private Button _btnPrev = null;
	private Button _btnNext = null;
	private Button _retry;
	private Button _btnMoreGames;
	private ProgressBar _progress;
	private TextView _loading;
	private View _loadingView;
	private List<GameBoxScore> _scores = null;
	private boolean _isThisGame;
	private String _packageName;
	TextView _tvYourRank, _tvRank, _tvName, _tvScore;
	/**
	 * Rows for the list; the map keys match the "from" names in setListView.
	 */
	LinkedList<HashMap<String, Object>> _listItem = new LinkedList<HashMap<String, Object>>();
	private static final int LOAD_SUCCESS = 1;
	private static final int LOAD_FAILED = 2;
	/**
	 * Zero-based index of the first row; the displayed position is _offset + i + 1.
	 */
	private int _offset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamebox_highscore);

		_isThisGame = getIntent().getBooleanExtra(IS_THIS_GAME, true);
		_packageName = getIntent().getStringExtra(PACKAGE_NAME);
		// _isThisGame ends up true exactly when the requested package equals
		// Constant.PACKAGE_NAME; a missing package extra gives null, so it is false.
		if (Constant.PACKAGE_NAME.equals(_packageName)) {
			_isThisGame = true;
		} else {
			_isThisGame = false;
		}
		init();
	}

	/**
	 * initialize the all views
	 */
	private void init() {
		_btnMoreGames = (Button) findViewById(R.id.btnMoreGames);
		_btnPrev = (Button) findViewById(R.id.prev);
		_btnNext = (Button) findViewById(R.id.next);
		// Both stay off until a page loads; loadSuccess enables them from the offset and the page
		// size.
		_btnPrev.setEnabled(false);
		_btnNext.setEnabled(false);
		// For this game, the button opens GameBox once the first load succeeds. For another game,
		// it becomes a download button that opens a market search for that package.
		if (_isThisGame) {
			_btnMoreGames.setEnabled(false);
		} else {
			_btnMoreGames.setText(R.string.gamebox_download);
		}
		_btnMoreGames.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;
				if (_isThisGame) {
					intent = new Intent(HighScore.this, GameBox.class);
				} else {
					Uri uri = Uri
							.parse("market://search?q=pname:" + _packageName);
					intent = new Intent(Intent.ACTION_VIEW, uri);
				}
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.num)).setTextColor(Color
				.parseColor("#FFFF0000"));
		((TextView) findViewById(R.id.name)).setTextColor(Color
				.parseColor("#FFFF0000"));
		((TextView) findViewById(R.id.score)).setTextColor(Color
				.parseColor("#FFFF0000"));
		_tvYourRank = (TextView) findViewById(R.id.your_rank);
		_tvRank = (TextView) findViewById(R.id.myrank);
		_tvName = (TextView) findViewById(R.id.myname);
		_tvScore = (TextView) findViewById(R.id.myscore);

		_listView = (ListView) findViewById(R.id.highscoreList);
		_loadingView = LayoutInflater.from(this).inflate(
				R.layout.gamebox_loading, null);
		// The loading, progress and retry views live in this header, which stays in place when
		// setListView swaps adapters.
		_listView.addHeaderView(_loadingView);
		_progress = (ProgressBar) _loadingView.findViewById(R.id.progress);
		_loading = (TextView) _loadingView.findViewById(R.id.loading);
		_retry = (Button) _loadingView.findViewById(R.id.retry);
		// Retry reloads the page at the current offset.
		_retry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				_retry.setVisibility(View.GONE);
				_loading.setText(R.string.gamebox_loading);
				_progress.setVisibility(View.VISIBLE);
				new AsyncLoader().execute((Void) null);
			}
		});
		setListView();
		new AsyncLoader().execute((Void) null);
		_btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Clamped at zero; for example, offset 8 goes back to 0.
				_offset -= PAGE_NUM;
				if (_offset < 0) {
					_offset = 0;
				}
				rollPage();
			}
		});
		_btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// No upper bound; a short page from the server disables Next in loadSuccess.
				_offset += PAGE_NUM;
				rollPage();
			}
		});
	}

	/*
	 * Refresh page
	 */
	private void rollPage() {
		// Clearing and re-binding empties the table while loading, and disabling paging keeps a
		// second click from shifting _offset mid-load.
		_listItem.clear();
		setListView();
		_loading.setVisibility(View.VISIBLE);
		_loading.setText(R.string.gamebox_loading);
		_progress.setVisibility(View.VISIBLE);
		_btnPrev.setEnabled(false);
		_btnNext.setEnabled(false);
		new AsyncLoader().execute((Void) null);
	}

	/*
	 * Get gamebox score
	 */
	private void getGamebox() {
		// Runs on the AsyncTask thread and touches no views; the page goes through the _scores
		// field, and the rank goes through the message object.
		try {
			_scores = GameBoxTransport.INSTANCE.getTopScoresOfGame(_packageName,
					PAGE_NUM, _offset);
			int highScore = DefaultPreferenceUtil.getInt(HighScore.this,
					GameboxUtil.HIGH_SCORE, 0);
			MyRank myRank = new MyRank();
			// A stored score of 0 leaves MyRank at its defaults, which loadSuccess treats as no
			// personal entry.
			if (highScore > 0) {
				myRank.score = highScore;
				myRank.rank = GameBoxTransport.INSTANCE.getRankByScore(
						Constant.PACKAGE_NAME, highScore);
				myRank.name = DefaultPreferenceUtil.getString(HighScore.this,
						GameboxUtil.HIGH_SCORE_NAME, "");
			}
			// Fetched only while listGame is still null, so later loads reuse the first list.
			if (_isThisGame && listGame == null) {
				listGame = GameBoxTransport.INSTANCE.getGameList();
			}

			_handler.sendMessage(_handler.obtainMessage(LOAD_SUCCESS, myRank));
		} catch (RpcException e) {
			// Any RpcException fails the whole load, even when the page itself was fetched.
			sendMessage(LOAD_FAILED);
		}
	}

	/*
	 * Draw list view
	 */
	private void setListView() {
		// Create a ListViewer of simple adapter
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, _listItem,// data
				// source
				R.layout.gamebox_highscore_list_row,// list row
				new String[] { "num", "name", "score" }, new int[] { R.id.num,
						R.id.name, R.id.score });
		_listView.setAdapter(listItemAdapter);
	}

	/*
	 * Load highscores success
	 */
	private void loadSuccess(MyRank myrank) {
		// Fill data
		for (int i = 0; i < _scores.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// rank position
			map.put("num", i + 1 + _offset);
			map.put("name", _scores.get(i).userName);// Set Name
			map.put("score", _scores.get(i).score);// High score
			_listItem.add(map);
		}

		// The personal row appears only for this game and only when a score is stored.
		if (myrank.score != 0 && _isThisGame) {
			_tvYourRank.setVisibility(View.VISIBLE);
			_tvRank.setVisibility(View.VISIBLE);
			_tvName.setVisibility(View.VISIBLE);
			_tvScore.setVisibility(View.VISIBLE);
			_tvRank.setText(myrank.rank + "");
			_tvName.setText(myrank.name + "");
			_tvScore.setText(myrank.score + "");
		} else {
			_tvYourRank.setVisibility(View.GONE);
			_tvRank.setVisibility(View.GONE);
			_tvName.setVisibility(View.GONE);
			_tvScore.setVisibility(View.GONE);
		}
		setListView();

		_retry.setVisibility(View.GONE);
		_loading.setVisibility(View.GONE);
		_progress.setVisibility(View.GONE);
		_btnMoreGames.setEnabled(true);
		if (_offset == 0) {
			_btnPrev.setEnabled(false);
		} else {
			_btnPrev.setEnabled(true);
		}
		// A full page enables Next even when it is the last one; the next page then comes back
		// short or empty and turns Next off.
		if (_scores.size() < PAGE_NUM) {
			_btnNext.setEnabled(false);
		} else {
			_btnNext.setEnabled(true);
		}
	}

	/*
	 * Load highscores failed
	 */
	private void loadFaild() {
		// Paging buttons stay disabled after a failure until a later load succeeds.
		_retry.setVisibility(View.VISIBLE);
		_loading.setText(R.string.gamebox_no_connection);
		_progress.setVisibility(View.GONE);
	}

	/*
	 * send message
	 */
	private void sendMessage(int what) {
		if (_handler != null) {
			_handler.sendEmptyMessage(what);
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage and the view
	 * updates it triggers run on the UI thread.
	 */
	protected Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_SUCCESS:
				loadSuccess((MyRank) msg.obj);
				break;
			case LOAD_FAILED:
				loadFaild();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * Asynchronous threading
	 */
	class AsyncLoader extends AsyncTask<Void, Void, Integer> {
		/**
		 * The result is unused; outcomes reach the UI only through _handler.
		 */
		protected Integer doInBackground(Void... params) {
			getGamebox();// Get gamebox score
			return null;
		}
	}

	/**
	 * Zero rank and score mean that no local high score exists.
	 */
	class MyRank {
		String name;
		int rank = 0;
		int score = 0;
	}
}
