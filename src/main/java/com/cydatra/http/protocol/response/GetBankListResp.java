/*
 * Parses the user's bound bank cards. parseJson walks the "List" array and builds a BankInfo per
 * element with icon, id, card number, bank id, name and a default flag, appending it to infos,
 * which getInfos returns.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.BankInfo;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetBankListResp extends PostProtocolResp {


	public GetBankListResp() {
		super();
		infos=new LinkedList<BankInfo>();
	}

	
	
	/**
	 * Created empty by the constructor and never null; parseJson only appends.
	 */
	LinkedList<BankInfo> infos;
	
	public LinkedList<BankInfo> getInfos() {
		return infos;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		JSONArray ja=jo.getJSONArray("List");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jn=ja.getJSONObject(i);
			BankInfo bank =new BankInfo();
			bank.setBank_icon(jn.getString("bank_icon"));
			bank.setId(jn.getString("id"));
			bank.setCard_number(jn.getString("card_number"));
			bank.setBank_id(jn.getString("bank_id"));
			bank.setBank_name(jn.getString("bank_name"));
			// Only the exact string "0" means not default; any other value, such as "1", is
			// treated as default. A missing is_default key throws JSONException and that card is
			// not added.
			if (jn.getString("is_default").equals("0")) {
				bank.setIs_default(false);
			}else{
				bank.setIs_default(true);
			}
			
			infos.add(bank);
		}
	
		
	}

	


}
