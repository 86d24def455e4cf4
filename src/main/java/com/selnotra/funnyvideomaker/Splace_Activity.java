/*
 * Splash screen that loads the ad configuration and decides which screen follows. It goes full
 * screen, and above LOLLIPOP it needs write-storage and camera permissions before start() runs,
 * either right away or from the permission callback. When online, start() posts the package name
 * to the config service and turns each returned item into a Maxplayer_Model in the static
 * fingertechsol_data list that MainActivity reads. It then shows an AdMob interstitial whose close
 * or load failure opens TapToStartActivity or MainActivity, depending on check_localad. When
 * offline, or when the response fails or is unusable, it goes straight to TapToStartActivity, and
 * each route that leaves the splash calls finish().
 */
package com.selnotra.funnyvideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splace_Activity extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created in Admob_callSplashAd from entry 0's ids.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Used only for the config post in getdata_MAXPlayer.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();

    //Ad settings received from the server
    public static ArrayList<Maxplayer_Model> fingertechsol_data = new ArrayList<>();
    /**
     * Overwritten for each parsed item, so after the loop check_ad and check_localad hold the last
     * item's values; Admob_callSplashAd routes on that check_localad while the SDK uses entry 0's
     * ids.
     */
    String check_ad;
    /**
     * Null until an item is parsed, a case the catch in Admob_callSplashAd handles with
     * Boolean.FALSE.equals.
     */
    Boolean check_localad;

    private Context mContext;
    private Activity activity;
    /**
     * Server flag read from the response; only 1 makes the data array be used.
     */
    int success = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        mContext = this;
        activity = this;
        // On newer SDKs start() runs at once only if both permissions are held; otherwise it waits
        // for onRequestPermissionsResult, which then calls it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (checkPermission()) {
                start();
            } else {
                requestPermission();
            }
        } else {
            start();
        }
    }

    private void start() {
        // When offline, the config request is skipped and nothing is added to fingertechsol_data
        // before TapToStartActivity opens.
        if (isConnected()) {
            try {

                getdata_MAXPlayer();

            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
            // NO_ANIMATION switches screens without a transition, and finish() removes the splash
            // from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();

        }

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;

        } catch (Exception e) {
            // Any exception is logged and the method returns false.
            Log.e("Connectivity Exception", e.getMessage());
        }

        return connected;

    }

    /**
     * On "success" equal to 1, each "data" item becomes a Maxplayer_Model entry and the splash ad
     * is requested. Any other value, or a malformed item, is handled as a failure.
     */
    private void getdata_MAXPlayer() {

        // The config service is queried by the app's package name.
        RequestParams params = new RequestParams();
        params.put("packagename", mContext.getPackageName());
        client_snaptube.post("http://adconfig.example/random_adservice/get_fingertechsol.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response : ", response.toString());
                try {
                    // A missing success key throws JSONException, which reaches the catch and runs
                    // the failure fallback.
                    success = response.getInt("success");

                    if (success == 1) {

                        // A missing key in any item throws JSONException, and the later items and
                        // the ad call are skipped; entries added before it remain in the list, and
                        // the failure handler adds its default entry after them.
                        JSONArray array_data = response.getJSONArray("data");
                        // Example: a data array of two items adds two entries; entry 0 supplies
                        // the ad ids, and the second item's check_localad decides the next screen.
                        for (int i = 0; i < array_data.length(); i++) {

                            JSONObject object_data = array_data.getJSONObject(i);
                            Log.i("ARRAY : ", "" + object_data);

                            check_localad = object_data.getBoolean("check_localad");
                            check_ad = object_data.getString("check_ad");
                            String fb_adtime = object_data.getString("fb_adtime");
                            String admob_interid = object_data.getString("admob_interid");
                            String admob_appid = object_data.getString("admob_appid");
                            String fb_interad = object_data.getString("fb_interad");
                            String fb_bannerad = object_data.getString("fb_bannerad");
                            String fb_nativad = object_data.getString("fb_nativad");

                            //Add New Values
                            Maxplayer_Model obj_config_data = new Maxplayer_Model();
                            // The list is static and only appended to, so entries from an earlier
                            // splash in the same process stay ahead of these, and get(0) keeps
                            // returning the oldest.
                            obj_config_data.setCheck_localad(check_localad);
                            obj_config_data.setCheck_ad(check_ad);
                            obj_config_data.setFb_adtime(fb_adtime);
                            obj_config_data.setAdmob_interid(admob_interid);
                            obj_config_data.setAdmob_appid(admob_appid);
                            obj_config_data.setFb_interad(fb_interad);
                            obj_config_data.setFb_bannerad(fb_bannerad);
                            obj_config_data.setFb_nativad(fb_nativad);

                            //Add Data in to the shared list
                            fingertechsol_data.add(obj_config_data);

                        }

                        // Runs once after the loop, even when data is empty.
                        Admob_callSplashAd();
                    } else {
                        // Calling the string overload directly reuses the fallback: add a default
                        // entry, then open TapToStartActivity.
                        onFailure(statusCode, headers, response.toString(), null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, response.toString(), e);
                }

            }

            // Network or HTTP failure, or an unusable config: adds a default entry so index 0
            // exists for MainActivity, then opens TapToStartActivity.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                //Add New Values
                Maxplayer_Model obj_config_data = new Maxplayer_Model();
                // Default entry: check_localad is true and all strings are empty, so
                // MainActivity's check_ad matches neither "admob" nor "fb" and no start ad is
                // shown.
                obj_config_data.setCheck_localad(true);
                obj_config_data.setCheck_ad("");
                obj_config_data.setFb_adtime("");
                obj_config_data.setAdmob_interid("");
                obj_config_data.setAdmob_appid("");
                obj_config_data.setFb_nativad("");
                obj_config_data.setFb_interad("");
                obj_config_data.setFb_bannerad("");
                //Add Data in to the shared list
                fingertechsol_data.add(obj_config_data);

                Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }


            // loopj reports an unreachable service here, with no response body.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards to the string overload so that both kinds of failure share the
                // default-entry fallback.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();


            }
        });
    }

    /**
     * Initializes AdMob with the server's app id and loads the interstitial. Whether the ad loads
     * or fails, one next screen opens, chosen by check_localad. If the setup throws (no entry, or
     * ids the SDK refuses), TapToStartActivity opens, or MainActivity when check_localad is false.
     */
    private void Admob_callSplashAd() {

        try {

            // Uses entry 0's app id here and its interstitial id next.
            MobileAds.initialize(this, fingertechsol_data.get(0).admob_appid);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(fingertechsol_data.get(0).admob_interid);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The screen is not left here; onAdClosed leaves it once the user dismisses
                    // the ad.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // check_localad true opens TapToStartActivity and false opens MainActivity;
                    // onAdClosed applies the same rule.
                    if (check_localad) {
                        Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Splace_Activity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                    if (check_localad) {
                        Intent intent = new Intent(Splace_Activity.this, TapToStartActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Splace_Activity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                }
            });
        } catch (Exception e) {
            // Boolean.FALSE.equals treats null as not false. Example: an empty data array on a
            // fresh list makes get(0) throw, check_localad is still null, and TapToStartActivity
            // opens.
            Intent intent = new Intent(Splace_Activity.this, Boolean.FALSE.equals(check_localad) ? MainActivity.class : TapToStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }

    }

    /**
     * True only if both permissions are granted; otherwise they are asked for before start().
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
        // The camera permission is checked here, while MainActivity checks read storage instead.
        int result1 = ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA");
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for the same two permissions that checkPermission tests, under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // go on whether or not the permissions were granted
                start();
                break;
        }
    }


    @Override
    protected void onResume() {
        // Only calls through to the superclass; nothing is refreshed on resume.
        super.onResume();
    }
}
