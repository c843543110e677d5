/*
 * Hosts the libGDX game view full screen in a RelativeLayout, with an AdMob banner overlaid at the
 * bottom and an interstitial loaded in the background. The game calls in through
 * IActivityRequestHandler, and those calls only post codes to a Handler, which acts on the ad
 * views. onCreate builds the layout, creates both ads through AddAdMob, and then sets the content
 * view, so adMob and inter exist before any lifecycle callback or message uses them.
 */
package pridatia.wormio.snake;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication  implements View.OnClickListener,IActivityRequestHandler{

	int W,H;

    private final int HIDE_ADS 		= 0;
    private final int SHOW_ADS 		= 1;
    private final int SHOW_INTER	= 2;

    /**
     * The handler is created while the activity is constructed, so it runs on the main thread.
     * Requests from the game are posted here instead of touching the views directly from another
     * thread.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_ADS:
                    adMob.setVisibility(View.GONE);
                    break;
                case SHOW_ADS:
                    adMob.setVisibility(View.VISIBLE);
                    break;

                case SHOW_INTER:
                    // When the interstitial is not loaded yet, the call shows nothing. A reload is
                    // still requested every time, including right after a show.
                    if(inter.isLoaded())
                        inter.show();
                    inter.loadAd(request);
                    break;
            }
        }

    };

    AdView adMob;
    AdRequest request;
    InterstitialAd inter;

    RelativeLayout.LayoutParams adParams;
    RelativeLayout layout;

	public void openURL(String url)
	{
		// Uri.parse does not validate the string. startActivity throws ActivityNotFoundException
		// when no installed app handles the resulting URI.
		startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);

        // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

       // The game view goes into the layout before the banner, so the banner stacks above it.
       View gameView = initializeForView(new SnakeBattle(this));

        layout.addView(gameView);
        AddAdMob();
 		// setContentView comes last: the no-title window feature must be requested before any
 		// content is set.
 		setContentView(layout);
	}

    public void AddAdMob(){
        adParams = new RelativeLayout.LayoutParams(AdView.LayoutParams.WRAP_CONTENT,	AdView.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // One request object serves the banner, the first interstitial load and every reload in
        // handleMessage.
        request = new AdRequest.Builder().build();
        adMob = new AdView(this);
        adMob.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adMob.setAdSize(AdSize.BANNER);

        // The banner is not in the layout yet; onAdLoaded attaches it on the first successful
        // load.
        adMob.loadAd(request);
        adMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // banner refreshes call this again; attach only once
                if (adMob.getParent() == null)
                    layout.addView(adMob,adParams);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        } );

        inter = new InterstitialAd(this);
        inter.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        inter.loadAd(request);
        inter.setAdListener(new AdListener() {
        });

    }
    public void AddLeadBolt(){
    }
    @Override
    public void onPause() {
        // Ad pause runs before the activity pauses, and ad resume runs after it resumes.
        adMob.pause();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        adMob.resume();
    }

    @Override
    public void onDestroy() {
        adMob.destroy();
        super.onDestroy();
    }

    @Override
    public void showAds(boolean show) {
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
    @Override
    public void showInter() {
        // This posts the request so the interstitial is shown on the main thread.
        handler.sendEmptyMessage(SHOW_INTER);
    }

    @Override
    public void OpenLink() {
        startActivity( new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Labs")));
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	@Override
	public void onClick(View v) {
	}

}
