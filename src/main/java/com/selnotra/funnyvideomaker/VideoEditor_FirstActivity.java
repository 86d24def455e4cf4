/*
 * Home screen of the video editor. On creation it prepares video folders and effects on a
 * background thread, asks for storage and camera permissions, and sets up banners and
 * interstitials from the first entry of Splace_Activity.fingertechsol_data. It then posts the
 * package name to a server and shows the returned videos in a horizontal list. The two buttons and
 * the list items share the `admob` code: if an AdMob interstitial is loaded it is shown and
 * onAdClosed opens the chosen screen, otherwise that screen opens at once. Back shows the Facebook
 * interstitial if loaded; its dismissal, like the fallback, clears the static video list and
 * returns to MainActivity.
 */
package com.selnotra.funnyvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.selnotra.funnyvideomaker.gallery.GalleryActivity;
import com.selnotra.funnyvideomaker.system.Config;
import com.selnotra.funnyvideomaker.util.FileUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class VideoEditor_FirstActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTO_PATH_LIST = "photo_id_list";
    /**
     * Request code passed with the three-permission request in requestPermission().
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static final String HOST_URL="https://videoapi.example/maker_videoplay/";
    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 100;
    String URL_PATH;
    private Activity activity;
    private LinearLayout theme;
    private Context mContext;
    private int pos;
    private ImageView lovevidmaker_SelectImage, lovevidmaker_BtMyVideo;
    private ImageView imgFreeApp = null;
    ArrayList arrayList;

    private ProgressDialog progressDialog;
    /**
     * Static, so the fetched videos outlive this activity instance; the adapter keeps this same
     * list object, so clear() and add() here change what the list shows.
     */
    public static ArrayList<AdData2> arr2Ad=new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout nativeAdContainer;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private NativeAd nativeAd;

    private com.google.android.gms.ads.AdView mAdView, mAdView1;
    private TextView txtFreeApp = null;
