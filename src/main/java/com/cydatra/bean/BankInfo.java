/*
 * Holds one bank card. The string fields default to empty text, so they can be shown as they are
 * without null checks.
 */
package com.cydatra.bean;

/**
 * 银行卡／银行。is_default 为默认卡。
 */
public class BankInfo {
	/**
	 * Record id of this card, which is separate from bank_id, the id of the bank itself.
	 */
	String id = "";
	String bank_id = "";
	String bank_name = "";
	String bank_icon = "";
	String card_number = "";
	boolean is_default;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_icon() {
		return bank_icon;
	}
	public void setBank_icon(String bank_icon) {
		this.bank_icon = bank_icon;
	}
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
	public boolean isIs_default() {
		return is_default;
	}
	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}
}
