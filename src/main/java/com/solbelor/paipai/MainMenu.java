/*
 * Shows the main menu as a fullscreen portrait activity: an image swings back and forth without
 * end while four buttons appear one after another, and each button opens another screen, a store
 * search, a web page or a feedback mail. The sound, music, vibration and text helpers are set up
 * in each onResume and released in onDestroy.
 */
package com.solbelor.paipai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.gamebox.Constant;
import com.solbelor.gamebox.HighScore;
import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;
import com.solbelor.paipai.score.ScoreBar;
import com.solbelor.paipai.text.Word;
import com.solbelor.util.AndroidUtil;

public class MainMenu extends Activity
{
	private RotateAnimation _animationRotate;

	/**
	 * Both arrays are indexed by reveal order: 0 start, 1 setting, 2 gamebox, 3 more, as filled in
	 * initButton.
	 */
	private Animation[] _animation = new Animation[4];
	private Button[] _button = new Button[4];
	private LinearLayout image;
	private Handler _handler = new Handler();
	/**
	 * Next button to reveal; reset in onCreate so a new activity starts from button 0.
	 */
	private int _revealIndex = 0;

	/**
	 * Shows and animates _button[_revealIndex] every 200 ms for indexes 0 to 3, then stops posting after
	 * the fourth.
	 */
	private Runnable _runnable = new Runnable()
	{
		@Override
		public void run()
		{
			_button[_revealIndex].setVisibility(View.VISIBLE);
			_button[_revealIndex].startAnimation(_animation[_revealIndex]);
			_revealIndex++;
			// Posts itself again only while buttons remain, so four runs in all, 200 ms apart.
			if (_revealIndex < 4)
			{
				_handler.postDelayed(_runnable, 200);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_menu);
		_revealIndex = 0;
		// Four separate loads give each button its own Animation instance so their runs do not
		// share state.
		_animation[0] = AnimationUtils.loadAnimation(this, R.anim.animation_1);
		_animation[1] = AnimationUtils.loadAnimation(this, R.anim.animation_1);
		_animation[2] = AnimationUtils.loadAnimation(this, R.anim.animation_1);
		_animation[3] = AnimationUtils.loadAnimation(this, R.anim.animation_1);
		// Swings from -10 to 10 degrees about the image's center, 800 ms each way, reversing
		// forever.
		_animationRotate = new RotateAnimation(-10, 10,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		image = (LinearLayout) this.findViewById(R.id.officeimage);
		_animationRotate.setRepeatCount(Animation.INFINITE);
		_animationRotate.setRepeatMode(Animation.REVERSE);
		_animationRotate.setDuration(800);
		image.startAnimation(_animationRotate);
		// Runs before the first post so every _button entry is set before _runnable reads it.
		initButton();
		_handler.post(_runnable);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Helpers are set up again on every resume.
		SoundManager.init(this);
		BGMusicManager.init(this);
		VibrateManager.init(this);
		Word.init(this);
		BGMusicManager.bgStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	private void initButton()
	{
		_button[0] = (Button) findViewById(R.id.start);
		_button[0].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				startActivity(new Intent(MainMenu.this, Comments.class));
			}
		});
		_button[1] = (Button) findViewById(R.id.setting);
		_button[1].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				Intent i = new Intent(MainMenu.this, GameSetting.class);
				startActivity(i);
			}
		});

		// Not in _button, so it is not part of the staggered reveal.
		Button aboutButton = (Button) findViewById(R.id.about);
		aboutButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				Intent i = new Intent(MainMenu.this, AboutActivity.class);
				startActivity(i);
			}
		});

		Button feedBack = (Button) findViewById(R.id.feedback);
		feedBack.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				showFeedback(MainMenu.this);
			}
		});

		_button[3] = (Button) findViewById(R.id.more);
		_button[3].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				// Opens a market search; startActivity fails if no app handles this URI.
				Uri uri = Uri.parse("market://search?q=samplestudio");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		// Gets index 2 although it is assigned after index 3, which fixes its place in the reveal
		// order.
		_button[2] = (Button) findViewById(R.id.gamebox);
		_button[2].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				Intent intent = new Intent(MainMenu.this,HighScore.class);
				// Passes the package name and marks the high-score screen as opened from this
				// game.
				intent.putExtra(HighScore.PACKAGE_NAME, Constant.PACKAGE_NAME);
				intent.putExtra(HighScore.IS_THIS_GAME, true);
				startActivity(intent);
			}
		});

		Button facebook = (Button) findViewById(R.id.facebook);
		facebook.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				Uri uri = Uri
						.parse("http://www.facebook.com/pages/Sample-Studio/000000000000000");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		Button twitter = (Button) findViewById(R.id.twitter);
		twitter.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playbuttonClick();
				Uri uri = Uri.parse("http://twitter.com/samplestudio");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
	}

	/**
	 * Sends a mail whose body begins with blank lines and ends with a block holding the feedback
	 * hint, the OS release, the device model and the app version string.
	 */
	private final static void showFeedback(Activity activity)
	{
		final String feedbackHint = activity.getString(R.string.feedback_hint);
		final String osVersion = Build.VERSION.RELEASE;
		final String deviceModel = Build.MODEL;
		final String swVersion = activity.getString(R.string.version);

		AndroidUtil.sendMail(activity,
				new String[] { "feedback@samplestudio.example" },
				"[Office Big Bang!] Feedback", "\n\n\n\n\n\n\n"
						+ "*************************" + "\n" + feedbackHint
						+ "\nOS version: " + osVersion + "\n" + "Device model: "
						+ deviceModel + "\n" + "SW version: " + swVersion
						+ "\n*************************" + "\n\n");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Removes any pending reveal step so it does not run after the activity is destroyed.
		_handler.removeCallbacks(_runnable);
		BGMusicManager.bgPause();
		ScoreBar.recycle();
		SoundManager.release();
		BGMusicManager.release();
	}

}
