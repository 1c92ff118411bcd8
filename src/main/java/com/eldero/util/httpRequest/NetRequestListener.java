/*
 * Request callbacks, each passed the request code the caller started with.
 */
package com.eldero.util.httpRequest;

import android.os.Bundle;

/**
 * 网络请求回调, 返回内容在bundle的Constant.JSON_BACK键下
 */
public interface NetRequestListener {

	void onSuccess(Bundle bundle, int requestCode);

	void onFail(Bundle bundle, int requestCode);
}
