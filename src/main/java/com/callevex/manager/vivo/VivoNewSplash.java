/*
 * Splash Activity that shows a vivo splash ad and then either opens the game or simply closes.
 * Start-up runs as a chain: the agreement dialog unless configuration skips it, a phone-state
 * permission request at most once every two days, ad SDK initialisation when needed, and then the
 * ad load. Every failing or finished path ends in toNextActivity, which guards against running
 * twice. The canJump flag, set in onResume and cleared in onPause, holds back leaving after a skip
 * or timeout until the Activity is in the foreground again.
 */
package com.callevex.manager.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.DeviceHepler;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

public class VivoNewSplash extends Activity implements UnifiedVivoSplashAdListener {

	private UnifiedVivoSplashAd vivoSplashAd;
	private FrameLayout mContainerView;

	/**
	 * False until the first onResume and whenever the Activity is paused; next leaves the screen
	 * only while it is true.
	 */
	public boolean canJump = false;
	private AdType location = AdType.first;
	/**
	 * 0 means a cold start: it is reported as location first and GameMain is opened. Any other
	 * value is reported as onRestart and only closes this screen.
	 */
	private int type = 0;


	/**
	 * Fetch timeout in milliseconds for the splash request.
	 */
	private static final int FETCH_TIME_OUT = 5000;
	private String spsid;

	/**
	 * Set once toNextActivity has run, so that a later skip, failure or timeout does not start the
	 * game a second time.
	 */
	private boolean isstart = false;

