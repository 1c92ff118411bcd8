// Stand-in for the billing service that the shop hands its payment request to (the map of biaoti,
// zhaiyao, jiage and bianhao that ShopSubmit's 现在支付 and the order list's 付款 build). Billing is
// not rebuilt: every request is answered unpaid, the user is told that the payment did not go
// through, and the order stays 未付款. No start, setting or data makes it answer paid.
package com.eldero.stub.pay;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

public class Payment {

	/** Answers the payment request: always unpaid. */
	public static boolean pay(Context context, Map<String, String> data) {
		Toast.makeText(context, "支付未完成：订单" + data.get("bianhao") + "仍未付款", Toast.LENGTH_LONG).show();
		return false;
	}
}
