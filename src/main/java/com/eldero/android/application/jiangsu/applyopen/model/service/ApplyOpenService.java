/*
 * Sends the two apply-open requests over the network and passes the parsed reply to the caller's
 * Handler. Each method builds a URL from its arguments through ProRequestUrl and starts it with
 * NetRequestOnThread under its own request code. In onSuccess it parses the JSON_BACK string with
 * ParserApplyOpen. A non-empty list goes to the handler as what 123 with the list in obj.
 * Otherwise the ProgressDialog is dismissed, with or without a toast. Context and handler come
 * from the two-argument constructor.
 */
package com.eldero.android.application.jiangsu.applyopen.model.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.applyopen.model.dataparser.ParserApplyOpen;
import com.eldero.android.application.jiangsu.applyopen.model.entity.ApplyOpenEntity;
import com.eldero.android.config.project.ProRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;

/**
 * 依申请公开服务层
 */
public class ApplyOpenService {

	/**
	 * Request codes passed to NetRequestOnThread and compared again in onSuccess before parsing.
	 */
	private static int APPLY_OPEN = 1;
	private static int APPLY_STATE = 2;
	private Context context;
	private Handler handler;

	public ApplyOpenService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Leaves context and handler unset, yet both request methods use them.
	 */
	public ApplyOpenService() {
		
	}

	/**
	 * 政府信息依申请公开（公民）请求
	 */
	
	public void getGovernmentOpinionOpen(final String region_id,
			final String siteid, final String kymode, final String cur_page,
			final String page_size, final String dm_sb_jgmc,
			final String dm_sb_gkzndh, final String dm_sb_sjh,
			final String dm_sb_client, final String dm_sb_idcardtype,
			final String dm_sb_idcardno, final String dm_sb_name,
			final String dm_sb_email, final String dm_sb_fax,
			final String dm_sb_postcode, final String ts_yx_zzmc,
			final String ts_zzlb, final String ts_sb_zgdw,
			final String vc_reporttitle, final String vc_reportcontent,
			final String vc_linkman, final String vc_certificates,
			final ProgressDialog progressDialog) {
		// All twenty-two arguments are passed through in the same order; how they appear in the
		// URL is decided by ProRequestUrl.
		String url = ProRequestUrl.getInstance().getGovernmentOpinionOpen(
				region_id, siteid, kymode, cur_page,
				page_size, dm_sb_jgmc,
				dm_sb_gkzndh, dm_sb_sjh,
				dm_sb_client, dm_sb_idcardtype,
				dm_sb_idcardno, dm_sb_name,
				dm_sb_email, dm_sb_fax,
				dm_sb_postcode, ts_yx_zzmc,
				ts_zzlb, ts_sb_zgdw,
				vc_reporttitle, vc_reportcontent,
				vc_linkman, vc_certificates);
		Log.i("fpp123", "------政府信息依申请公开公民-------->");
		NetRequestOnThread.getRequestOnThread(url, APPLY_OPEN,new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String Result_Back = bundle.getString(Constant.JSON_BACK);
				// Both methods send what 123 with an ArrayList<ApplyOpenEntity>, so a handler
				// shared by both cannot tell the two replies apart from the message alone.
				if (requestCode == APPLY_OPEN) {
					ParserApplyOpen parser = new ParserApplyOpen();
					ArrayList<ApplyOpenEntity> list = new ArrayList<ApplyOpenEntity>();
					list = parser.parserOpenInfomation(Result_Back);
					Message message = new Message();
					// An "outtime" reply, an unparseable body, or JSON with neither "data" nor
					// "result" yields an empty list and ends in the else branch.
					if (list != null && list.size() > 0) {
						message.what = 123;
						message.obj = list;
						handler.sendMessage(message);
					} else {
						// On the success path the dialog is not dismissed here; only this fallback
						// and onFail close it.
						progressDialog.dismiss();
						Toast.makeText(context, R.string.bad_net, Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			public void onFail(Bundle bundle, int requestCode) {
				// Failed requests get the same dismiss-and-toast as an empty parse result.
				progressDialog.dismiss();
				Toast.makeText(context, R.string.bad_net, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
/**
 * 依申请公开查询申请状态
 */
	public void getGovernmentOpinionOpenState(final String pageIndex,
			final String pageCount, final String dm_sb_jgmc,
			final String vc_verifycode, final String vc_certno,
			final String vc_linkman, final String fromPager,
			final String vc_type, final ProgressDialog progressDialog) {
		// The eight query arguments are passed through in order to build the status URL.
		String url = ProRequestUrl.getInstance().getGovernmentOpinionOpenState(
				pageIndex, pageCount, dm_sb_jgmc,
				vc_verifycode, vc_certno,
				vc_linkman, fromPager, vc_type);
		Log.i("fpp123", "------查询申请状态------->");
		NetRequestOnThread.getRequestOnThread(url, APPLY_STATE,new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String Result_Back = bundle.getString(Constant.JSON_BACK);
				if (requestCode == APPLY_STATE) {
					ArrayList<ApplyOpenEntity> list = new ArrayList<ApplyOpenEntity>();
					
					ParserApplyOpen parser = new ParserApplyOpen();
					list = parser.parserOpenInfomationState(Result_Back);
					Message message = new Message();
					// An empty parse result sends no message and shows no toast; only the dialog is
					// closed.
					if (list != null && list.size() > 0) {
						message.what = 123;
						message.obj = list;
						handler.sendMessage(message);
					} else {
						progressDialog.dismiss();
					}
				} else {
					// This toast shows only when the code differs from APPLY_STATE, and in that
					// case the dialog stays open.
					Toast.makeText(context, R.string.bad_net, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFail(Bundle bundle, int requestCode) {
				progressDialog.dismiss();
				Toast.makeText(context, R.string.bad_net, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
