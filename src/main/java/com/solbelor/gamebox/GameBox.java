/*
 * Lists the games held in HighScore.listGame, which HighScore's loader fills. Tapping a row opens
 * HighScore for that game's package. Without that list the screen has nothing to show, so onResume
 * closes it.
 */
package com.solbelor.gamebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.paipai.R;
import com.solbelor.rpc.gamebox.model.Game;

public class GameBox extends ListImageActivity implements
		AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamebox);
		
		initListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(HighScore.listGame==null){
			finish();
		}
	}

	private void initListView() {
		// With no list, no adapter is set and onResume finishes the activity.
		if(HighScore.listGame!=null){
			setListAdapter(new GameBoxAdapter(this, HighScore.listGame, this));
			getListView().setTextFilterEnabled(true);
			getListView().setOnItemClickListener(this);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Game g = HighScore.listGame.get(position);
		Intent intent = new Intent(this, HighScore.class);
		intent.putExtra(HighScore.PACKAGE_NAME, g.packageName);
		// HighScore decides for itself whether the package is this game by comparing package
		// names.
		intent.putExtra(HighScore.IS_THIS_GAME, false);
		startActivity(intent);
	}
}
