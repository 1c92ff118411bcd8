/*
 * Receives push callbacks from the Tencent XG push SDK, but only the notification-click callback
 * does any work. On a click it saves the context, reads an "id" from the message's custom JSON and
 * asks MessageBlf to fetch that item's details, handing over this receiver's handler. When
 * MessageBlf posts a message with what 111 carrying an InfoListEntity, the handler builds an
 * intent through ListIntentMethod and starts it. The handler uses the context saved by the click,
 * so a click must come first. Every other callback is empty.
 */
package com.eldero.android.application.control.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.application.model.blf.MessageBlf;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Set on each notification click and read later by the handler when the detail request
     * answers.
     */
    Context mContext;
    InfoListEntity infoEntity = new InfoListEntity();
    private String titleid;
    
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this receiver.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what 111 is handled; its obj is cast to InfoListEntity, so any other object
            // type throws ClassCastException.
            if (msg.what == 111) {
                infoEntity = (InfoListEntity) msg.obj;
                Intent intent = ListIntentMethod.intentActivity(mContext, infoEntity, 0, "push",
						"com.eldero.android.application.jiangsu.activity.HomeTabActivity");
                // A null intent means ListIntentMethod found nothing to open, so no activity
                // starts.
                if (intent != null) {
                    // NEW_TASK is required because the context comes from a receiver, not an
                    // Activity. CLEAR_TOP drops activities above an existing instance of the
                    // target.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }
        }
    };
    
	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
		
	}

	@Override
    public void onNotifactionClickedResult(Context context,XGPushClickedResult message) {
        mContext = context;
        // action type 0: the notification was clicked
        if (message.getActionType() == 0L) {
            String ID = "";
            String customContent = message.getCustomContent();
            try {
                JSONObject obj = new JSONObject(customContent);
                // A missing or JSON-null "id" skips the request. Custom content that is not valid
                // JSON throws JSONException, which is caught and only printed.
                if (!obj.isNull("id")) {
                    ID = obj.getString("id");
                    titleid = ID;
                    // The handler goes to MessageBlf so that the fetched entity comes back through
                    // handleMessage.
                    MessageBlf messageBlf = new MessageBlf(mContext, handler);
                    messageBlf.requestInfodetail(titleid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
	public void onNotifactionShowedResult(Context arg0,XGPushShowedResult arg1) {
		
	}

	@Override
	public void onRegisterResult(Context arg0, int arg1, XGPushRegisterResult arg2) {
		
	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
		
	}

	@Override
	public void onTextMessage(Context arg0, XGPushTextMessage arg1) {
		
	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {
		
	}
	
}
