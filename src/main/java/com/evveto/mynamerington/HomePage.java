/*
 * Shows a full-screen home screen with four buttons that each open another screen behind a
 * full-screen ad, plus a native ad rendered into Fram. Two buttons set FBPos and load a
 * com.facebook.ads interstitial, then navigate from its dismiss or error callback. The other two
 * set MAINPOSITION and use the Google Mobile Ads interstitial built on each resume: it is shown if
 * loaded, and its close callback, or its absence, leads to ContinueIntent. onPause drops that ad
 * and sets interstitialCanceled, and onResume clears the flag and rebuilds the ad, so those two
 * buttons act only while the screen is in front.
 */
package com.evveto.mynamerington;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evveto.mynamerington.mynameringtonemaker.HomeActivity;

public class HomePage extends Activity implements NativeAdListener
{
    Button btnDJRington, btnMyCreation, btnDJMixer, btnMPCutter;
    boolean interstitialCanceled;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd interstitialAd;
    NativeAd nativeAd;
    FrameLayout Fram;
    /**
     * Target chosen by the Google-ad buttons: 1 for the Mp3cutter screen, 2 for FirstActivity;
     * ContinueIntent ignores any other value, including the initial 0.
     */
    int MAINPOSITION;
    /**
     * Target chosen by the com.facebook.ads buttons: 1 for HomeActivity, 2 for MainActivity; read
     * only in the interstitial's dismiss and error callbacks.
     */
    int FBPos;
    private ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_page);

        // One interstitial instance is reused; each FacebookFullScreen call sets a new listener on
        // it and loads again.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FacebookFullScreen));

        // Native ad setup is wrapped so a failure here only logs, and the buttons below are still
        // wired up.
        try
        {
            Fram = (FrameLayout) findViewById(R.id.Fram);
            nativeAd = new NativeAd(HomePage.this, getString(R.string.FacebookNative));
            nativeAd.setAdListener(HomePage.this);
            nativeAd.loadAd();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        btnDJMixer = (Button) findViewById(R.id.btnDJMixer);
        btnMPCutter = (Button) findViewById(R.id.btnMPCutter);
        btnDJRington = (Button) findViewById(R.id.btnDJRington);
        btnMyCreation = (Button) findViewById(R.id.btnMyCreation);

        btnDJRington.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                            // FBPos has to be set before loading, since the callbacks read it only
                            // once the ad is dismissed or fails.
                            FBPos=1;

                                    try {
                                        FacebookFullScreen();
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            }
                        }
                );

        btnDJMixer.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                FBPos=2;

                                    try {
                                        FacebookFullScreen();
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }


                            }
                        }
                );

        btnMPCutter.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                MAINPOSITION = 1;
                                // With an ad loaded, navigation waits for onAdClosed; with none,
                                // as when offline or ads are disabled, ContinueIntent runs right
                                // away.
                                if (!interstitialCanceled) {
                                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        ContinueIntent();
                                    }
                                }
                            }
                        }
                );

        btnMyCreation.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                MAINPOSITION = 2;
                                if (!interstitialCanceled) {
                                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        ContinueIntent();
                                    }
                                }
                            }
                        }
                );
    }

    private void ContinueIntent()
    {
        if(MAINPOSITION==1)
        {
            startActivity(new Intent(HomePage.this, com.evveto.mynamerington.Mp3cutter.MainActivity.class));
        }
        else if(MAINPOSITION==2)
        {
            startActivity(new Intent(HomePage.this, FirstActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set in onPause so the buttons work again, then builds a fresh ad only
        // when ADS_VISIBILITY reads YES.
        interstitialCanceled = false;
        if(getResources().getString(R.string.ADS_VISIBILITY).equals("YES")){
            CallNewInsertial();
        }
    }

    private void CallNewInsertial()
    {
        cd = new ConnectionDetector(HomePage.this);
        // Offline, no ad is built and mInterstitialAd stays null, so the Google-ad buttons
        // navigate directly.
        if (!cd.isConnectingToInternet()) {
            return;
        }
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(HomePage.this);
        // Closing the ad calls ContinueIntent, which opens the screen chosen by MAINPOSITION.
        mInterstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
        // Create ad request.
        requestNewInterstitial();
        // Create ad listener.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                ContinueIntent();
            }
        });
    }
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause()
    {
        // Drops the Google ad and blocks the Google-ad buttons until onResume, which requests a
        // new ad on each return to the screen.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // Back opens StartingActivity as a new activity instead of finishing this one.
        Intent intent = new Intent(this, StartingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Only the native placement is rendered into Fram.
        if (ad.getPlacementId().equals(getString(R.string.FacebookNative)))
        {
            // Renders the loaded native ad as a 300-high view and appends it to Fram.
            View NativeAdb = NativeAdView.render(HomePage.this, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            Fram.addView(NativeAdb);
        }

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }
    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    public void onLoggingImpression(Ad ad) {

    }
    /**
     * For the FBPos buttons, navigation happens only in onInterstitialDismissed or onError; the ad
     * is shown from onAdLoaded as soon as loading finishes.
     */
    private void FacebookFullScreen() {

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
                // Same FBPos mapping as onError: 1 opens HomeActivity, 2 opens MainActivity from
                // this package.
                if(FBPos==1)
                {
                    Intent in = new Intent(HomePage.this, HomeActivity.class);
                    startActivity(in);
                }
                else if(FBPos==2)
                {
                    Intent in = new Intent(HomePage.this, MainActivity.class);
                    startActivity(in);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());

                // A failed load still navigates, so the button works without an ad.
                if(FBPos==1)
                {
                    Intent in = new Intent(HomePage.this, HomeActivity.class);
                    startActivity(in);
                }
                else if(FBPos==2)
                {
                    Intent in = new Intent(HomePage.this, MainActivity.class);
                    startActivity(in);
                }

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // Interstitial ad is loaded and ready to be displayed!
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

        interstitialAd.loadAd();
    }

}