	private static String APP_TITLE = "Vivo广告联盟";
	private static String APP_DESC = "让天下没有难做的广告";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		} catch (Exception e) {
		}
		super.onCreate(savedInstanceState);

		mContainerView = new FrameLayout(this);
		addContentView(mContainerView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);

		type = getIntent().getIntExtra("type", 0);

		if (type == 0) {
			location = AdType.first;
		} else {
			location = AdType.onRestart;
		}


		initProtocol();
		isstart = false;
	}


	private void initProtocol() {
		SharedInfoService sharedInfoService = SharedInfoService.getInstance(this);
		// An isprotocol value of 1 marks the agreement as accepted without showing the dialog.
		boolean spProtocol = Configure.getInt(this,"isprotocol") ==1;
		if (spProtocol) {// 无需弹出协议
			sharedInfoService.setIsAgreeProtocol(true);
			handleRuntimePermission();
		} else {
			if (!sharedInfoService.getIsAgreeProtocol()) {
				new MyProtocolDialog(this, false, new MyProtocolDialog.dialogClick() {
					@Override
					public void sure() {
						handleRuntimePermission();
					}

					@Override
					public void oncancel() {
						VivoNewSplash.this.finish();
						// Declining ends the whole process, not only this Activity.
						System.exit(1);
					}
				}).show();
			} else {// 协议已经同意
				handleRuntimePermission();
			}
		}
	}


	private void handleRuntimePermission() {

		// Time of the last permission prompt; 0 means the user was never asked.
		long pertime = (long) SpUtils.getKey(CmgameApplication.mContext, "permisstime", 0L);
		if (pertime > 0) {
			long sv = System.currentTimeMillis() - pertime;
			// Two days is 172,800,000 ms, which still fits in an int; a prompt within that window
			// is skipped and the ad starts at once.
			if (sv < 1000 * 60 * 60 * 24 * 2) {
				initad();
				return;
			}
		}
		// The time is saved before asking, and both granting and refusing continue to the ad.
		SpUtils.put(CmgameApplication.mContext, "permisstime", System.currentTimeMillis());
		PermissionPresenter
				.getInstance()
				.init(new PermissionPresenter.PermissionView() {
					@Override
					public void onAuthSuccess() {
						initad();
					}

					@Override
					public void onAuthFailure(String[] strings) {
						initad();
					}
				})
				.addPermission(Manifest.permission.READ_PHONE_STATE)
				.requestPermissions(this);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards the result so that PermissionPresenter can call onAuthSuccess or onAuthFailure.
		PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	private void initad() {
		// On first use the ad SDK is initialised and the fetch waits 500 ms; otherwise the fetch
		// starts at once.
		if(!CmgameApplication.isad){
			CmgameApplication.initAd();
			DeviceHepler.getInstance().getDevice(this);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					fetchSplashAD();
				}
			}, 500);
		}else {
			fetchSplashAD();
		}
	}

	private void fetchSplashAD() {

		APP_DESC = "经典趣味休闲小游戏";
		try {

		APP_TITLE= getString(Utils.getStringId(this, "app_name"));
			// App names longer than 5 characters are replaced by a fixed short title.
			if(APP_TITLE.length()>5){
				APP_TITLE="休闲游戏";
			}
		spsid = Configure.getIdModel("vivo").getSpsid();


		// With no splash id configured there is no ad, so the app moves on at once.
		if (spsid == null || "".equals(spsid)) {
			toNextActivity();
		} else {
			AdParams.Builder builder = new AdParams.Builder(spsid);
			// 超时时间
			builder.setFetchTimeout(FETCH_TIME_OUT);
			// 客户设置应用标题
			builder.setAppTitle(APP_TITLE);
			// 客户自定义应用描述
			builder.setAppDesc(APP_DESC);
			// 按屏幕方向设置开屏方向：2 横屏，1 竖屏
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				builder.setSplashOrientation(2);
			} else {
				builder.setSplashOrientation(1);
			}

			// 创建开屏实例，传入AdParams实例和上下文、开屏广告监听器
			vivoSplashAd = new UnifiedVivoSplashAd(this, this, builder.build());
			// 拉取广告
			vivoSplashAd.loadAd();
			RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
			AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location, null, spsid);
		}
	}catch (Exception e){
		// Any exception while building or loading the request skips the ad instead of leaving the
		// splash screen open.
		e.printStackTrace();
		toNextActivity();
	}

	}


	@Override
	public void onAdShow() {
		AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location, null, spsid);
		RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.show);

	}

	@Override
	public void onAdFailed(VivoAdError vivoAdError) {
		Log.e("================开屏",vivoAdError.toString()+"==");
		RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.fail);
		toNextActivity();
	}

	@Override
	public void onAdReady(View view) {
		// A null view is handled like a failure.
		if(view!=null) {
			mContainerView.setVisibility(View.VISIBLE);
			mContainerView.removeAllViews();
			mContainerView.addView(view);

		}else{
			toNextActivity();
		}
	}

	@Override
	public void onAdClick() {
		AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location, null, spsid);
		RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.click);
	}

	@Override
	public void onAdSkip() {
		next();
	}

	@Override
	public void onAdTimeOver() {
		next();
	}

	private void next() {
		// Trace: onResume sets canJump, then a skip or timeout finds it true and leaves. If
		// paused, the skip only sets it true, and the next onResume calls next again, which then
		// leaves.
		if (canJump) {
			toNextActivity();

		} else {
			canJump = true;
		}
	}

	private void toNextActivity() {
		// The file copy runs on every call, before the isstart guard.
		com.xy.utils.Utils.copyGameHomeFile(this);
		if (isstart) {
			return;
		}
		// Only a cold start opens GameMain; in the other case finishing returns to whatever was
		// below.
		if (type == 0) {
			Intent intent = new Intent(this, GameMain.class);
			startActivity(intent);
		}

		finish();
		isstart = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that a skip or timeout while in the background only marks the exit as
		// pending.
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A skip or timeout that came while paused is completed here.
		if (canJump) {
			next();
		}
		canJump = true;
	}

	// 拦截返回键和Home键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key events are consumed, so these keys do not close the splash.
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		try {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		} catch (Exception e) {
		}

		super.finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the splash ad when the Activity is destroyed.
		if (vivoSplashAd != null) {
			vivoSplashAd.destroy();
		}
	}
}
