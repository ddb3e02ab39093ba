/*
 * Describes one recommended health plan: cycle length, short and detailed descriptions, effect,
 * id, name, picture URL, price, provider details, user count and a list of suitable groups. Each
 * value is stored as given, with no conversion, and several fields can only be set, not read back,
 * through this class.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

/**
 * 推荐方案（/solution/recommend 的第一项）
 */
public class Recommend_Case {

	private String cycleLength;
	private String descDetail;
	private String descShort;
	private String effect;
	private String id;
	private String name;
	private String pictUrl;
	private String price;
	private String providerDescription;
	private String providerId;
	private String providerName;
	private String userNum;
	/**
	 * Null until setSuitablesObj is called; the list reference is stored as passed in.
	 */
	private List<SuitablesObj> suitablesObj;

	public String getCycleLength() {
		return cycleLength;
	}

	public void setCycleLength(String cycleLength) {
		this.cycleLength = cycleLength;
	}

	public void setDescDetail(String descDetail) {
		this.descDetail = descDetail;
	}

	public void setDescShort(String descShort) {
		this.descShort = descShort;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictUrl() {
		return pictUrl;
	}

	public void setPictUrl(String pictUrl) {
		this.pictUrl = pictUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProviderDescription(String providerDescription) {
		this.providerDescription = providerDescription;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public void setSuitablesObj(List<SuitablesObj> suitablesObj) {
		this.suitablesObj = suitablesObj;
	}

	/**
	 * 适用人群
	 */
	public class SuitablesObj {

		/**
		 * SuitablesObj is a non-static inner class, so creating one with new needs an enclosing
		 * Recommend_Case instance; it holds one text value per entry.
		 */
		private String suitablesObj;

		public void setSuitablesObj(String suitablesObj) {
			this.suitablesObj = suitablesObj;
		}
	}
}
