/*
 * Sends push notifications and image-slide taps to the matching screen for the current user role,
 * and shows first-run guide popups. handlePush opens some screens directly. For other notify types
 * it sends an IsShareReq through the calling BaseActivity, with this object as listener, and
 * onSuccess then picks a details screen from the response's share flag. The singleton keeps the
 * context from the last handlePush call, and both callbacks cast it back to BaseActivity to close
 * the wait dialog. The static slide and guide methods use no instance state; the guide methods
 * read and clear one-shot flags on MyApplication so each hint shows once.
 */
package com.cydatra.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.ImageInfo;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const.ListType;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.IsShareReq;
import com.cydatra.http.protocol.response.IsShareResp;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.costs.AdMyAcountActivity;
import com.cydatra.ui.advertiser.send.AdSendActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.details.AdAgentDetails;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.listener.NewGuideListener;
import com.cydatra.ui.share.ShareWebUrl;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.ui.spread.benefit.SpPublicBenefitActivity;
import com.cydatra.ui.spread.myincome.SpMyWalletActivity;
import com.cydatra.view.ClueWindow;
import com.cydatra.view.MyDialog;

/**
 * One shared instance acts as the request listener, so any response is routed back through the
 * context stored by the latest handlePush call.
 */
public class HandlePushSelect implements ITaskListener {
	private static HandlePushSelect obj = null;
	/**
	 * Written by handlePush and read later by onSuccess and onException; a second push handled
	 * before the first request returns replaces the context that the first callback will use.
	 */
	Context context = null;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static HandlePushSelect get() {
		if (null == obj) {
			obj = new HandlePushSelect();
		}

		return obj;
	}

