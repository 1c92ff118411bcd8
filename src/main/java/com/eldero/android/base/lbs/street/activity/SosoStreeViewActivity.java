/*
 * Shows a Tencent street view at the coordinates passed in the launching intent and, on back,
 * either opens a named activity or returns the info-list entry marked as read. onCreate reads the
 * extras through parpareParams before building the GeoPoint, then asks StreetViewShow for a view.
 * The SDK calls back onViewReturn, which adds the view to the container, and onLoaded, which makes
 * it visible; both run their work on the UI thread. The result code 33 and the "result" value
 * "readok" are the ones MessageCenterFragment.onActivityResult checks for.
 */
package com.eldero.android.base.lbs.street.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public class SosoStreeViewActivity extends Activity implements StreetViewListener{
	private ViewGroup mContainer;
	private View mStreetView;	
	private Button back;
	 /**
	  * Read as int extras defaulting to 0 and passed to GeoPoint without any conversion.
	  */
	 int latitude;
	 int longitude;
	private ImageView mThumbImage;
	private Handler mHandler;
	protected String tragetName;
	protected InfoListEntity listEntity=new InfoListEntity();	
	CustomerOverlay overlay;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.lbs_street_main);
			mContainer = (LinearLayout) findViewById(R.id.layout);
			mThumbImage = (ImageView) findViewById(R.id.image);
			back = (Button) findViewById(R.id.back);
			// Must run before the GeoPoint is built below, since that uses the latitude and
			// longitude it sets.
			parpareParams();
			back.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});	
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {		
					Bitmap bitmap = (Bitmap)msg.obj;
					mThumbImage.setImageBitmap(bitmap);
				}
			};
			GeoPoint location = new GeoPoint(latitude, longitude);
			// With no network only a toast is shown, and the entry keeps the read flag it arrived
			// with, which back then returns.
			if(!NetStateUtil.NetworkIsAvailable(this)){
				Toast.makeText(this, this.getResources().getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
			}else{
				// The entry is marked read before the street view loads, so back returns it as
				// read even if the view never appears.
				listEntity.setRead(true);
				StreetViewShow.getInstance().showStreetView(this, location, 300, this,-170,0);
		
			}    
	}
			private void parpareParams() {
				Intent intent = getIntent();
				if(intent!=null){
					latitude = getIntent().getIntExtra("latitude", 0);
					longitude = getIntent().getIntExtra("longitude", 0);
					// listEntity is replaced only when the extra is present; otherwise the empty
					// default entity is what gets returned.
					if(intent.hasExtra("listEntity")) listEntity=(InfoListEntity) intent.getSerializableExtra("listEntity");	
					tragetName=intent.getStringExtra("tragetName");					
				}
			}
	@Override
	public void onBackPressed() {
				// A non-empty tragetName is used as a class name inside this app's package; that
				// activity is started and this one finishes without setting a result.
				if(tragetName!=null&&!"".equals(tragetName)){
						Intent notificationIntent = new Intent();
						notificationIntent.setComponent(new ComponentName(this.getPackageName(),	new String(tragetName)));
					startActivity(notificationIntent);				
					finish();
				}else{
					// Reuses the launching intent as the result and adds "result" and the entity,
					// so the caller gets back its own extras as well.
					Intent intent = getIntent();
					intent.putExtra("result", "readok");
					intent.putExtra("listEntity", listEntity);
					setResult(33, intent);
					finish();
				}
	}
	@Override
	protected void onDestroy() {
		StreetViewShow.getInstance().destory();
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onViewReturn(final View view) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mStreetView = view;
				mContainer.addView(mStreetView);
			}
		});
	}
	@Override
	public void onNetError() {	
	}
	@Override
	public void onDataError() {
	}
	@Override
	public void onAuthFail() {	
	}
	@Override
	public ItemizedOverlay getOverlay() {
		return overlay;
	}
	private Bitmap getBm(int res){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), res, options);
	}
	@Override
	public void onLoaded() {   
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mStreetView.setVisibility(View.VISIBLE); 
			}
		});
	}
}
