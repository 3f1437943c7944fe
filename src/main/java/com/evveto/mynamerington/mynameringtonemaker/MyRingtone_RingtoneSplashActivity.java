/*
 * Shows a splash screen, asks on Android 6.0 and later for storage and contacts access, and after
 * 6 seconds opens HomeActivity and finishes. The screen is kept on while the splash is visible,
 * and onStop and onDestroy clear that flag. onDestroy also drops the pending delayed start.
 * Permission answers do not change the timing: denied permissions are asked for again, but the
 * home screen opens on schedule either way.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.evveto.mynamerington.R;

public class MyRingtone_RingtoneSplashActivity extends Activity {

	/**
	 * Order matters, because onRequestPermissionsResult reads grantResults by index in this same
	 * order.
	 */
	String[] permission = new String[]{
			WRITE_EXTERNAL_STORAGE,
			WRITE_CONTACTS,
			READ_CONTACTS
	};
	/**
	 * Created on the main thread during construction, so it posts to the main looper and the
	 * delayed start runs on the UI thread.
	 */
	final Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		AllowPermission();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The home screen opens after 6000 ms whether or not the permission request has been
		// answered; onDestroy removes it, so a recreated screen leaves only its own.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent in = new Intent(MyRingtone_RingtoneSplashActivity.this, HomeActivity.class);
				startActivity(in);
				finish();
			}
		}, 6000);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// System.exit ends the whole process, so the pending home-screen start never runs.
		finish();
		System.exit(0);
	}

	@Override
	public void onDestroy() {

		System.gc();
		handler.removeCallbacksAndMessages(null);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onDestroy();
	}

	public void AllowPermission()
	{

		// A VM policy built with no detections is installed, replacing the current one.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// Check if we have storage and contacts permissions
			int writePermission = ContextCompat.checkSelfPermission(MyRingtone_RingtoneSplashActivity.this,WRITE_EXTERNAL_STORAGE);
			int writeContactsPermission = ContextCompat.checkSelfPermission(MyRingtone_RingtoneSplashActivity.this, WRITE_CONTACTS);
			int contact = ContextCompat.checkSelfPermission(MyRingtone_RingtoneSplashActivity.this, READ_CONTACTS);

			// All three are requested together when any one is missing; below Android 6.0 they are
			// granted at install time and nothing is asked.
			if (writePermission != PackageManager.PERMISSION_GRANTED || writeContactsPermission != PackageManager.PERMISSION_GRANTED || contact != PackageManager.PERMISSION_GRANTED) {
				// We don't have permission so prompt the user
				requestPermissions(permission, 100);
				return;
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// An interrupted request returns empty arrays, which the length check skips. Each denied
		// entry issues the same request again, so there can be up to three calls in one callback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length >= 3) {

			// Ask again for every permission that was denied
			if(grantResults[0] != PackageManager.PERMISSION_GRANTED )
			{
				requestPermissions(permission, 100);
			}
			if(grantResults[1] != PackageManager.PERMISSION_GRANTED )
			{
				requestPermissions(permission, 100);
			}
			if(grantResults[2] != PackageManager.PERMISSION_GRANTED )
			{
				requestPermissions(permission, 100);
			}
		}

	}



}
