/*
 * Adapts a list of games to rows with a name and an icon. Row views are reused through a
 * ViewHolder kept in each view's tag, and every getView starts a fresh ImageReceiver to fill the
 * icon and its progress bar through the shared callback.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.imagelazyload.ImageReceivedCallback;
import com.solbelor.imagelazyload.ImageReceiver;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.paipai.R;
import com.solbelor.rpc.gamebox.model.Game;

import java.util.List;

public class GameBoxAdapter extends BaseAdapter {
	private Context _ctx = null;
	private Game[] _games;
	ImageReceivedCallback _imageReceivedCallback = null;

	public GameBoxAdapter(Context context, List<Game> list,
			ImageReceivedCallback callback) {
		_ctx = context;
		// For a null list, _games stays null.
		if (list == null) {
			LoggerFactory.logger.error(this.getClass(),
					"games==null!!!!!!!!!!!!!!!!!!!");
		} else {
			// Copies the list into an array, so later changes to the list do not reach the
			// adapter.
			_games = list.toArray(new Game[0]);
		}
		_imageReceivedCallback = callback;
	}

	/*
	 * get item count
	 */
	public int getCount() {
		return _games.length;
	}

	/*
	 * get item
	 */
	public Object getItem(int position) {
		return _games[position];
	}

	/**
	 * Row ids are simply positions.
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * get view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = _games[position].labelName;
		String url = _games[position].iconLink;
		LoggerFactory.logger.error(this.getClass(), "url:", url);

		ViewHolder holder = null;
		// New rows are inflated and their child views cached in the tag; recycled rows reuse the
		// cached holder, so findViewById runs once per row view.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) _ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gamebox_list_row, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// loads the icon asynchronously into the holder's views
		new ImageReceiver(url,
				this._imageReceivedCallback, holder.iconView,
				holder.progressBar);
		holder.nameView.setText(name);
		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip the lookups.
	 */
	private static final class ViewHolder {
		TextView nameView;
		ImageView iconView;
		ProgressBar progressBar;
	}
}
