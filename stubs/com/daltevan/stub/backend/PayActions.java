package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the coin paths. A recharge order is computed from the amount asked
 * (stored in table "orders", not paid: nothing credits coins here); the transactions list pages the
 * user's rows of table "transactions" ("user_id", "transaction_type" (1 consumed, 2 recharged),
 * "transaction_amount", "transaction_time" (ms), "course_name", ...), newest first.
 */
final class PayActions {

	private PayActions() {
	}

	static void register(Routes r) {
		r.add("minclass/getOrderByRechargeValue.action", PayActions::order);
		r.add("userinfo/getTransactionList.action", PayActions::transactions);
	}

	/**
	 * Fields recharge_account (the user id), recharge_dragon_money_value (coins),
	 * dragon_unit_price (yuan a coin), privilege_value (percent paid, 1 to 99; else full price):
	 * a new unpaid order for that many coins at that price ("-1400" for an unknown user, "-1" for no
	 * coins: the app then has no order).
	 */
	static Object order(Req req, Store store) throws Exception {
		String account = req.param("recharge_account");
		int coins = req.paramInt("recharge_dragon_money_value", 0);
		if (account == null || store.find("users", "user_id", account) == null) {
			return "-1400";
		}
		if (coins <= 0) {
			return "-1";
		}
		String unitPrice = req.param("dragon_unit_price");
		double price = coins * (unitPrice == null ? 1.0 : Double.parseDouble(unitPrice));
		int privilege = req.paramInt("privilege_value", 100);
		if (privilege > 0 && privilege < 100) {
			price = price * privilege / 100.0;
		}
		String tradeNo = "R" + System.currentTimeMillis() + "-" + store.nextId("orders");
		JSONObject order = Json.obj("trade_no", tradeNo, "subject", coins + " coins",
				"body", coins + " coins for user " + account + ": " + String.format("%.2f", price) + " yuan",
				"unpaid_time_out", "30m");
		store.insert("orders", new JSONObject(order.toString()).put("user_id", account)
				.put("recharge_dragon_money_value", coins).put("price", price).put("paid", false));
		return order;
	}

	/**
	 * Fields user_id, transaction_type, limit_time (ms: only records up to then),
	 * currentpage_num (from 1), pageSize (10 unless given): one page of the user's records of that
	 * type, newest first, with the count of all of them.
	 */
	static Object transactions(Req req, Store store) throws Exception {
		String type = req.param("transaction_type");
		long limit = req.paramLong("limit_time", Long.MAX_VALUE);
		int page = Math.max(1, req.paramInt("currentpage_num", 1));
		int size = Math.max(1, req.paramInt("pageSize", 10));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.findAll("transactions", "user_id", req.param("user_id"))) {
			if (String.valueOf(row.opt("transaction_type")).equals(type) && row.optLong("transaction_time") <= limit) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("transaction_time"), a.optLong("transaction_time"));
			}
		});
		JSONArray pageRows = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			pageRows.put(rows.get(i));
		}
		return Json.obj("resultList", pageRows, "allTotalCount", rows.size(), "currentTime", System.currentTimeMillis(),
				"pageCount", (rows.size() + size - 1) / size, "currentpage_num", page);
	}
}
