/*
 * Home screen with two buttons: one opens the funny_video MainActivity and one opens
 * VideoEditor_FirstActivity, and each can be shown behind an AdMob interstitial. onCreate posts a
 * one-time install counter and registers a listener on App. When that listener reports start ads,
 * it shows either an AdMob banner or a Facebook native ad, chosen by check_ad in entry 0 of
 * Splace_Activity.fingertechsol_data. onCreate also prepares the interstitial and asks for storage
 * permissions. The admob field carries the tapped button into the interstitial's close callback,
 * so the chosen screen opens only after the ad is dismissed.
 */
package com.selnotra.funnyvideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selnotra.funnyvideomaker.system.App;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Bound in onCreate after setContentView, and null before that.
     */
    Button funny_video,video_editor;
    /**
     * funny_video sets this to 1 and video_editor sets it to 2 before the interstitial shows;
     * onAdClosed reads it to pick the screen, and any other value, such as 0 before the first tap,
     * opens nothing.
     */
    int admob;
    /**
     * Used only by updatecounter for the install-count post.
     */
    AsyncHttpClient client_downloadcount = new AsyncHttpClient();
    private Context mContext;
    /**
     * Key of the boolean flag that checkNewInstall stores in the preferences file named after the
     * package.
     */
    private static String INSTALL_PREF = "install_pref_max";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Public static copy of App.arrAdDataStart, assigned when the start-ad listener fires; empty
     * until then.
     */
    public static ArrayList<App.AdDataStart> arrAdDataMain = new ArrayList<>();
    private Activity activity;
    private InterstitialAd mInterstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Loads a fresh interstitial into mInterstitialAd; it is called once from onCreate and again
     * after each close, so the next button tap can find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    //---------------------FB Native Ad----------------
    private void loadNativeAd() {
        // The placement id is entry 0's fb_nativad, and ArrayList.get throws if fingertechsol_data
        // is empty; each call replaces the field that onAdLoaded compares against.
        nativeAd = new NativeAd(this, Splace_Activity.fingertechsol_data.get(0).fb_nativad);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Race condition, load() called again before last ad was displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container

                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading is asynchronous: views are built only in onAdLoaded, and an error leaves the
        // container empty.
        nativeAd.loadAd();
    }

    /**
     * Builds the native ad UI inside native_ad_container; the ad parts are looked up with the
     * activity's findViewById, so they resolve only after the fb_ad_unit layout has been added to
     * the container.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Releases views registered by an earlier call before new ones are registered at the end.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        // Inflated with attachToRoot false and added here, so adView holds the inflated
        // LinearLayout itself rather than its parent.
        nativeAdContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
        // Index 0 places the AdChoices icon ahead of the ad unit in the same container.
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action, the button is hidden but keeps its space, and its text is still
        // set on the next line.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; media and icon are passed
        // separately to the registration.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    //---------------------AdMob Banner Ad----------------
    public void loadbanner() {

        // The banner loads only when both flags in Selnotra_Editor_Const are true; otherwise
        // l_adview stays empty. Any exception here is swallowed.
        if (Selnotra_Editor_Const.isActive_adMob) {
            try {
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                    // Built with the application context at BANNER size; the request starts before
                    // the view is attached to l_adview.
                    AdView banner = new AdView(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    banner.setAdUnitId(Selnotra_Editor_Const.ADMOB_BANNER_AD);
                    banner.setAdSize(AdSize.BANNER);
                    banner.loadAd(adRequest);
                    LinearLayout adLayout = findViewById(R.id.l_adview);
                    adLayout.addView(banner);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every findViewById below depends on it.
        setContentView(R.layout.activity_main1);
        activity = this;
        // mContext must be set here, before checkNewInstall and updatecounter use it.
        mContext = this;

        try{
            // True only on the first launch after install, so the counter is posted once; the flag
            // is saved before the post, so a failed post is not repeated later.
            if (checkNewInstall()) {
                //means new install
                updatecounter();
            }
        }catch (Exception e){}

        try {
            ((App) getApplication()).setStartAdListener(new App.StartAdListener() {
                @Override
                public void onStartAdLoaded() {
                    arrAdDataMain = App.arrAdDataStart;
                    // Initializes AdMob with the constant app id, then picks one ad type: check_ad
                    // "admob" loads the banner and "fb" loads the native ad; any other value, such
                    // as the empty string in Splace_Activity's default entry, shows neither.
                    MobileAds.initialize(MainActivity.this, Selnotra_Editor_Const.ADMOB_APP_ID);
                    if (Splace_Activity.fingertechsol_data.get(0).check_ad.equals("admob")) {
                        loadbanner();
                    } else if (Splace_Activity.fingertechsol_data.get(0).check_ad.equals("fb")) {
                        loadNativeAd();
                    }
                }

                @Override
                public void onStartAdError() {
                }
            });
        } catch (Exception e) {
        }

        // Created even when ads are off, so the click handlers call isLoaded on a non-null object;
        // it gets an ad unit and a load only when both flags are true.
        mInterstitialAd = new InterstitialAd(this);
        if (Selnotra_Editor_Const.isActive_adMob) {
            try {
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(Selnotra_Editor_Const.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {

                            // Example: tapping video_editor sets admob to 2 and the ad shows; on
                            // close, VideoEditor_FirstActivity opens and another interstitial is
                            // requested.
                            if (admob == 1) {
                                Intent i = new Intent(getApplicationContext(), com.selnotra.funnyvideomaker.funny_video.MainActivity.class);
                                startActivity(i);
                                requestNewInterstitial();
                            }
                            if (admob == 2) {
                                Intent i = new Intent(getApplicationContext(), VideoEditor_FirstActivity.class);
                                startActivity(i);
                                requestNewInterstitial();
                            }
                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }

        try {
            // Permissions are checked only above LOLLIPOP (API 21); on older SDKs the request is
            // skipped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (!checkPermission()) {
                    requestPermission();
                }
            }
        }catch (Exception e){}

        funny_video = findViewById(R.id.funny_video);
        video_editor = findViewById(R.id.video_editor);

        funny_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is recorded before show(), because the screen opens from onAdClosed
                // and not here.
                admob=1;
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS){
                    // If no ad has loaded yet, the screen opens at once without an ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(getApplicationContext(), com.selnotra.funnyvideomaker.funny_video.MainActivity.class);
                        startActivity(i);
                    }
                }else{
                    Intent i = new Intent(getApplicationContext(), com.selnotra.funnyvideomaker.funny_video.MainActivity.class);
                    startActivity(i);
                }


            }
        });

        video_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as funny_video, with 2 routing onAdClosed to
                // VideoEditor_FirstActivity.
                admob=2;
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(getApplicationContext(), VideoEditor_FirstActivity.class);
                        startActivity(i);
                    }
                }else{
                    Intent i = new Intent(getApplicationContext(), VideoEditor_FirstActivity.class);
                    startActivity(i);
                }

            }
        });

    }

    //counter webservice
    public void updatecounter() {
        // Sends the package name as packagename; the response is expected to hold an integer
        // success.
        RequestParams params = new RequestParams();

        params.put("packagename", mContext.getPackageName());

        client_downloadcount.post("http://counter.example/prank_adservice/updatedownloadcount.php", params, new JsonHttpResponseHandler() {
            int success = 0;

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());

                try {
                    // A missing or non-integer success throws JSONException, which is only
                    // printed; otherwise the Toast shows the value.
                    success = response.getInt("success");
                    Toast.makeText(getApplicationContext(), "updatecounter = " + success, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            // Network and HTTP failures do nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Returns true once per installation: the first call finds no flag (default false), stores
     * true and returns true, and later calls read true and return false.
     */
    boolean checkNewInstall() {
        SharedPreferences prefs_new_install = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean new_install = prefs_new_install.getBoolean(INSTALL_PREF, false);
        if (!new_install) {
            // apply() writes asynchronously, but the in-memory preferences already hold true for
            // the next read.
            prefs_new_install.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return !new_install;
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
        int result1 = ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE");
        // Either permission being granted returns true, so a request follows only when both are
        // denied.
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both storage permissions together under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome is not acted on; the screen stays as onCreate built it whether or not access
        // is granted.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }
}
