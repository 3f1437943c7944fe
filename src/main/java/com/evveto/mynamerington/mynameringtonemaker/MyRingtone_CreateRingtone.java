/*
 * Builds a spoken ringtone phrase from an optional prefix, a typed name and an optional postfix,
 * plays it through text-to-speech, and saves it as an audio file before opening the player screen.
 * The prefix and postfix dialogs write their choice into on-screen labels, and speak() and the
 * save path read those labels back to build finalring. The seek bar sets the music stream's
 * volume. Saving waits on a full-screen ad: once it is dismissed or fails, save() sets the output
 * path and utterance ID, and MySpeech replaces the shared static engine and writes the file.
 * MySpeech reads finalring, tempDestFile and myHashRender, so they must be set before it is
 * created.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evveto.mynamerington.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is the init listener for the first speech engine it creates, and MySpeech calls its
 * onInit again so a replacement engine gets the same language.
 */
public class MyRingtone_CreateRingtone extends Activity implements OnInitListener {
	Typeface face;

	/************************************************************************************************************
	 * Font TextView Items
	 ****************************************************************************************************************/

	private EditText mEditText;
	private ImageView mBtnSpeak, save;
	ImageView share, btn_prefix, backkk, set_postfix;
	TextView parcantage, prefix, postfix;
	SeekBar seekBar1;

	/************************************************************************************************************
	 * Common Object
	 ****************************************************************************************************************/

	private static TextToSpeech mTts;

	TextView result;
	EditText editText1;
	TextView writeprefix, writepostfix, okk, cancle;
	/**
	 * Set together by save(); tempDestFile is the full output path MySpeech's onInit passes to
	 * synthesizeToFile, and tempFilename is only the last part of it.
	 */
	String tempDestFile, tempFilename;

	/************************************************************************************************************
	 * Prefix Postfix Items
	 ****************************************************************************************************************/

	String customprefix, pre, pos, finalring;

	private ProgressDialog progress;

	/************************************************************************************************************
	 * View Items
	 ****************************************************************************************************************/

	View v;
	ListView listView1, listView2;
	ListAdapter prifixadapter, postfixadapter;

	/**
	 * Holds the legacy parameter map for synthesizeToFile; save() puts the utterance ID in it, and
	 * the progress listener reports that ID back.
	 */
	HashMap<String, String> myHashRender = new HashMap();
	/**
	 * Last value returned by setLanguage; if the language code is outside 1 to 8 no call is made,
	 * so it keeps its earlier value (0 at first) and nothing is logged.
	 */
	int result1;
	String speakTextTxt;
	
	/**
	 * Created once in onCreate and reused by every save tap; each FacebookFullScreen call replaces
	 * its listener and starts a new load.
	 */
	InterstitialAd interstitialAd;
	/************************************************************************************************************
	 * Oncreate Items
	 ****************************************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_createringtone);

		// Pans the window rather than resizing it when the keyboard opens, so the layout keeps its
		// size while the name is typed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		        interstitialAd = new InterstitialAd(this, getString(R.string.FacebookFullScreen));
		

		RelativeLayout ad = (RelativeLayout) findViewById(R.id.ad);
		AdView view = (AdView) findViewById(R.id.adView);

		// The banner loads only when the ADS_VISIBILITY string resource is exactly "YES"; any
		// other value collapses the container to zero height instead of hiding it.
		if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
			ad.setVisibility(View.VISIBLE);

			AdRequest request = new AdRequest.Builder().build();
			view.loadAd(request);
		} else {
			ad.getLayoutParams().height = 0;
		}

		mEditText = (EditText) findViewById(R.id.wordToSpeak);
		mBtnSpeak = (ImageView) findViewById(R.id.btnSpeak);
		prefix = (TextView) findViewById(R.id.prefix);
		postfix = (TextView) findViewById(R.id.postfix);
		TextView tital = (TextView) findViewById(R.id.tital);
		btn_prefix = (ImageView) findViewById(R.id.btn_prefix);
		set_postfix = (ImageView) findViewById(R.id.set_postfix);
		result = (TextView) findViewById(R.id.result);
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);

		parcantage = (TextView) findViewById(R.id.parcantage);
		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		backkk = (ImageView) findViewById(R.id.backkk);
		TextView addcontant = (TextView) findViewById(R.id.addcontant);
		TextView enternamee = (TextView) findViewById(R.id.enternamee);
		TextView volume = (TextView) findViewById(R.id.volume);

		/******************************************** Progress Volume Control ***************************************/

