/*
 * Lets an advertiser fill in and publish a task for the document passed in the launching Intent,
 * checking the form and sending it to the server. initView builds the form and reads the extras.
 * It then either locks the form into a public task, prices it at 200, or derives the price, age
 * range, lowest rating and head count from the selected users through initData and getAge. Taps
 * and focus changes highlight the matching form row through EditItem, open one of four date
 * dialogs whose shared callback onDateSet routes by date_type, or open the type and sex popups.
 * Sending runs getData to check the form and fill mAdInfoBean, compares the entered total with
 * cost_money, then launches the request; onSuccess saves the dates in MyApplication for the next
 * visit and closes the screen.
 */
package com.cydatra.ui.advertiser.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.Document;
import com.cydatra.bean.SearchDy;
import com.cydatra.config.Const.ListType;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.PublishAdvertisementReq;
import com.cydatra.http.protocol.response.PublishAdvertisementResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.searchrp.ScanActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.TimeTranslateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditActivity extends BaseActivity implements OnClickListener,OnDateSetListener , OnFocusChangeListener{
	ImageView title_image;
	RatingBar room_ratingbar;
	TextView tv_dy_type;
	TextView tv_send;
	TextView tv_dyTimeStart;
	TextView city_name;
	TextView tv_dyTimeEnd;
	TextView tv_sex;
	TextView money_hint;
	LinearLayout llt_changAdrs;
	LinearLayout bennefit_lin;
	
	TextView tv_reportTimeStart;
	TextView tv_reportTimeEnd;
	EditText etFirst;
	EditText et_maxPerson;
	EditText et_numCountReward;
	EditText et_ageStart;
	EditText et_ageEnd;
	
	/**
	 * Row highlighter; it must be built after setContentView because its constructor looks its
	 * views up in this activity's layout.
	 */
	EditItem editItem;
	DatePicker datePicker;
	/**
	 * Each date field has its own dialog, so each dialog keeps the last date picked for its own
	 * field; all four report to this activity's onDateSet.
	 */
	DatePickerDialog dateDialog1;
	DatePickerDialog dateDialog2;
	DatePickerDialog dateDialog3; 
	DatePickerDialog dateDialog4; 
	/**
	 * City picked in SelectCityActivity; it stays null until a result with request code 20
	 * arrives, and getData then sends region "0".
	 */
	CityBean city_bean;
	
	
	WindownSex popWindownSex;
	WindownDyType popWindownDyType;
	
	/**
	 * Users the task targets, taken from the "list" extra; it drives pricing in initData, the
	 * dy_user string on send and the public-task check in onSuccess.
	 */
	ArrayList<SearchDy> norList_select = new ArrayList<SearchDy>();
	Document  mDocument= new Document();
	AdInfoBean mAdInfoBean = new AdInfoBean();
	
	/**
	 * Launch mode from the "type" extra; when it is ListType.BENEFIT_WAT the reward section is
	 * hidden, its checks are skipped and no minimum-price check is made.
	 */
	Enum type;
	String ad_id;
	TextView title_text;
	/**
	 * Lowest total reward the advertiser may enter: 200 for a public task, otherwise the sum of
	 * the per-user grade rates below.
	 */
	float cost_money=0;
	
	/**
	 * Price added per selected user by star grade 0 to 5; a grade outside that range adds nothing.
	 */
	float xing_zero=0.3f;
	float xing_one=0.5f;
	float xing_two=0.55f;
	float xing_three=0.60f;
	float xing_four=0.65f;
	float xing_five=0.70f;
	@Override
	public void initView() {
		setContentView(R.layout.ad_edit_edit);
		setBack();
		setTitle("编辑");
		ImageButton btn_right = setRight();
		btn_right.setImageResource(R.drawable.dylb_wddy);
		btn_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		title_image = (ImageView) findViewById(R.id.title_image);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		tv_dy_type = (TextView) findViewById(R.id.tv_dy_type);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_dy_type.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		tv_dyTimeStart = (TextView) findViewById(R.id.tv_dyTimeStart);
		city_name = (TextView) findViewById(R.id.city_name);
		tv_dyTimeEnd = (TextView) findViewById(R.id.tv_dyTimeEnd);
		tv_dyTimeStart.setOnClickListener(this);
		tv_dyTimeEnd.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		money_hint = (TextView) findViewById(R.id.money_hint);
		tv_sex.setOnClickListener(this);
		llt_changAdrs = (LinearLayout) findViewById(R.id.llt_changAdrs);
		bennefit_lin = (LinearLayout) findViewById(R.id.bennefit_lin);
		llt_changAdrs.setOnClickListener(this);
		
		tv_reportTimeStart = (TextView) findViewById(R.id.tv_reportTimeStart);
		tv_reportTimeStart.setOnClickListener(this);
		tv_reportTimeEnd = (TextView) findViewById(R.id.tv_reportTimeEnd);
		tv_reportTimeEnd.setOnClickListener(this);
		etFirst = (EditText) findViewById(R.id.etFirst);
		etFirst.setOnFocusChangeListener(this);
		et_numCountReward = (EditText) findViewById(R.id.et_numCountReward);
		et_numCountReward.setOnFocusChangeListener(this);
		et_ageStart = (EditText) findViewById(R.id.et_ageStart);
		et_ageStart.setOnFocusChangeListener(this);
		et_ageEnd = (EditText) findViewById(R.id.et_ageEnd);
		et_ageEnd.setOnFocusChangeListener(this);
		et_maxPerson = (EditText) findViewById(R.id.et_maxPerson);
		et_ageEnd.setOnFocusChangeListener(this);
		et_maxPerson.setOnFocusChangeListener(this);
		
		editItem =new EditItem(this);
		datePicker = new DatePicker(this);
		// All dialogs open on the date a fresh DatePicker starts with, which is the device's
		// current date.
		dateDialog1 = new DatePickerDialog(this, this, 
				datePicker.getYear(), 
				datePicker.getMonth(), 
				datePicker.getDayOfMonth());
		dateDialog2 = new DatePickerDialog(this, this, 
				datePicker.getYear(), 
				datePicker.getMonth(), 
				datePicker.getDayOfMonth());
		dateDialog3 = new DatePickerDialog(this, this, 
				datePicker.getYear(), 
				datePicker.getMonth(), 
				datePicker.getDayOfMonth());
		dateDialog4 = new DatePickerDialog(this, this, 
				datePicker.getYear(), 
				datePicker.getMonth(), 
				datePicker.getDayOfMonth());
		
		popWindownSex= new WindownSex(this);
		popWindownDyType = new WindownDyType(this);
		
		// Without extras mDocument stays the empty Document created at the field, and the form
		// keeps its layout defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			type = (Enum) bundle.get("type");
			mDocument = (Document) bundle.getSerializable("object");
			// Benefit mode forces a public task ("1") and hides the reward section, so getData
			// later skips every reward field.
			if (type!=null&&type==ListType.BENEFIT_WAT) {
				tv_dy_type.setText("公开任务");//默认公开
				mAdInfoBean.setPublish_type("1");
				tv_dy_type.setClickable(false);//不能弹出更改类型
				bennefit_lin.setVisibility(View.GONE);
			}else{
				// In the other modes the "list" extra is read and used at once; an empty list
				// means a public task with a fixed minimum of 200.
				norList_select = (ArrayList<SearchDy>) bundle.getSerializable("list");
				if (norList_select.size()==0) {
					/** 公开任务*/
					tv_dy_type.setText("公开任务");//默认公开
					mAdInfoBean.setPublish_type("1");
					cost_money=200;
					// The hint shows the unrounded float text, so 200 appears as "200.0".
					String string = String.format(getResources().getString(R.string.details_item1_f91), 
							String.valueOf(cost_money));
					money_hint.setText(string);
					
					et_numCountReward.setText(String.valueOf(cost_money));
					tv_dy_type.setClickable(false);
				}else{
					initData();
				}
			}
		}
		BitmapUtil.showImageFromnet(mDocument.getIcon(), title_image);
		title_text =  (TextView) findViewById(R.id.title_text);
		title_text.setText(mDocument.getTitle());
		editItem.changItemColor_5a5a5a();
		// Dates saved by onSuccess on an earlier publish are reused here; an empty stored value
		// leaves the layout's own text in place.
		if (!MyApplication.get().getStart_date().equals("")) {
			tv_dyTimeStart.setText(MyApplication.get().getStart_date());
		}
		if (!MyApplication.get().getEn_date().equals("")) {
			tv_dyTimeEnd.setText(MyApplication.get().getEn_date());
		}
		if (!MyApplication.get().getReward_start().equals("")) {
			tv_reportTimeStart.setText(MyApplication.get().getReward_start());
		}
		if (!MyApplication.get().getReward_end().equals("")) {
			tv_reportTimeEnd.setText(MyApplication.get().getReward_end());
		}
	}
	
	/**
	 * Prices the task from the selected users and locks the targeting fields to match them.
	 * Example with grades 0, 2 and 5 and ages 20, 35 and 28: cost is 0.3+0.55+0.70 = 1.55, the
	 * lowest grade 0 goes to the rating bar, the ages run from 20 to 35, and the head count is 3.
	 */
	void initData(){
		List<Integer> age_list = new ArrayList<Integer>();
		// Starts at 0 but is overwritten by the first user's grade, so the result is the true
		// minimum rather than a floor of 0.
		float min_grade =0f;
		for (int i = 0; i < norList_select.size(); i++) {
			SearchDy dy = norList_select.get(i);
			if (dy.getGrade()==0) {
				cost_money+=xing_zero;
			}
			if (dy.getGrade()==1) {
				cost_money+=xing_one;
			}
			if (dy.getGrade()==2) {
				cost_money+=xing_two;
			}
			if (dy.getGrade()==3) {
				cost_money+=xing_three;
			}
			if (dy.getGrade()==4) {
				cost_money+=xing_four;
			}
			if (dy.getGrade()==5) {
				cost_money+=xing_five;
			}
			
			if (i==0) {
				min_grade=dy.getGrade();
			}else{
				min_grade = Math.min(min_grade, dy.getGrade());
			}
			
			age_list.add(dy.getAge());
		}
		// The hint is built before rounding, so float error in the sum can show there while the
		// input field shows the rounded value.
		String string = String.format(getResources().getString(R.string.details_item1_f91), 
				String.valueOf(cost_money));
		money_hint.setText(string);
		// Rounds to two decimals; Locale.US forces a '.' separator so Float.parseFloat can read
		// the formatted text back on any device locale.
		cost_money = Float.parseFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(cost_money));
		et_numCountReward.setText(String.valueOf(cost_money));
		// getAge returns the maximum at index 0 and the minimum at index 1, so the start field
		// takes index 1.
		List<Integer> result_age = getAge(age_list);
		et_ageStart.setText(String.valueOf(result_age.get(1)));
		et_ageEnd.setText(String.valueOf(result_age.get(0)));
		room_ratingbar.setRating(min_grade);
		room_ratingbar.setEnabled(false);
		
		// The age, sex, address and rating fields are fixed by the selected users, so they are
		// made non-editable here.
		et_ageEnd.setFocusable(false);
		et_ageStart.setFocusable(false);
		tv_sex.setClickable(false);
		llt_changAdrs.setClickable(false);
	
		et_maxPerson.setText(String.valueOf(norList_select.size()));
	}
	 /**
	  * Returns a two-item list, the maximum first and then the minimum, in one pass; the first
	  * element seeds both values. An empty list gives [0, 0].
	  */
	 List<Integer> getAge(List<Integer> list){
		 List<Integer> resultList = new ArrayList<Integer>();
		 int maxAge=0;
         int minAge=0;
         for (int i = 0; i < list.size(); i++) {
             if (i == 0) {
                 maxAge = list.get(i);
                 minAge = list.get(i);
             } else {
                 maxAge = Math.max(maxAge, list.get(i));
                 minAge = Math.min(minAge, list.get(i));
             }
         }
         resultList.add(maxAge);
         resultList.add(minAge);
         return resultList;
	 }
	 
	 /**
	  * Checks the form in a fixed order and stops at the first failure with a toast. It returns
	  * true only once mAdInfoBean holds every field the current mode needs; on failure the bean
	  * may already be partly filled.
	  */
	 boolean getData(){
		 boolean result = false;
		 
		// "任务类型" is the placeholder text of the type field, so seeing it means no type was ever
		// chosen.
		if (tv_dy_type.getText().toString().equals("任务类型")) {
			showToast("请选择任务类型");
		} else if (tv_dyTimeStart.getText().toString().equals("")) {
			showToast("任务派发有效期不为空");
		} else if (tv_dyTimeEnd.getText().toString().equals("")) {
			showToast("任务传播有效期不为空");
		} else if (!dateRight(tv_dyTimeStart.getText().toString(), 
				tv_dyTimeEnd.getText().toString())) {
			showToast("任务有效期起始时间大于结束时间");
		}else{
			// Reward timing, price and targeting apply only outside benefit mode; in benefit mode
			// only the id and the two task dates are sent.
			if (type!=ListType.BENEFIT_WAT) {
				if (tv_reportTimeStart.getText().toString().equals("")) {
					showToast("发放起始时间不为空");
					return result;
				}
				if (tv_reportTimeEnd.getText().toString().equals("")) {
					showToast("发放结束时间不为空");
					return result;
				}
				if (!dateRight(tv_reportTimeStart.getText().toString(), 
						tv_reportTimeEnd.getText().toString())) {
					showToast("任务有效期起始时间大于结束时间");
					return result;
				}
				// This check is also what makes the Float.parseFloat of this field in onClick safe
				// from an empty string in these modes.
				if (et_numCountReward.getText().toString().equals("")){
					showToast("最低支付金额不为空");
					return result;
				}
				mAdInfoBean.setReward_start(tv_reportTimeStart.getText().toString());
				mAdInfoBean.setReward_end(tv_reportTimeEnd.getText().toString());
				// Optional numeric fields left blank are sent as "0" rather than as an empty
				// string.
				mAdInfoBean.setFirst_reward(etFirst.getText().toString().equals("") ? "0" : etFirst.getText().toString());
				mAdInfoBean.setReward_price("");
				
				mAdInfoBean.setTotal_reward(et_numCountReward.getText().toString());
				// The float rating is truncated to a whole star count, for example 3.5 becomes
				// "3".
				mAdInfoBean.setGrade(String.valueOf((int) room_ratingbar.getRating()));
				// Maps the sex text to the server code: "不限" to -1 and "女" to 0; any other text,
				// including a text the popup never offers, becomes 1.
				if (tv_sex.getText().toString().equals("不限")) {
					mAdInfoBean.setSex("-1");
				}else if (tv_sex.getText().toString().equals("女")) {
					
					mAdInfoBean.setSex("0");
				}else{
					
					mAdInfoBean.setSex("1");
				}
				
				mAdInfoBean.setGet_maximum(et_maxPerson.getText().toString().equals("") ? "0" : et_maxPerson.getText().toString());
				mAdInfoBean.setRegion_id(city_bean ==null ?"0": String.valueOf(city_bean.getCity_code()));
				mAdInfoBean.setAge_start(et_ageStart.getText().toString().equals("") ? "0" : et_ageStart.getText().toString());
				mAdInfoBean.setAge_end(et_ageEnd.getText().toString().equals("") ? "0" : et_ageEnd.getText().toString());
			}
			mAdInfoBean.setAd_id(mDocument.getOfficial_id());
			mAdInfoBean.setStart_date(tv_dyTimeStart.getText().toString());
			mAdInfoBean.setEn_date(tv_dyTimeEnd.getText().toString());
			result=true;
		}
		return result;
	 }
	 
	 /**
	  * True when start is on or before end, so equal dates pass; false when either string fails to
	  * parse.
	  */
	 boolean dateRight(String start,String end){
		 boolean result = false;
			long date_start;
			try {
				date_start = TimeTranslateUtil.transferStringDateToLong(start);
				long date_end = TimeTranslateUtil.transferStringDateToLong(end); 
				if (date_start<=date_end) {
					result = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		 
		 return result;
	 }
	/**
	 * Every field tap both opens its picker and highlights its row through EditItem, so only one
	 * row is red at a time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dy_type:/** 任务类型 */
			popWindownDyType.show(findViewById(R.id.tv_dy_type));
			break;
		case R.id.tv_dyTimeStart:/** 任务有效期起始时间*/
			showDateDialog(1);
			editItem.changItem(EditItem.item1);
			break;
		case R.id.tv_dyTimeEnd:/** 任务有效期结束时间*/
			showDateDialog(2);
			editItem.changItem(EditItem.item1);
			break;
		case R.id.tv_reportTimeStart:/** 发放起始时间*/
			showDateDialog(3);
			editItem.changItem(EditItem.item2);
			break;
		case R.id.tv_reportTimeEnd:/** 发放结束时间*/
			showDateDialog(4);
			editItem.changItem(EditItem.item2);
			break;
		case R.id.llt_changAdrs:/** 更改地址*/
			editItem.changItem(EditItem.item7);
			// Request code 20 must match the check in onActivityResult; "is_rule" is passed
			// through to SelectCityActivity as given.
			startActivityForResult(new Intent(this,SelectCityActivity.class)
			.putExtra("is_rule", true), 20);
			break;
			case R.id.tv_sex:/** 选择性别*/
				editItem.changItem(EditItem.item9);
				popWindownSex.show(tv_sex.getText().toString(),tv_sex);
				
				break;
		case R.id.tv_send:/** 发布*/
			
			// The publish button does nothing further when getData has already shown a failure
			// toast.
			if (getData()) {
				String  dy_user = "";
				// Joins the selected user ids with commas, for example ids 7 and 9 give "7,9," and
				// then "7,9" after the trim below; an empty list gives "".
				for (SearchDy dy:norList_select) {
					dy_user += dy.getDy_user_id()+",";
				}
				if (dy_user.length()>1) {
					dy_user = dy_user.substring(0, dy_user.length()-1);
				}
				mAdInfoBean.setDy_user(dy_user);
				// The short-circuit skips parsing the reward field in benefit mode, where getData
				// never checked it; otherwise the entered total must be at least cost_money.
				if (type!=ListType.BENEFIT_WAT&&cost_money>Float.parseFloat(et_numCountReward.getText().toString())) {
					showToast("最低支付金额过小");
				}else{
					// The result comes back through this activity's onSuccess, which is passed as
					// the callback.
					LaunchProtocol(new PublishAdvertisementReq(mAdInfoBean,	type), 
							new PublishAdvertisementResp(), R.string.wait,	this);
				}
				
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.etFirst:
				editItem.changItem(EditItem.item3);
				break;
			case R.id.et_numCountReward:
				editItem.changItem(EditItem.item5);
				break;
			case R.id.et_ageStart:
				editItem.changItem(EditItem.item8);
				break;
			case R.id.et_ageEnd:
				editItem.changItem(EditItem.item8);
				break;
			case R.id.et_maxPerson:
				editItem.changItem(EditItem.item10);
				break;
				
			case R.id.et_age:
				editItem.changItem(EditItem.item3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Which of the four date fields the next onDateSet writes to; set by showDateDialog and read
	 * only in onDateSet.
	 */
	int date_type=0;
	private void showDateDialog(int dateType)
	{
		switch (dateType) {
		case 1:
			dateDialog1.show();
			break;
		case 2:
			dateDialog2.show();
			break;
		case 3:
			dateDialog3.show();
			break;
		case 4:
			dateDialog4.show();
			break;
		default:
			break;
		}
		// Setting this after show() still works, because onDateSet only runs later when the user
		// confirms in the dialog.
		date_type=dateType;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
	{
		// monthOfYear is zero-based, so it is shifted by one, and month and day are zero-padded.
		// For example monthOfYear 2 and day 5 become "-03-05", giving a year-month-day string that
		// dateRight later compares.
		String date =year+"-" + ((monthOfYear+1)<10 ? "0"+(monthOfYear+1):(monthOfYear+1))
				+"-" +  (dayOfMonth < 10 ? "0"+dayOfMonth:dayOfMonth) ;
		switch (date_type) {
		case 1:
			tv_dyTimeStart.setText(date);
			break;
		case 2:
			tv_dyTimeEnd.setText(date);
			break;
		case 3:
			tv_reportTimeStart.setText(date);
			break;
		case 4:
			tv_reportTimeEnd.setText(date);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; any result carrying data replaces city_bean with the "obj"
		// extra and shows its name.
		if (requestCode==20&&data!=null) {
			city_bean = (CityBean) data.getSerializableExtra("obj");
			city_name.setText(city_bean.getCity_name());
		}
	}
	
	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (req instanceof PublishAdvertisementReq) {
			// Saving the dates lets initView prefill the same four fields the next time this
			// screen opens.
			MyApplication.get().setStart_date(mAdInfoBean.getStart_date());
			MyApplication.get().setEn_date(mAdInfoBean.getEn_date());
			MyApplication.get().setReward_start(mAdInfoBean.getReward_start());
			MyApplication.get().setReward_end(mAdInfoBean.getReward_end());
			// Only a public task with no preset user list opens ScanActivity, passing the new ad
			// id and user count from the response; either way the screen closes.
			if (norList_select.size()==0&&type!=ListType.BENEFIT_WAT&&tv_dy_type.getText().equals("公开任务")) {
				/** 公开任务*/
				startActivity(new Intent(this,ScanActivity.class)
				.putExtra("ad_id", ((PublishAdvertisementResp) resp).getAd_id())
				.putExtra("user_count", ((PublishAdvertisementResp)resp).getUser_count()));
			}
			finish();
		}
	}
	
	/** 修改项的颜色*/
	class EditItem {
		static final int item1=1;
		static final int item2=2;
		static final int item3=3;
		static final int item4=4;
		static final int item5=5;
		static final int item6=6;
		static final int item7=7;
		static final int item8=8;
		static final int item9=9;
		static final int item10=10;
		
		ImageView iv_item1;
		ImageView iv_item2;
		ImageView iv_item3;
		ImageView iv_item4;
		ImageView iv_item5;
		ImageView iv_item6;
		ImageView iv_item7;
		ImageView iv_item8;
		ImageView iv_item9;
		ImageView iv_item10;
		
		TextView tv_item1;
		TextView tv_item2;
		TextView tv_item3;
		TextView tv_item4;
		TextView tv_item5;
		TextView tv_item6;
		TextView tv_item7;
		TextView tv_item8;
		TextView tv_item9;
		TextView tv_item10;
		

		/**
		 * Looks the views up in the activity's current content view, so the activity must have
		 * called setContentView first.
		 */
		public EditItem(Activity activity) {
			iv_item1 = (ImageView) activity.findViewById(R.id.iv_item1);
			iv_item2 = (ImageView) activity.findViewById(R.id.iv_item2);
			iv_item3 = (ImageView) activity.findViewById(R.id.iv_item3);
			iv_item4 = (ImageView) activity.findViewById(R.id.iv_item4);
			iv_item5 = (ImageView) activity.findViewById(R.id.iv_item5);
			iv_item6 = (ImageView) activity.findViewById(R.id.iv_item6);
			iv_item7 = (ImageView) activity.findViewById(R.id.iv_item7);
			iv_item8 = (ImageView) activity.findViewById(R.id.iv_item8);
			iv_item9 = (ImageView) activity.findViewById(R.id.iv_item9);
			iv_item10 = (ImageView) activity.findViewById(R.id.iv_item10);
			
			tv_item1 = (TextView) activity.findViewById(R.id.tv_item1);
			tv_item2 = (TextView) activity.findViewById(R.id.tv_item2);
			tv_item3 = (TextView) activity.findViewById(R.id.tv_item3);
			tv_item4 = (TextView) activity.findViewById(R.id.tv_item4);
			tv_item5 = (TextView) activity.findViewById(R.id.tv_item5);
			tv_item6 = (TextView) activity.findViewById(R.id.tv_item6);
			tv_item7 = (TextView) activity.findViewById(R.id.tv_item7);
			tv_item8 = (TextView) activity.findViewById(R.id.tv_item8);
			tv_item9 = (TextView) activity.findViewById(R.id.tv_item9);
			tv_item10 = (TextView) activity.findViewById(R.id.tv_item10);
		}
		
		/**
		 * Resets every row to the bj_xzs2 icon and the list_content_text color; it runs at startup
		 * and before each highlight.
		 */
		public void changItemColor_5a5a5a() {
			iv_item1.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item2.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item3.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item4.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item5.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item6.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item7.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item8.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item9.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			iv_item10.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xzs2));
			
			tv_item1.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item2.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item3.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item4.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item5.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item6.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item7.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item8.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item9.setTextColor(getResources().getColor(R.color.list_content_text));
			tv_item10.setTextColor(getResources().getColor(R.color.list_content_text));
		}
		
		/**
		 * Resets all rows and then marks only row i with the bj_xz2 icon and red text; a number
		 * outside 1 to 10 just leaves every row reset.
		 */
		public void changItem(int i) {
			changItemColor_5a5a5a();
			switch (i) {
			case item1:
				iv_item1.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item1.setTextColor(getResources().getColor(R.color.red));
				break;
			case item2:
				iv_item2.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item2.setTextColor(getResources().getColor(R.color.red));
				break;
			case item3:
				iv_item3.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item3.setTextColor(getResources().getColor(R.color.red));
				break;
			case item4:
				iv_item4.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item4.setTextColor(getResources().getColor(R.color.red));
				break;
			case item5:
				iv_item5.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item5.setTextColor(getResources().getColor(R.color.red));
				break;
			case item6:
				iv_item6.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item6.setTextColor(getResources().getColor(R.color.red));
				break;
			case item7:
				iv_item7.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item7.setTextColor(getResources().getColor(R.color.red));
				break;
			case item8:
				iv_item8.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item8.setTextColor(getResources().getColor(R.color.red));
				break;
			case item9:
				iv_item9.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item9.setTextColor(getResources().getColor(R.color.red));
				break;
			case item10:
				iv_item10.setImageBitmap(BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable.bj_xz2));
				tv_item10.setTextColor(getResources().getColor(R.color.red));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 任务类型
	 */
	class WindownDyType extends PopupWindow{
		Context context;
		/** 放显示数据的 */
		ListView lvList;
		public WindownDyType(Context context){
			this.context=context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.window_dy_type, null);
			setContentView(contentView);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// A transparent background drawable is set along with focusable; PopupWindow relies on
			// a background to dismiss itself on back press and touches outside it.
			setBackgroundDrawable(new ColorDrawable(0));
			setAnimationStyle(R.style.PopMenuAnimationB);
			setFocusable(true);
			setOutsideTouchable(false);
			
			lvList = (ListView) contentView.findViewById(R.id.lvList);
			LinkedList<Map<String, String>> data = new LinkedList<Map<String,String>>();
			Map<String, String> map= new HashMap<String, String>();
			map.put("type", "群任务");
			data.add(map);
			map= new HashMap<String, String>();
			map.put("type", "特邀任务");
			data.add(map);
			String from[] = {"type"};
			int to[] = {R.id.tv_txt};
			SimpleAdapter popAdapter = new SimpleAdapter(context, data, R.layout.window_dy_type_item, from, to);
			
			lvList.setAdapter(popAdapter);
			
			lvList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
					tv_dy_type.setText(map.get("type"));
					// Codes: "特邀任务" is 3 and "群任务" is 2; the public code 1 is set only in
					// initView.
					if (map.get("type").equals("特邀任务")) {
						mAdInfoBean.setPublish_type("3");
					}else if (map.get("type").equals("群任务")) {
						mAdInfoBean.setPublish_type("2");
					}
					dismiss();
				}
			});
		}
		
		/**
		 * The negative y offset of the anchor's height moves the popup up so its top lines up with
		 * the top of the anchor, covering it.
		 */
		public void show(View anchor) {
			showAsDropDown(anchor, 0,-anchor.getHeight());
		}
		
		public void result(String str)
		{
			tv_sex.setText(str);
			dismiss();
		}
	}
	
	/**
	 * 选择性别
	 * 
	 */
	class WindownSex extends PopupWindow implements OnClickListener {
		Context context;
		
		/** 放数据的对象 */
		TextView tv_item1;
		TextView tv_item2;
		TextView tv_item3;
		TextView tv_item4;
		
		public WindownSex(Context context) {
			this.context = context;
			View contentView = LayoutInflater.from(context).inflate(R.layout.window_sex, null);
			setContentView(contentView);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new ColorDrawable(0));
			setAnimationStyle(R.style.PopMenuAnimationB);
			setFocusable(true);
			setOutsideTouchable(false);
			tv_item1 = (TextView) contentView.findViewById(R.id.tv_item1);
			tv_item2 = (TextView) contentView.findViewById(R.id.tv_item2);
			tv_item3 = (TextView) contentView.findViewById(R.id.tv_item3);
			tv_item4 = (TextView) contentView.findViewById(R.id.tv_item4);
			tv_item2.setOnClickListener(this);
			tv_item3.setOnClickListener(this);
			tv_item4.setOnClickListener(this);
			
		}
		
		/**
		 * one is the sex text now shown, copied into the header row before the popup opens over
		 * the anchor.
		 */
		public void show(String one,View anchor) {
			tv_item1.setText(one);
			showAsDropDown(anchor, 0,-anchor.getHeight());
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_item2:
				result(tv_item2.getText().toString());
				break;
			case R.id.tv_item3:
				result(tv_item3.getText().toString());
				break;
			case R.id.tv_item4:
				result(tv_item4.getText().toString());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Writes the chosen label straight into tv_sex; getData later turns that text into the
		 * server's sex code.
		 */
		public void result(String str)
		{
			tv_sex.setText(str);
			dismiss();
		}
	}
}