	public void handlePush(JpushBean bean, Context context) {
		this.context = context;
		if (bean != null) {
			// With no logged-in user, user_id stays empty, so the match below passes only if the
			// push's user id is also an empty string.
			String user_id = "";
			String login_type = bean.getUserType();
			if (MyApplication.get().getUser_2() == null) {
				user_id = "";
			} else {
				user_id = MyApplication.get().getUser_2().getId();
			}
			// The two role checks are separate ifs. For a promotion user, types 1 and 4 open
			// screens directly, types 2 and 3 ask the server first, and any other type does
			// nothing.
			if (login_type.equals(Config.LOGINTYPE_DY)) {//当为推广登录
				if (user_id.equals(bean.getUserId())) {//判断交易是否是当前登录用户
					switch (bean.getNotifyType()) {
					case 1:
						//跳转到新消息页面
						context.startActivity(new Intent(context, SpMainActivity.class).putExtra("index", 2));
						break;
					// Types 2 and 3 send the same request; the notify type rides inside the bean
					// given to IsShareReq, and onSuccess reads it to choose special or search.
					case 2:
						((BaseActivity) context).LaunchProtocol(new IsShareReq(bean.getId(), bean.getPublishType(), bean, MyApplication.get().getLogin_type()), new IsShareResp(), R.string.wait, this);
						break;
					case 3:
						((BaseActivity) context).LaunchProtocol(new IsShareReq(bean.getId(), bean.getPublishType(), bean, MyApplication.get().getLogin_type()), new IsShareResp(), R.string.wait, this);
						break;
					case 4:
						//跳转到我的钱包
						context.startActivity(new Intent(context, SpMyWalletActivity.class));
						break;
					default:
						break;
					}
				}
			}
			// For an advertiser, types 1 and 4 open screens directly, while 5 and 6 go through the
			// share check; types 2 and 3 do nothing here.
			if (login_type.equals(Config.LOGINTYPE_AD)) {
				if (user_id.equals(bean.getUserId())) {//判断交易是否是当前登录用户
					switch (bean.getNotifyType()) {
					case 1:
						//跳转到新消息页面
						context.startActivity(new Intent(context, AdMainActivity.class).putExtra("index", 2));
						break;
					case 4:
						context.startActivity(new Intent(context, AdMyAcountActivity.class));
						//跳转到我的资金
						break;
					case 5:
						((BaseActivity) context).LaunchProtocol(new IsShareReq(bean.getId(), bean.getPublishType(), bean, MyApplication.get().getLogin_type()), new IsShareResp(), R.string.wait, this);
						break;
					case 6:
						((BaseActivity) context).LaunchProtocol(new IsShareReq(bean.getId(), bean.getPublishType(), bean, MyApplication.get().getLogin_type()), new IsShareResp(), R.string.wait, this);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		((BaseActivity) context).cancleDialog();
		// The branch is chosen from the app's current login type, not from the user type carried
		// by the push.
		if (req instanceof IsShareReq && ((MyApplication.get().getLogin_type()).equals(Config.LOGINTYPE_DY))) {
			JpushBean bean = ((IsShareReq) req).bean;
			AdInfoBean adInfoBean = new AdInfoBean();
			adInfoBean.setStatus(bean.getStatus());
			// If the server reports the item as shared, the ad id comes from the response and the
			// page opens as SP_MINERP; otherwise the push's own id is used.
			if (((IsShareResp) resp).isIs_share()) {
				adInfoBean.setAd_id(((IsShareResp) resp).getAd_id());
				context.startActivity(new Intent(context, SpAgentDetails.class).putExtra("type", ListType.SP_MINERP).putExtra("object", adInfoBean));
			} else {
				adInfoBean.setAd_id(bean.getId());
				// Notify type 2 opens the page as SP_SPECIALRP and type 3 as SP_SEARCHRP; any
				// other type reaching here opens nothing.
				if (bean.getNotifyType()==2) {
					context.startActivity(new Intent(context, SpAgentDetails.class).putExtra("type", ListType.SP_SPECIALRP).putExtra("object", adInfoBean));
				} 
				if (bean.getNotifyType()==3) {
					context.startActivity(new Intent(context, SpAgentDetails.class).putExtra("type", ListType.SP_SEARCHRP).putExtra("object", adInfoBean));
				}
			}
		}
		if (req instanceof IsShareReq && MyApplication.get().getLogin_type().equals(Config.LOGINTYPE_AD) ) {
			JpushBean bean = ((IsShareReq) req).bean;
			AdInfoBean adInfoBean = new AdInfoBean();
			adInfoBean.setStatus(bean.getStatus());
			if (((IsShareResp) resp).isIs_share()) {
				adInfoBean.setAd_id(((IsShareResp) resp).getAd_id());
				context.startActivity(new Intent(context, AdAgentDetails.class).putExtra("type", ListType.AD_MINE).putExtra("object", adInfoBean));
			} else {
				adInfoBean.setAd_id(bean.getId());
				// When the item is not shared, every advertiser notify type opens as AD_SPECIAL.
				context.startActivity(new Intent(context, AdAgentDetails.class).putExtra("type",ListType.AD_SPECIAL).putExtra("object", adInfoBean));
			}
		}
	}

	/**
	 * A failed request only closes the wait dialog and opens no screen.
	 */
	@Override
	public void onException(Exception e, Request req, Response resp) {
		((BaseActivity) context).cancleDialog();
	}

	/**
	 * linkType and publishType are parsed with Integer.valueOf, so a non-numeric string throws
	 * NumberFormatException. Link type 1 opens a web page (the share version when is_share is
	 * set), 2 opens ad details and 3 opens a list. Example: linkType "2" with publishType "3"
	 * opens SpAgentDetails as SP_SPECIALRP.
	 */
	public static void ImageSlideSpToPage(Context context, ImageInfo error) {
		switch (Integer.valueOf(error.getLinkType())) {
		case 1:
			if (error.isIs_share()) {
				context.startActivity(new Intent(context, ShareWebUrl.class).putExtra("static_url", error.getLinkUrl()).putExtra("title", error.getTitle()));
			} else {
				context.startActivity(new Intent(context, DetailWebActivity.class).putExtra("static_url", error.getLinkUrl()).putExtra("title", error.getTitle()));
			}
			break;
		case 2:
			Intent intent = new Intent(context, SpAgentDetails.class);
			AdInfoBean bean = new AdInfoBean();
			switch (Integer.valueOf(error.getPublishType())) {
			case 1:
				intent.putExtra("type", ListType.SP_SEARCHRP);
				break;
			case 2:
				intent.putExtra("type", ListType.SP_GROUPRP);
				break;
			case 3:
				intent.putExtra("type", ListType.SP_SPECIALRP);
				break;
			case 4:
				intent.putExtra("type", ListType.BENEFIT_ALREADY);
				break;
			// An unknown publish type still opens the details page, but with no "type" extra.
			default:
				break;
			}
			bean.setAd_id(error.getAdId());
			intent.putExtra("object", bean);
			// Only the promotion-side version sets this flag; ImageSlideAdToPage leaves it out.
			intent.putExtra("has_fenxiang", true);
			context.startActivity(intent);
			break;

		case 3:
			switch (Integer.valueOf(error.getPublishType())) {
			case 1:
				//推广用户
				context.startActivity(new Intent(context, SpBaseListActivity.class).putExtra("type", ListType.SP_SEARCHRP));
				break;
			case 2:
				// A user id of "0" gets MyDialog instead of the list; publish type 1 above opens
				// its list without this check.
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, SpBaseListActivity.class).putExtra("type", ListType.SP_GROUPRP));
				}
				break;
			case 3:
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, SpBaseListActivity.class).putExtra("type", ListType.SP_SPECIALRP));
				}
				break;
			case 4:
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, SpPublicBenefitActivity.class));
				}
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Follows the same link-type and publish-type layout as ImageSlideSpToPage but opens the
	 * advertiser screens. Publish type 4 under link type 3 still opens SpPublicBenefitActivity.
	 */
	public static void ImageSlideAdToPage(Context context, ImageInfo error) {
		switch (Integer.valueOf(error.getLinkType())) {
		case 1:
			if (error.isIs_share()) {
				context.startActivity(new Intent(context, ShareWebUrl.class).putExtra("static_url", error.getLinkUrl()).putExtra("title", error.getTitle()));
			} else {
				context.startActivity(new Intent(context, DetailWebActivity.class).putExtra("static_url", error.getLinkUrl()).putExtra("title", error.getTitle()));
			}
			break;
		case 2:
			Intent intent = new Intent(context, AdAgentDetails.class);
			AdInfoBean bean = new AdInfoBean();
			switch (Integer.valueOf(error.getPublishType())) {
			case 1:
				intent.putExtra("type", ListType.AD_MINE);
				// goes on to open the details page
				break;
			case 2:
				intent.putExtra("type", ListType.AD_GROUP);
				break;
			case 3:
				intent.putExtra("type", ListType.AD_SPECIAL);
				break;
			case 4:
				intent.putExtra("type", ListType.BENEFIT_ALREADY);
				break;
			default:
				break;
			}

			bean.setAd_id(error.getAdId());
			intent.putExtra("object", bean);
			context.startActivity(intent);
			break;
		case 3:
			switch (Integer.valueOf(error.getPublishType())) {
			case 1:
				// Publish type 1 opens the advertiser's own list without the user-id check applied
				// to types 2 to 4.
				context.startActivity(new Intent(context, AdBaseListActivity.class).putExtra("type", ListType.AD_MINE));
				break;
			case 2:
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, AdBaseListActivity.class).putExtra("type", ListType.AD_GROUP));
				}
				break;
			case 3:
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, AdBaseListActivity.class).putExtra("type", ListType.AD_SPECIAL));
				}
				break;
			case 4:
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog myDialog = new MyDialog(context, R.style.MyDialog);
					myDialog.show();
				} else {
					context.startActivity(new Intent(context, SpPublicBenefitActivity.class));
				}

				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
    //首次运行的新手指引
	public static void new_userShow(final View view,final Context context) {
		// Every hint below is gated by the global new-guide switch; each one clears its own flag
		// after showing so it appears once.
		if (MyApplication.get().isShow_newguide()) {
			// On list screens the search hint (type 0) shows first. Its dismiss callback switches
			// the same window to the left-slide hint (type 2) if that hint is still pending, and
			// otherwise closes it.
			if (context instanceof SpBaseListActivity || context instanceof AdBaseListActivity) {
				if (MyApplication.get().isSearch_edit()) {
					final ClueWindow clueWindow = new ClueWindow(context,0);
					clueWindow.show(view);
					clueWindow.setOnNewGuideListener(new NewGuideListener() {
						
						@Override
						public void onDismiss() {
							if (MyApplication.get().isLeft_slide()) {
								clueWindow.setType(2);
								MyApplication.get().setLeft_slide(false);
							}else{
								clueWindow.dismiss();
							}
						}
					});
					// Cleared right after showing, so later visits skip this hint even if the
					// window was never dismissed.
					MyApplication.get().setSearch_edit(false);
				}
			}
			// On these screens the hints chain in the order search (0), right-add (1), then
			// left-slide (2), each step taken only if its flag is still set. If the search hint
			// was already seen, the chain starts at right-add.
			if (context instanceof SpPublicBenefitActivity || context instanceof AdSendActivity) {
				if (MyApplication.get().isSearch_edit()) {
					final ClueWindow clueWindow = new ClueWindow(context,0);
					clueWindow.show(view);
					clueWindow.setOnNewGuideListener(new NewGuideListener() {
						
						@Override
						public void onDismiss() {
							// The flag is cleared when the chain moves on, so a later screen will
							// not show that hint again.
							if (MyApplication.get().isRight_add()) {
								clueWindow.setType(1);
								MyApplication.get().setRight_add(false);
							}else{
								if (MyApplication.get().isLeft_slide()) {
									clueWindow.setType(2);
									MyApplication.get().setLeft_slide(false);
								}else{
									clueWindow.dismiss();	
								}
							}
						}
					});
					MyApplication.get().setSearch_edit(false);
				} else if (MyApplication.get().isRight_add()) {
					final ClueWindow clueWindow = new ClueWindow(context,1);
					clueWindow.show(view);
					clueWindow.setOnNewGuideListener(new NewGuideListener() {
						
						@Override
						public void onDismiss() {
							if (MyApplication.get().isLeft_slide()) {
								clueWindow.setType(2);
								MyApplication.get().setLeft_slide(false);
							}else{
								clueWindow.dismiss();	
							}
						}
					});
					MyApplication.get().setRight_add(false);
				}
			
			}
			// The edit screen shows only the document-link hint (type 4), with no dismiss
			// callback.
			if (context instanceof SpEditRpActivity) {
				
				if (MyApplication.get().isDocument_link()) {
					final ClueWindow clueWindow = new ClueWindow(context,4);		
					clueWindow.show(view);
					MyApplication.get().setDocument_link(false);
				}
			
			}
		}
		
	}
	//上拉的新手指引
	public static void upslide(final Context context,final View view){
		// Shows the pull-up hint (type 3) once, when both the global guide switch and its own flag
		// are set.
		if (MyApplication.get().isShow_newguide()) {
			if (MyApplication.get().isUp_silde()) {
				final ClueWindow clueWindow = new ClueWindow(context,3);
				clueWindow.show(view);
				MyApplication.get().setUp_silde(false);
			}
		}
	}
	

}