		final AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The percentage is of the music stream's volume steps, so volume 9 of 15 gives
		// 9*100/15 = 60%, and the seek bar starts at 60.
		int maxint = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxfloat = (maxint * 100);
		float percantage = maxfloat / audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The cast truncates, so volume 10 of 15 gives 1000/15 = 66.67 and the label shows 66%.
		int point = (int) percantage;
		parcantage.setText(point + "%");
		// The initial progress is set before the listener is attached, so this startup value does
		// not write back to the stream.
		seekBar1.setProgress(point);

		seekBar1.setOnSeekBarChangeListener(new seekbarchange(audiomanager));

		/************************************ Text To Speech Declare ********************************/

		mTts = new TextToSpeech(this, this);

		mEditText.setTypeface(face);
		prefix.setTypeface(face);
		postfix.setTypeface(face);
		tital.setTypeface(face);
		result.setTypeface(face);
		parcantage.setTypeface(face);
		addcontant.setTypeface(face);
		enternamee.setTypeface(face);
		volume.setTypeface(face);

		/************************************************************************************************************
		 * ToDo Prefix Array
		 ****************************************************************************************************************/
		prifixadapter = new ArrayAdapter<String>
				(this, android.R.layout.simple_list_item_1, 
						new String[] { "None", "Hey", "Hi", "Mister", "Miss", 
						"Doctor", "Dear", "Excuse me", "Officer",
						"Detective", "Cornel", "Chief", "Whats up", })
		{
			// Styles each row as it is shown, black 16sp text in the shared face, whether the row
			// view is new or recycled.
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view.findViewById(android.R.id.text1);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(16);
				tv.setTypeface(face);
				return view;
			}
		};

		/************************************************************************************************************
		 * ToDo Postfix Array
		 ****************************************************************************************************************/

		postfixadapter = new ArrayAdapter<String>
				(this, android.R.layout.simple_list_item_1,
						new String[] { "None", "Your Phone is ringing please answer the phone ",	
						"please answer the phone ", "your phone is ringing",
						"Please pick up call", "Someone is calling you, take your phone", 
						"Please receive your call", "Please check your phone, Call is receiving", 
						"Your phone is ringing please take a look", })
		{
			// Same row styling as the prefix list, for the postfix choices.
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view.findViewById(android.R.id.text1);
				tv.setTypeface(face);
				tv.setTextSize(16);
				tv.setTextColor(Color.BLACK);
				return view;
			}
		};

		/************************************************************************************************************
		 * Special Prefix Dialog
		 ****************************************************************************************************************/

		btn_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) 
			{
				// Opens a full-screen translucent picker; the inflated layout goes into the shared
				// field v, which later dialogs overwrite.
				final Dialog dialog = new Dialog(MyRingtone_CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.prefix_diolog, null);

				writeprefix = (TextView) v.findViewById(R.id.writeprefix);
				listView1 = (ListView) v.findViewById(R.id.listView1);
				TextView cancle = (TextView) v.findViewById(R.id.cancle123);

				listView1.setAdapter(prifixadapter);

				writeprefix.setTypeface(face);
				cancle.setTypeface(face);
				dialog.setContentView(v);
				dialog.show();

				/************************************************************************************************************
				 * ToDo Prefix Click Listeners
				 ****************************************************************************************************************/

				listView1.setOnItemClickListener(new OnItemClickListener() {
					@SuppressLint({ "ShowToast", "WrongConstant" })
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

						// The toast shows the chosen text, including "None" for the first row.
						pre = String.valueOf(parent.getItemAtPosition(position));

						Toast.makeText(MyRingtone_CreateRingtone.this.getApplicationContext(), pre, 2000).show();
						// "None" is the choice of no prefix, so the label stays empty.
						prefix.setText(position == 0 ? "" : pre);
						dialog.dismiss();
					}
				});

				cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				/************************************************************************************************************
				 * ToDo Prefix Custom Dialog
				 ****************************************************************************************************************/

				writeprefix.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						// A second dialog opens on top of the picker for typed text; its OK closes
						// both.
						final Dialog writ = new Dialog(MyRingtone_CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						LayoutInflater layout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						v = layout.inflate(R.layout.writeprifix_dialog, null);
						editText1 = (EditText) v.findViewById(R.id.editText1);
						TextView cancle = (TextView) v.findViewById(R.id.cancle);
						okk = (TextView) v.findViewById(R.id.okk);
						editText1.setTypeface(face);
						cancle.setTypeface(face);
						okk.setTypeface(face);
						writ.setContentView(v);
						writ.show();

						cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								writ.dismiss();
							}
						});

						okk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Whatever is typed is used as it stands, so an empty entry clears
								// the prefix label.
								customprefix = editText1.getText().toString();
								prefix.setText(customprefix);
								writ.dismiss();
								dialog.dismiss();
							}
						});
					}
				});

			}
		});

		/********************************************************************************************
		* Special Postfix Dialog
		*******************************************************************************************/

		set_postfix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mirrors the prefix picker, with the postfix list and layout.
				final Dialog dialog = new Dialog(MyRingtone_CreateRingtone.this,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.postfix_diolog, null);

				writepostfix = (TextView) v.findViewById(R.id.writepostfix);
				listView2 = (ListView) v.findViewById(R.id.listView2);
				TextView cancle = (TextView) v.findViewById(R.id.cancle1234);

				listView2.setAdapter(postfixadapter);

				writepostfix.setTypeface(face);
				cancle.setTypeface(face);
				dialog.setContentView(v);
				dialog.show();
				listView2.setOnItemClickListener(new OnItemClickListener() {
					@SuppressLint({ "ShowToast", "WrongConstant" })
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

						pos = String.valueOf(parent.getItemAtPosition(position));

						Toast.makeText(MyRingtone_CreateRingtone.this.getApplicationContext(), pos, 2000).show();
						// As with the prefix, the first row "None" leaves the label empty.
						postfix.setText(position == 0 ? "" : pos);
						dialog.dismiss();
					}
				});

				cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				/***************************************************************************
				* ToDO Postfix Custom Diolog
				**************************************************************************/

				writepostfix.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						final Dialog writ = new Dialog(MyRingtone_CreateRingtone.this,
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						LayoutInflater layout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						v = layout.inflate(R.layout.writetpostfix_dialog, null);
						editText1 = (EditText) v.findViewById(R.id.editText1);
						// Unlike the prefix dialog, the cancel view goes into the activity's
						// cancle field, shared with nothing else here.
						MyRingtone_CreateRingtone.this.cancle = (TextView) v.findViewById(R.id.cancle);
						okk = (TextView) v.findViewById(R.id.okk);
						editText1.setTypeface(face);
						MyRingtone_CreateRingtone.this.cancle.setTypeface(face);
						okk.setTypeface(face);
						writ.setContentView(v);
						writ.show();

						MyRingtone_CreateRingtone.this.cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								writ.dismiss();
							}
						});

						okk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The typed text goes through customprefix, the same field the
								// prefix dialog uses, and lands in the postfix label.
								customprefix = editText1.getText().toString();
								postfix.setText(customprefix);
								writ.dismiss();
								dialog.dismiss();
							}
						});
					}
				});

			}
		});

		/***************************************************************************
		 *  ToDo Speech Name
		***************************************************************************/

		mBtnSpeak.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Trimming first makes a name of only spaces count as empty, so no phrase is
				// spoken.
				if (mEditText.getText().toString().trim().isEmpty()) {
					Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
				} else {
					speak();

				}
			}
		});

		/***********************************************************************************
		 * ToDo  SAVE
		 ********************************************************************************/
		

		save.setOnClickListener(new OnClickListener() {
			@SuppressLint({ "NewApi", "WrongConstant" })
			public void onClick(View v) {
				try {
					// Saving starts only inside the ad callbacks; an exception thrown while
					// setting up or starting the ad load is printed and nothing is saved.
					FacebookFullScreen();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/***********************************************************************************
		 * ToDo ActionBar Back Button
		 ********************************************************************************/

		backkk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Leaves the screen as the system back key does.
				onBackPressed();
				finish();
			}
		});
	}

	
	/***********************************************************************************
	 * ToDo Speach
	 **********************************************************************************/

	private void speak(String txt) {
		// QUEUE_FLUSH drops anything still queued or playing, so a second tap restarts the phrase;
		// with no utterance ID this playback raises no progress callbacks and so never opens the
		// player.
		mTts.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**********************************************************************************
	 * ToDo Speech Name
	 ********************************************************************************/

	public void speak() {

		// The three parts are joined with one space, so prefix "Hey" and name "abc" become
		// "Hey abc"; an empty prefix or postfix leaves no space at the ends.
		finalring = (prefix.getText().toString() + " " + mEditText.getText().toString() + " " + postfix.getText().toString()).trim();
		// The spoken text is read back from the result label, which holds exactly finalring.
		result.setText(finalring);
		speak(result.getText().toString());

	}

	public void save() {
		// The utterance ID is what makes the engine report progress for this request, so the
		// listener's onDone depends on it being present.
		myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, finalring);
		// Files go into a "My Name Ringtone" folder at the root of external storage; mkdirs
		// returns false without error when the folder already exists.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/My Name Ringtone/");
		file.mkdirs();

		// nextInt(1000) gives 0 to 999, so name "abc" with 42 becomes "abc42.mp3" and the path
		// ends in "/My Name Ringtone/abc42.mp3".
		tempFilename = mEditText.getText().toString() + new Random().nextInt(1000) + ".mp3";
		// Name and full path are kept in static fields of MyRingtone_Language_utils, which outlive
		// this activity after it finishes.
		MyRingtone_Language_utils.audionamed = tempFilename;
		tempDestFile = file.getAbsolutePath() + "/" + tempFilename;
		MyRingtone_Language_utils.savedPath = tempDestFile;

		// The instance is not kept; the new engine holds it as its init listener, and its onInit
		// starts the file write.
		new MySpeech(finalring);
	}

	/***************************************************************************
	 * ToDo Text To Speech Language
	***************************************************************************/

	@SuppressLint("NewApi")
	@Override
	public void onInit(int status) {
		// On failure the first engine sends the user to install speech data; MySpeech calls this
		// only on success, so that prompt comes only from the first engine.
		if (status == TextToSpeech.SUCCESS) {

			// The codes are checked one by one; only one can match, and codes outside 1 to 8 leave
			// the engine's default language.
			if (MyRingtone_Language_utils.languageCode == 1) {
				result1 = mTts.setLanguage(Locale.UK);
			}
			if (MyRingtone_Language_utils.languageCode == 2) {
				result1 = mTts.setLanguage(Locale.CHINESE);
			}
			if (MyRingtone_Language_utils.languageCode == 3) {
				result1 = mTts.setLanguage(Locale.FRANCE);
			}
			if (MyRingtone_Language_utils.languageCode == 4) {
				result1 = mTts.setLanguage(Locale.GERMANY);
			}
			if (MyRingtone_Language_utils.languageCode == 5) {
				result1 = mTts.setLanguage(Locale.ITALY);
			}
			if (MyRingtone_Language_utils.languageCode == 6) {
				result1 = mTts.setLanguage(Locale.JAPANESE);
			}
			if (MyRingtone_Language_utils.languageCode == 7) {
				result1 = mTts.setLanguage(Locale.KOREAN);
			}
			if (MyRingtone_Language_utils.languageCode == 8) {
				result1 = mTts.setLanguage(Locale.CANADA_FRENCH);
			}

			// A missing or unsupported language is only logged; speaking and saving still go ahead
			// with whatever the engine has.
			if (result1 == TextToSpeech.LANG_MISSING_DATA || result1 == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("404", "Language is not available.");

			}

		} else {
			Log.e("404", "Could not initialize TextToSpeech.");
			Intent intent = new Intent();
			intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(intent);
		}

	}

	@Override
	public void onDestroy() {
		// Shuts down whichever engine the static field holds at the moment, which after a save is
		// the one MySpeech made.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Turns seek bar moves into music-stream volume and keeps the percent label in step.
	 */
	class seekbarchange implements OnSeekBarChangeListener {

		private final AudioManager audioManager;

		seekbarchange(AudioManager audioManager) {
			this.audioManager = audioManager;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// This maps the 0–100 progress back to the stream's steps: 60% of 15 gives
			// 60*15/100 = 9. The cast truncates, so 50% gives 7.5 and sets volume 7.
			float a = progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Debug logs of the raw product and the scaled value.
			Log.d("Volume", a + "'1");
			float b = a / 100;
			Log.d("Volume", b + "'2");
			parcantage.setText(progress + "%");
			// While this screen is in front, the hardware volume keys also act on the music
			// stream.
			MyRingtone_CreateRingtone.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Flags 0 set the volume without showing the system volume panel or playing a sound.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) b, 0);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/**
	 * Replaces the shared engine and, once the new one is ready, writes finalring to tempDestFile.
	 */
	class MySpeech implements OnInitListener {

		public MySpeech(String tts) {
			this.tts = tts;
			// The engine in use is shut down before the shared static field takes the new one,
			// which onDestroy then shuts down.
			mTts.shutdown();
			mTts = new TextToSpeech(MyRingtone_CreateRingtone.this, this);
		}

		public void onInit(int status) {
			Log.v("log", "initi");
			// The new engine gets the chosen language as the activity's onInit sets it, codes 1 to 8.
			if (status == TextToSpeech.SUCCESS) {
				MyRingtone_CreateRingtone.this.onInit(status);
			}
			// Open the player once the engine reports the file written; the report comes on
			// another thread.
			mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					// The finish and the start of the next screen must run on the main thread, so
					// they are posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							startActivity(new Intent(MyRingtone_CreateRingtone.this, MyRingtone_Player.class));
							finish();
						}
					});
				}

				@Override
				public void onError(String utteranceId) {
				}
			});
			// Reads the activity's finalring, myHashRender and tempDestFile, which save() set just
			// before creating this object.
			int code = mTts.synthesizeToFile(finalring, myHashRender, tempDestFile);

			// SUCCESS here means the request was queued, not that the file is complete; the
			// listener above opens the player when it is.
			if (code == TextToSpeech.SUCCESS) {
				Toast.makeText(MyRingtone_CreateRingtone.this, "Pleas Wait Your Ringtone is Saveing...... ", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Holds the text given to the constructor; the write reads finalring instead, which save()
		 * passed in as this same string.
		 */
		String tts;

	}

	/*********************************************************************
	* ToDO FacebookFullscreen Ads
	******************************************************************/

	private void FacebookFullScreen()
	{
		// Saving happens in both the dismissed and the error callbacks, so the ringtone is written
		// whether the ad shows and is closed or fails to load.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e("Hello1", "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

				// Interstitial dismissed callback
				Log.e("Hello2", "Interstitial ad dismissed.");
				
				// The phrase is rebuilt here because the name or labels may have changed since the
				// last preview; the join is the same as in speak().
				if (mEditText.getText().toString().trim().isEmpty()) {
					Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
				} else {

					finalring = (prefix.getText().toString() + " " + mEditText.getText().toString() + " " + postfix.getText().toString()).trim();
					result.setText(finalring);
				
					save();
					
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());

				// Same check and save as after dismissal, so a failed ad load does not block
				// saving.
				if (mEditText.getText().toString().trim().isEmpty()) {
					Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
				} else {

					finalring = (prefix.getText().toString() + " " + mEditText.getText().toString() + " " + postfix.getText().toString()).trim();
					result.setText(finalring);
				
					save();
					
				}

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d("Hello4", "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d("Hello5", "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d("Hello6", "Interstitial ad impression logged!");
			}
		});

		// Only starts the request; the result comes later through the listener set above.
		interstitialAd.loadAd();

	}
	
	
}
