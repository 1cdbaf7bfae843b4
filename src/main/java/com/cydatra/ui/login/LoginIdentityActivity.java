/*
 * Start screen where the user picks an account kind. The DY and AD buttons store the login type
 * and open the matching login screen, while the two no-registration buttons log in at once with
 * the Config.AUTOLOGIN account. Ad kinds and regions are fetched only when the local DBManager
 * tables are empty. onSuccess stores the type again and opens SpMainActivity or AdMainActivity.
 */
package com.cydatra.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdLoginReq;
import com.cydatra.http.protocol.request.DyLoginReq;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.GetRegionAllReq;
import com.cydatra.http.protocol.response.AdLoginResp;
import com.cydatra.http.protocol.response.DyLoginResp;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.GetRegionAllResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.spread.SpMainActivity;

public class LoginIdentityActivity extends BaseActivity implements OnClickListener{
	Button btn_dy,btn_ad;
	Button btn_dy_noreg,btn_ad_noreg;
	
	@Override
	public void initView() {
		setContentView(R.layout.login_type);
		// Only fills tables that are empty, unlike LoadingActivity, which requests both on every
		// launch.
		if(DBManager.get().queryAdType().size()==0){
			LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(), -1, LoginIdentityActivity.this);	
		}
		if(DBManager.get().queryCities().size()==0){
			LaunchProtocol(new GetRegionAllReq(), new GetRegionAllResp(), -1, LoginIdentityActivity.this);
		}
		btn_dy=(Button) findViewById(R.id.btn_dy);
		btn_ad=(Button) findViewById(R.id.btn_ad);
		btn_dy_noreg=(Button) findViewById(R.id.btn_dy_noreg);
		btn_ad_noreg=(Button) findViewById(R.id.btn_ad_noreg);
		btn_dy.setOnClickListener(this);
		btn_ad.setOnClickListener(this);
		btn_dy_noreg.setOnClickListener(this);
		btn_ad_noreg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dy:
			MyApplication.get().setLogin_type(Config.LOGINTYPE_DY);
			startActivity(new Intent(LoginIdentityActivity.this,LoginActivity.class));
			break;
		case R.id.btn_dy_noreg:
			// The login type is not set on click here; onSuccess sets it once this login succeeds.
			LaunchProtocol(new DyLoginReq(Config.AUTOLOGIN_ACOUNT, Config.AUTOLOGIN_PWD),
					new DyLoginResp(), R.string.wait, LoginIdentityActivity.this);
			break;
		case R.id.btn_ad:
			MyApplication.get().setLogin_type(Config.LOGINTYPE_AD);
			startActivity(new Intent(LoginIdentityActivity.this,AdLoginActivity.class));
			break;
		case R.id.btn_ad_noreg:
			LaunchProtocol(new AdLoginReq(Config.AUTOLOGIN_ACOUNT, Config.AUTOLOGIN_PWD), 
					new AdLoginResp(), R.string.wait, LoginIdentityActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Request request, Response response) {
		super.onSuccess(request, response);
		if(request instanceof DyLoginReq){
			MyApplication.get().setLogin_type(Config.LOGINTYPE_DY);
			startActivity(new Intent(LoginIdentityActivity.this,SpMainActivity.class));	
		}
		// This screen is not finished after either login, so it stays beneath the main screen in
		// the back stack.
		if(request instanceof AdLoginReq){
			MyApplication.get().setLogin_type(Config.LOGINTYPE_AD);
			startActivity(new Intent(LoginIdentityActivity.this,AdMainActivity.class));
		};
	}

}
