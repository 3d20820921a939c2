/*
 * Holds one purchase order, plus a static product registry keyed by product id that every order
 * reads. regProduct should run before orders for that id are made; otherwise the getters fall back
 * to the id as name, an empty price and an empty pay-code map. A new order starts with count 1,
 * status 0 and empty strings, and the pay channel later sets its status and error reason through
 * the setters.
 */
package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One purchase of a registered product: what is bought, the pay code of each channel, and the
 * status that the pay channel sets (2 paid, 3 failed).
 */
public class OrderInfo {
	/**
	 * Index 0 holds the name and index 1 the price; a second regProduct for the same id replaces
	 * the earlier entry.
	 */
	private static final Map<String, String[]> productNames = new HashMap<String, String[]>();
	/**
	 * Per product, a map from channel name to that channel's pay code; the caller's map is stored
	 * as given, so later changes to it show here.
	 */
	private static final Map<String, Map<String, String>> productPids = new HashMap<String, Map<String, String>>();

	private final String productId;
	private String orderId = "";
	private String orderDesc = "";
	private String orderEtc = "";
	private int count = 1;
	/**
	 * Stays 0 until the pay channel sets the outcome of the order.
	 */
	private int orderStatus = 0;
	private String orderErrReason = "";

	/**
	 * Registers a product under its id with its name, price and the pay code of each channel.
	 */
	public static void regProduct(String productId, String name, String price, Map<String, String> sdkPids) {
		productNames.put(productId, new String[] { name, price });
		productPids.put(productId, sdkPids);
	}

	public OrderInfo(String productId) {
		this.productId = productId;
	}

	/**
	 * An unregistered id gets a fresh empty map, so callers need not check for null.
	 */
	public Map getSdkPids() {
		Map<String, String> pids = productPids.get(productId);
		return pids != null ? pids : new HashMap<String, String>();
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		String[] product = productNames.get(productId);
		// With no registration the id itself is the name, so an order for "coin" shows "coin".
		return product != null ? product[0] : productId;
	}

	public String getProductPrice() {
		String[] product = productNames.get(productId);
		return product != null ? product[1] : "";
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderEtc() {
		return orderEtc;
	}

	public void setOrderEtc(String orderEtc) {
		this.orderEtc = orderEtc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderErrReason() {
		return orderErrReason;
	}

	public void setOrderErrReason(String orderErrReason) {
		this.orderErrReason = orderErrReason;
	}
}
