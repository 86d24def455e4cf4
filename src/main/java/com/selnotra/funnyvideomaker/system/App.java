/*
 * Loads the start ads once, when the process starts, and records the outcome in startAdLoaded. The
 * outcome reaches the one registered listener through notifyStartAdListener. That is called both
 * when the result arrives and when a listener registers, so the listener is told whichever happens
 * second.
 */
package com.selnotra.funnyvideomaker.system;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the start ads once at launch. A screen registers with setStartAdListener and is told when
 * they are in, at once if they already are.
 */
public class App extends Application {

    /**
     * A successful load swaps in a whole new list rather than appending, so readers see either the
     * old list or the complete new one.
     */
    public static ArrayList<AdDataStart> arrAdDataStart = new ArrayList<>();
    AsyncHttpClient client_startads = new AsyncHttpClient();
    /**
     * Only one listener is kept, and registering another replaces it.
     */
    private StartAdListener startAdListener;
    /**
     * Null while the start ads load, then true once they are in or false if the load failed.
     */
    private Boolean startAdLoaded;

    public interface StartAdListener {
        void onStartAdLoaded();

        void onStartAdError();
    }

    public static class AdDataStart {
        public String app_name = "", app_icon = "", app_link = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getStartAds();
    }

    public void setStartAdListener(StartAdListener startAdListener) {
        this.startAdListener = startAdListener;
        // A listener that registers after the result is known is told straight away. Registering
        // again repeats the call.
        notifyStartAdListener();
    }

    private void setStartAdLoaded(boolean loaded) {
        startAdLoaded = loaded;
        notifyStartAdListener();
    }

    private void notifyStartAdListener() {
        // The listener is told only when both a listener and a result are present.
        if (startAdListener == null || startAdLoaded == null) {
            return;
        }
        if (startAdLoaded) {
            startAdListener.onStartAdLoaded();
        } else {
            startAdListener.onStartAdError();
        }
    }

    private void getStartAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", getPackageName());
        // The app's package name is posted so the service can choose the ads.
        client_startads.post("http://adconfig.example/random_adservice/get_startads.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A reply with "success" other than 1 counts as a failed load, and the old ad
                    // list is kept.
                    if (response.getInt("success") != 1) {
                        setStartAdLoaded(false);
                        return;
                    }
                    ArrayList<AdDataStart> adDataStarts = new ArrayList<>();
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object_AdData = data.getJSONObject(i);
                        AdDataStart adDataStart = new AdDataStart();
                        adDataStart.app_name = object_AdData.getString("app_name");
                        adDataStart.app_icon = object_AdData.getString("app_icon");
                        adDataStart.app_link = object_AdData.getString("app_link");
                        adDataStarts.add(adDataStart);
                    }
                    // The new list is published only after every entry has parsed. A JSONException
                    // partway through leaves the previous list and reports a failure.
                    arrAdDataStart = adDataStarts;
                    setStartAdLoaded(true);
                } catch (JSONException e) {
                    setStartAdLoaded(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // There are two failure overloads, one for an error body that parses as JSON and
                // one for any other body. Both report the same failure.
                setStartAdLoaded(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                setStartAdLoaded(false);
            }
        });
    }
}