private Toolbar toolbar;
    /**
     * Builds a fresh request and loads the AdMob interstitial again; onAdClosed calls it after
     * each close so a later tap can show a new ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    int success = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int ad_sr;
    /**
     * Adds an AdMob banner to l_adview using the configured unit id, only when ADMOB_FETCH_IDS is
     * set. Any exception, such as a missing container, is swallowed and leaves the screen without
     * a banner.
     */
    public void loadbanner() {
        try {
            if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                googleAdView.setAdUnitId(Selnotra_Editor_Const.ADMOB_BANNER_AD);
                googleAdView.setAdSize(AdSize.BANNER);
                googleAdView.loadAd(adRequest);
                LinearLayout  l_adview = findViewById(R.id.l_adview);
                l_adview.addView(googleAdView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds a Facebook banner into adViewContainer with the fb_bannerad id from the first config
     * entry. If that list is empty, get(0) throws, the exception is swallowed and no banner is
     * added.
     */
    public void loadfbbanner() {

        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(this, Splace_Activity.fingertechsol_data.get(0).fb_bannerad, com.facebook.ads.AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {

        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoeditor_first_activity);
        Config.init(this);


        // File setup runs off the main thread so creating folders and copying effects does not
        // block the screen from drawing; nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.createVideoFolders();
                FileUtil.copyVideoEffect();
            }
        }).start();

        if (Selnotra_Editor_Const.isActive_adMob) {
            try {
                // With no config entry (offline), get(0) throws and no Facebook interstitial is made.
                interstitialAd = new InterstitialAd(this, Splace_Activity.fingertechsol_data.get(0).fb_interad);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // arr2Ad is static, so it is emptied before leaving.
                        arr2Ad.clear();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // Reloads so the next back press can show an interstitial again.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

            } catch (Exception e) {

            }
        }
        mContext = this;
        activity = this;
        ColorUtils.darkenStatusBar(this, R.color.colorPrimaryDark);
        // LOLLIPOP is API 21, so the permission check runs only on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        // The package name must be in params before get2Ads() posts them at the end of onCreate.
        params.put("packagename", mContext.getPackageName());

        // Created even when ads are off, so the isLoaded() checks in the click handlers never hit
        // null; if it is never loaded, isLoaded() is false and the target screen opens directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Selnotra_Editor_Const.isActive_adMob) {
            try {
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                    // check_ad picks the banner network; any value other than "admob" or "fb"
                    // leaves the screen with no banner, while the interstitial setup below still
                    // runs.
                    if (Splace_Activity.fingertechsol_data.get(0).check_ad.equals("admob")) {
                        loadbanner();
                    } else if (Splace_Activity.fingertechsol_data.get(0).check_ad.equals("fb")) {
                        loadfbbanner();
                    }
                    mInterstitialAd.setAdUnitId(Selnotra_Editor_Const.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // admob is set by the click handler just before show(), so this picks
                            // the screen the user tapped: 1 opens my videos, 2 plays the video at
                            // pos, 3 opens the gallery.
                            if (admob == 1) {
                                Intent mIntent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_MyVideoActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                                requestNewInterstitial();
                            }
                            if (admob == 2) {
                                Intent intent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_VideoPlayActivity.class);
                                // pos was stored by the list click before the ad showed, so this
                                // plays the entry that was tapped.
                                intent.putExtra("videouri", arr2Ad.get(pos).getVideo_Path());
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                            if (admob == 3) {
                                Intent mIntent = new Intent(VideoEditor_FirstActivity.this, GalleryActivity.class);
                                startActivity(mIntent);
                                requestNewInterstitial();
                            }

                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    // First load; until it finishes, isLoaded() is false and taps open their
                    // screens without an ad.
                    requestNewInterstitial();
                }

            } catch (Exception e) {

            }
        }
        // iniUI() must run before the user can tap, and get2Ads() fills the list asynchronously
        // afterwards.
        iniUI();
        get2Ads();
    }

    /**
     * Binds the static arr2Ad to a horizontal RecyclerView and wires item clicks. A click stores
     * the position and code 2, then shows the loaded interstitial or opens
     * VideoEditor_VideoPlayActivity with that entry's video path as "videouri".
     */
    private void showAd() {

        ad_recycle_view = findViewById(R.id.ad_recycle_view1);
        ad_recycle_view.setHasFixedSize(true);
        // Freezes layout and scrolling of the list while set.
        ad_recycle_view.setLayoutFrozen(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoEditor_FirstActivity.this, LinearLayoutManager.HORIZONTAL, false);
        ad_recycle_view.setLayoutManager(layoutManager);

        AdViewAdapter adapter = new AdViewAdapter(mContext, arr2Ad);
        ad_recycle_view.setAdapter(adapter);
        ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Kept in a field because onAdClosed reads it later, after the
                        // interstitial is dismissed.
                        pos = position;
                        admob = 2;
                        if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_VideoPlayActivity.class);
                                intent.putExtra("videouri", arr2Ad.get(position).getVideo_Path());
                                startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_VideoPlayActivity.class);
                            intent.putExtra("videouri", arr2Ad.get(position).getVideo_Path());
                            startActivity(intent);
                        }

                    }
                }
        );
    }

    /**
     * Adapter over the list passed in; it keeps that reference rather than a copy, so it sees
     * later changes to the static arr2Ad.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Arrow_AdViewHolderView> {

        int layoutResourceId;

        ArrayList<AdData2> arr2Ad = new ArrayList<>();
        Context context;

        public AdViewAdapter(Context context, ArrayList<AdData2> AdData) {
            arr2Ad = AdData;
            this.context = context;
        }

        @Override
        public Arrow_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.arrow_adview_listitem, parent, false);
            return new Arrow_AdViewHolderView(itemView);
        }

        @Override
        public void onBindViewHolder(Arrow_AdViewHolderView holder, int position) {
            // Each row shows the entry's thumbnail, loaded by Picasso, and its video name.
            AdData2 adData = arr2Ad.get(position);
            Log.e("hello adData==>", adData.thumbnail_path);
            try {

                // A failure here is only logged; the name below is still set, so the row appears
                // without a thumbnail.
                Picasso.with(context).load(adData.getThumbnail_Path())
                        .into(holder.Thumbnail);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.Video_Name.setText(adData.getVideo_Name());
        }

        @Override
        public int getItemCount() {
            return arr2Ad.size();
        }
    }

    /**
     * Holds one fetched video entry: thumbnail path, display name and video path, each defaulting
     * to an empty string until set.
     */
    public static class AdData2 {

        public String thumbnail_path = "";
        String video_name = "";
        String video_path = "";
        public static ArrayList<AdData2> arrAdDataStart = new ArrayList<>();

        public static ArrayList<AdData2> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData2> arrAdDataStart) {
            AdData2.arrAdDataStart = arrAdDataStart;
        }

        public String getThumbnail_Path() {
            return this.thumbnail_path;
        }

        public void setThumbnail_Path(String thumbnail_path) {
            this.thumbnail_path = thumbnail_path;
        }

        public String getVideo_Name() {
            return this.video_name;
        }

        public void setVideo_Name(String video_name) {
            this.video_name = video_name;
        }

        public String getVideo_Path() {
            return this.video_path;
        }

        public void setVideo_Path(String video_path) {
            this.video_path = video_path;
        }
    }


    RecyclerView ad_recycle_view;
    /**
     * Client and params are fields so params can be filled in onCreate before get2Ads() sends
     * them.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();

    /**
     * Posts params to the videomakerpath.php endpoint under HOST_URL. A JSON object response fills
     * arr2Ad and shows the list; on failure the response body is only logged.
     */
    private void get2Ads() {
        // make Http call here
        client.post(HOST_URL + "videomakerpath.php", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Allvideos==>", response.toString());
                try {
                    // The whole response is required to have "success" equal to 1. The static list
                    // is emptied first, as a recreated screen fetches again. Each "data" entry
                    // needs thubarahalli_path, video_name and video_path. A missing key throws a
                    // JSONException that stops the loop, and entries added before it stay in arr2Ad.
                    success = response.getInt("success");

                    if (success == 1) {
                        arr2Ad.clear();
                        JSONArray videoArr = response.getJSONArray("data");
                        for (int i = 0; i < videoArr.length(); i++) {
                            JSONObject videoObj = videoArr.getJSONObject(i);

                            String thumbnail_path = videoObj.getString("thubarahalli_path");
                            String video_name = videoObj.getString("video_name");
                            String video_path = videoObj.getString("video_path");

                            AdData2 adData2 = new AdData2();
                            adData2.setThumbnail_Path(thumbnail_path);
                            adData2.setVideo_Name(video_name);
                            adData2.setVideo_Path(video_path);
                            // Each parsed entry is appended to the static list in server order.
                            arr2Ad.add(adData2);
                            AdData2.setArrAdDataStart(AdData2.getArrAdDataStart());

                            // Runs after every added entry, so a new adapter is attached each
                            // time; an empty data array never reaches here and the list gets no
                            // adapter.
                            showAd();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Logs the raw response body with no retry, so the list stays empty after a failed
            // request.
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.e("hello friendsss==>", res);
            }
        });

    }

    /**
     * Finds the create and my-work buttons and routes both to onClick(). Also builds a progress
     * dialog that cannot be cancelled and has no title.
     */
    private void iniUI() {


        lovevidmaker_SelectImage = findViewById(R.id.lin_createvid);
        lovevidmaker_BtMyVideo = findViewById(R.id.lin_mywork);


        lovevidmaker_SelectImage.setOnClickListener(this);
        lovevidmaker_BtMyVideo.setOnClickListener(this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);


    }

    // Screen to open once the interstitial closes: 1 my videos, 2 video player, 3 gallery
    private int admob = 0;

    /**
     * Each branch sets admob before show(), so onAdClosed knows which screen to open after the ad.
     * When no ad is loaded or ADMOB_FETCH_IDS is off, the screen opens right away.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Create button: code 3, the gallery, where images are picked for a new video.
            case R.id.lin_createvid:
                admob = 3;
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent mIntent = new Intent(VideoEditor_FirstActivity.this, GalleryActivity.class);
                        startActivity(mIntent);

                    }
                } else {
                    Intent mIntent = new Intent(VideoEditor_FirstActivity.this, GalleryActivity.class);
                    startActivity(mIntent);
                }
                break;


            // My-work button: code 1, the list of the user's made videos.
            case R.id.lin_mywork:
                admob = 1;
                if (Selnotra_Editor_Const.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent mIntent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_MyVideoActivity.class);
                        startActivity(mIntent);
                    }

                } else {
                    Intent mIntent = new Intent(VideoEditor_FirstActivity.this, VideoEditor_MyVideoActivity.class);
                    startActivity(mIntent);
                }

                break;


        }
    }

    /**
     * super.onBackPressed() is not called, so back never simply finishes this screen. It either
     * shows the Facebook interstitial, whose dismiss listener does the navigation, or clears the
     * list and returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
     * MainActivity if it is already in the task.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            arr2Ad.clear();
            Intent intent = new Intent(VideoEditor_FirstActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }




    /**
     * Asks for storage write, storage read and camera in one request, so the user sees one prompt
     * per missing permission.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Reads through mContext, which onCreate sets before this is first called.
     */
    private boolean checkPermission() {
        int result2 = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int result = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(mContext, CAMERA);

        // This returns true only when all three permissions are granted, so requestPermission()
        // runs while any one is missing.
        return result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }


}
