/*
 * The package serializes as a whole only if service holds a serializable List whose
 * WBWarProductItemBean elements are serializable too; otherwise writing it throws
 * NotSerializableException. price stays text and must be parsed before any sum.
 */
package com.ixvora.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约战服务包（DATA_WARPRODUCTS）：价格及所含服务项。
 */
public class WBWarProductBean implements Serializable {

	private String productId;
	private String name;
	private String price;
	private List<WBWarProductItemBean> service;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<WBWarProductItemBean> getService() {
		return service;
	}

	public void setService(List<WBWarProductItemBean> service) {
		this.service = service;
	}
}
