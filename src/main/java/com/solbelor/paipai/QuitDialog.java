/*
 * Full-screen, title-less activity that asks to quit. OK sets EXIT as the result and closes it.
 * Cancel closes it without setting a result, so the caller gets the activity default of
 * RESULT_CANCELED.
 */
package com.solbelor.paipai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solbelor.util.IDGenerator;

public class QuitDialog extends Activity {

	/**
	 * Both codes come from IDGenerator.next(). REQUEST_QUIT serves as a request code and EXIT as
	 * the result code set by OK.
	 */
	public final static int REQUEST_QUIT =IDGenerator.next();
	public final static int EXIT=IDGenerator.next();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.quit);
		
		// Runs after setContentView, because init looks up the buttons in that layout.
		init();
	}
	
	private void init(){
		Button ok=(Button) findViewById(R.id.quit_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuitDialog.this.setResult(EXIT);
				QuitDialog.this.finish();
			}
		});
		
		Button cancel=(Button) findViewById(R.id.quit_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuitDialog.this.finish();
			}
		});
	}

}
