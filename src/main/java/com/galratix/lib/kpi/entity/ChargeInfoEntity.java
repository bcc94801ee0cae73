/*
 * Holds one purchase record for the KPI send pool: sales date, currency, renewal type, receipt
 * number, amount, product type and product id, on top of the common fields KpiCommonEntity keeps.
 * Every field is a String or a boxed Integer, so each reads null until its setter runs. The sales
 * date is also the pool key, so two records with the same sales date yield the same key.
 */
package com.galratix.lib.kpi.entity;

/**
 * 課金関連のデータを保持するクラス。
 */
public class ChargeInfoEntity extends KpiCommonEntity {

	/** 販売日時 */
	private String salesDate;

	/** 通貨 */
	private String currency;

	/** 継続周期タイプ */
	private Integer continualType;

	/** レシート番号 */
	private String receiptNo;

	/** 金額 */
	private String amount;

	/** 商品タイプ */
	private Integer productType;

	/** 商品ID */
	private String productId;

	public String getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(String salesDate) {
		this.salesDate = salesDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Integer getContinualType() {
		return continualType;
	}

	public void setContinualType(Integer continualType) {
		this.continualType = continualType;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	/**
	 * The amount stays a String, so no parsing, arithmetic or rounding happens in this class.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns null until setSalesDate has been called.
	 */
	@Override
	public String getKeyValue() {
		// The API answers each sale by its sales_date, so the sales date is the entry key.
		return salesDate;
	}
}
