/*
 * Shows a login screen for the CU or CT operator: onCreate reads the privacy checkbox default from
 * the SDK's custom UI config, and initContentView reads the intent extras, picks the operator and
 * builds the k instance. onClick handles view id 1001 as close and id 1007 as login; a login runs
 * only if the checkbox is ticked and at most MAX_LOGIN_CNT times, counted in loginCnt. Back press,
 * the close button and close() all go through finishSelf. onPause releases the cached UI config
 * only once the activity is finishing.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.b.d;
import cn.jiguang.verifysdk.b.h;
import cn.jiguang.verifysdk.d.a;
import cn.jiguang.verifysdk.d.b;
import cn.jiguang.verifysdk.d.c;
import cn.jiguang.verifysdk.d.k;
import cn.jiguang.verifysdk.f.i;

import java.util.concurrent.atomic.AtomicInteger;

public class CtLoginActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, a_2 {

	private k.b operator;
	private String operatorString = null;
	private k uiHelper;
	private a authHelperInstance;
	private static final String TAG = "CtLoginActivity";
	private boolean autoFinish;
	private String appId;
	private String appSecret;
	private String accessCode;
	/**
	 * Survives orientation rebuilds, so initContentView can tell the k instance whether all
	 * attempts are already used.
	 */
	private AtomicInteger loginCnt = new AtomicInteger(0);
	private int orientation;
	private boolean checkBoxState;

	public static final int MAX_LOGIN_CNT = 3;

	private void finishSelf() {

		if (authHelperInstance != null) {
			authHelperInstance.a(6002);
		}
		finish();
	}

	private void initContentView(boolean checkBoxState) {

		Intent intent = getIntent();
		String mobileNumber = "";

		try {
			// Defaults to CU, so a missing intent or an unknown operator string still builds a CU
			// screen; accessCode is read only for CT.
			operator = k.b.OPERATOR_CU;
			if (intent != null) {
				mobileNumber = intent.getStringExtra("mobile");
				operatorString = intent.getStringExtra("operator");
				appId = intent.getStringExtra("appId");
				appSecret = intent.getStringExtra("appSecret");
				autoFinish = intent.getBooleanExtra("autoFinish", true);
				
				if ("CU".equals(operatorString)) {
					operator = k.b.OPERATOR_CU;
				} else if ("CT".equals(operatorString)) {
					accessCode = intent.getStringExtra("accessCode");
					operator = k.b.OPERATOR_CT;
				}
			}

			authHelperInstance = b.a(getApplicationContext(), operatorString);
			// The fifth argument is true once loginCnt reaches MAX_LOGIN_CNT, e.g. a rotation
			// after three login presses rebuilds the screen with it set.
			uiHelper = new k(operator, mobileNumber, checkBoxState, orientation, loginCnt.get() >= MAX_LOGIN_CNT, this, this);
			uiHelper.a(new d() {
				@Override
				public void a(h result) {
					JVerifyUIClickCallback callback = result.d;
					boolean closeFullScreen = result.a;

					if (callback != null) {
						callback.onClicked(CtLoginActivity.this, result.c);
					}

					if (closeFullScreen) {
						finishSelf();
					}
 				}
			});
			boolean init = uiHelper.a(this);

			// A failed setup passes 6003 to the helper and ends the activity; a successful one
			// passes this activity to the helper. With no helper, a failed setup does not finish
			// here.
			if (!init && authHelperInstance != null) {
				authHelperInstance.a(6003);
				finish();
			} else if (authHelperInstance != null) {
				authHelperInstance.a(this);
			}
		} catch (Throwable e) {
			i.g(TAG, "init CtLoginActivity error:" + e);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		orientation = getResources().getConfiguration().orientation;
		JVerifyUIConfig customUIConfig = VerifySDK.getInstance().getCustomUIConfig(orientation);
		checkBoxState = customUIConfig.privacyState();
		initContentView(checkBoxState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Rebuilds only on a real orientation change and keeps the current checkbox state, so a
		// tick the user made survives rotation.
		if (orientation != newConfig.orientation) {
			orientation = newConfig.orientation;
			initContentView(checkBoxState);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finishSelf();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		this.checkBoxState = isChecked;
	}

	private boolean shouldPerforLoginClick() {

		// Increments before comparing, so presses 1 to 3 pass and the fourth returns false;
		// rejected presses still raise the count.
		return loginCnt.addAndGet(1) <= MAX_LOGIN_CNT;
	}

	@Override
	public void onClick(View v) {

		// 1001 closes the page, 1007 is the login button
		int id = v.getId();
		if (id == 1001) {
			finishSelf();
		} else if (id == 1007) {
			// An unticked box calls uiHelper.a(Context) and does not count an attempt.
			if (!checkBoxState) {
				uiHelper.a(getApplicationContext());
			} else {
				if (!shouldPerforLoginClick()) {
					return;
				}

				uiHelper.c();
				c.a(8, "login button clicked." );

				try {
					if (operator == k.b.OPERATOR_CU) {
						cn.jiguang.verifysdk.d.i cuHelper = cn.jiguang.verifysdk.d.i.a((Context) this);
						cuHelper.a(appId, appSecret, new VerifyListener() {
							@Override
							public void onResult(int code, String content, String operator, org.json.JSONObject operatorReturn) {

								uiHelper.e();
								// Passes true while another attempt remains, e.g. false after the
								// third press because loginCnt is then 3.
								uiHelper.a(loginCnt.get() < MAX_LOGIN_CNT);
								
								if (autoFinish) {
									finish();
								}
							}
						});
					} else if (operator == k.b.OPERATOR_CT) {
						cn.jiguang.verifysdk.d.h ctHelper = cn.jiguang.verifysdk.d.h.f();
						if(ctHelper != null){
							ctHelper.a(accessCode, new VerifyListener() {

								@Override
								public void onResult(int code, String content, String operator, org.json.JSONObject operatorReturn) {
									uiHelper.a(loginCnt.get() < MAX_LOGIN_CNT);
									uiHelper.e();
									
									if (autoFinish) {
										finish();
									}
								}
							});
						}
					}
				} catch (Throwable e) {
					// The press has already been counted, so an error here still uses up one of
					// the attempts.
					i.g(TAG, "click login button error:" + e);
					uiHelper.d();
				}
			}
		}
	}
	
	@Override
	public void close() {
		finishSelf();
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		
		// Runs only when the activity is really finishing, not on a plain pause; cacheTime stays 0
		// if uiHelper.a() returns no config.
		if (isFinishing()) {
			uiHelper.b();
			
			if (authHelperInstance != null) {
				authHelperInstance.d();
				authHelperInstance.c();
			}
			
			JVerifyUIConfig uiConfig = uiHelper.a();
			long cacheTime = 0;

			if (uiConfig != null) {
				cacheTime = uiConfig.getCreateTime();
			}

			VerifySDK.getInstance().releaseUIConfig(cacheTime);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
