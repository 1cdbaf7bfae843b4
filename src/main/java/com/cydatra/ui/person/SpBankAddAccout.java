/*
 * Screen for adding a payment account for the user. initView wires up the views and requests the
 * full bank list. onSuccess turns that list into name/id maps and builds the drop-down popup from
 * them. Picking a row stores its id in bank_id and relabels the form for either the
 * zhiFuBao/weiXin case or a bank card. submit reads bank_id and the two text fields, validates
 * them, and sends an AddDyBankReq. popWin stays null until the bank list arrives.
 */
package com.cydatra.ui.person;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.BankInfo;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AddDyBankReq;
import com.cydatra.http.protocol.request.GetBankAllReq;
import com.cydatra.http.protocol.response.GetBankAllResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *	添加第三方账号界面
 *
 */
public class SpBankAddAccout extends BaseActivity implements OnClickListener{

	TextView tv_accountType;		//账户类型
	TextView tv_bankName;			//银行名称
	TextView tv_cardName;			//持卡人
	TextView tv_cardAccount;		//持卡人账号
	EditText et_accunt;				//填写账号
	EditText et_cardHodler;			//填写持卡人姓名
	
	Button btn_borCcc;				//提交按钮
	
	PopupWindow popWin;				//弹出菜单
	
	String zhiFuBao;				//字符串（支付宝）
	String weiXin; 					//字符串（微信）
	String cardHolder = "";			//持卡人账户名称
	String card_num = "";			//账户号码
	String bank_id = "";			//银行id
	
	@Override
	public void initView() {
		setContentView(R.layout.person_ad_bank_account);
		
		setBack();
		setTitle(R.string.add_bank_title);
		
		initBnt();
		tv_accountType = (TextView)findViewById(R.id.tv_accountType);
		tv_accountType.setOnClickListener(this);
		tv_bankName = (TextView)findViewById(R.id.tv_bankName);
		tv_cardName = (TextView)findViewById(R.id.tv_cardName);
		tv_cardAccount = (TextView)findViewById(R.id.tv_cardAccount);
		et_accunt = (EditText)findViewById(R.id.et_accunt);
		et_cardHodler = (EditText)findViewById(R.id.et_cardHodler);
		
		zhiFuBao = getResources().getString(R.string.add_bank_zhifubao);
		weiXin = getResources().getString(R.string.add_bank_weixin);
		
		// The reply comes back through onSuccess, which creates popWin. Until then, tapping the
		// account type does nothing.
		LaunchProtocol(new GetBankAllReq(), new GetBankAllResp(), 1, this);
		
	}
	
	
	//初始化底部的提交按钮
	private void initBnt(){
		btn_borCcc = (Button)findViewById(R.id.btn_borCcc);
		btn_borCcc.setOnClickListener(this);
		btn_borCcc.setBackgroundResource(R.color.add_bank_bnt);
		btn_borCcc.setText(R.string.add);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case  R.id.btn_borCcc:			//提交账户信息
			submit();
			break;
		case R.id.tv_accountType:		//选择账户类型
			//银行列表尚未加载时不弹出菜单
			if(popWin != null){
				// The vertical offset is minus two thirds of the field height, using integer
				// division. For example, a height of 100 gives 100/3*2 = 66, so the popup moves up
				// 66 px and overlaps the field.
				popWin.showAsDropDown(tv_accountType, 0, -(tv_accountType.getHeight()/3*2));
			}
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * 初始化弹出菜单
	 * data:列表菜单里面显示的数据
	 */
	private void initPopWin(LinkedList<Map<String, String>> data){
		View popView = getLayoutInflater().inflate(R.layout.person_windown_ad_account, null);
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWin.setAnimationStyle(R.style.PopMenuAnimationB);
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);
	
		// Only each map's "type" value is shown, in tv_txt. The "id" entry is not displayed but
		// stays in the map for the click handler.
		String[] from = {"type"};
		int[] to = {R.id.tv_txt};
		
		
		SimpleAdapter popAdapter = new SimpleAdapter(this, data, R.layout.item_txt, from, to);
		ListView lv_popList = (ListView)popView.findViewById(R.id.lv_popList);
		lv_popList.setAdapter(popAdapter);
		
		lv_popList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				popWin.dismiss();
				
				Map<String, String> mapType = (Map<String, String>)parent.getItemAtPosition(position);
				String selectName = mapType.get("type");
				// This overwrites bank_id on every pick. submit treats an empty bank_id as no
				// choice made yet.
				bank_id = mapType.get("id");
				
				// The name is compared with the two strings loaded in initView. A match gets
				// account-style labels and clears the bank hint. Anything else is treated as a
				// bank card, and the chosen bank name is shown as the hint.
				if(selectName.equals(zhiFuBao) || selectName.equals(weiXin)){
					
					tv_bankName.setHint("");
					tv_accountType.setText(selectName);
					tv_cardName.setText(R.string.add_bank_userName);
					tv_cardAccount.setText(R.string.add_bank_UserAccount);
					et_accunt.setHint(R.string.add_bank_zhifubao_num);
					
				}else{
					tv_bankName.setHint(selectName);
					tv_accountType.setText(R.string.add_bank_card);
					tv_cardName.setText(R.string.add_bank_chiKaRen);
					tv_cardAccount.setText(R.string.add_bank_account);
					et_accunt.setHint(R.string.add_bank_account_num);
				}
			}
		});
	   
	}
	
	
	
	
	/**
	 * 添加第三方账号
	 */
	private void submit(){
		
		cardHolder = et_cardHodler.getText().toString();
		card_num = et_accunt.getText().toString();
		
		// Checks run in order and only the first failure shows a toast: empty fields, then no type
		// picked, then an account under 6 characters. For example, "12345" is rejected and
		// "123456" is sent.
		if(cardHolder.equals("") || card_num.equals("")){
			showToast(R.string.add_msg_1);
			
		}else if(bank_id.equals("")){
			showToast(R.string.add_msg_2);
			
		}else if(card_num.length()<6){
			showToast(R.string.add_msg_3);
			
		}else{
			
			// This uses request code 1, the same as the bank list. onSuccess tells the two apart
			// by response type, and a NormalResp reaches only super.
			LaunchProtocol(new AddDyBankReq(cardHolder, card_num, bank_id), new NormalResp(), 1, this);
		}
	}
	
	//请求成功返回，查询所有银行
	@SuppressWarnings("unchecked")
	@Override
	public void  onSuccess(Request req , Response resp){
		if(resp instanceof GetBankAllResp){   //如果是加载所有银行
			LinkedList<Map<String, String>> data = new LinkedList<Map<String,String>>();
			LinkedList<BankInfo> banks = ((GetBankAllResp)resp).getInfos();
			// Each BankInfo becomes one map, in response order. An empty list yields a popup with
			// no rows.
			for(int i=0; i<banks.size(); i++){
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", banks.get(i).getBank_name());
				map.put("id", banks.get(i).getId());
				data.add(map);
			}
			
			// A new popup replaces popWin each time a bank list arrives.
			initPopWin(data);
		}
		// Runs for every response, including after the popup is built.
		super.onSuccess(req, resp);
	}
}
