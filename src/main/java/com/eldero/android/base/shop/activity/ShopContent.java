/*
 * Shows one product passed in through the intent extra shopentity and offers calling its phone
 * number, opening its detail page and paying for it. initView reads the entity and fills the views
 * before it wires the listeners, and each listener later reads that same entity. onResume reloads
 * the stored user every time the screen comes to the front, so the pay button sees a login that
 * happened on another screen. Paying without a stored user opens the login screen, and paying with
 * one opens the submit screen with the product.
 */
package com.eldero.android.base.shop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shop.model.ShopListEntity;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/***
 * 商品的具体页面
 *
 */
public class ShopContent extends BaseActivity{
	private Button back,tuwen,btn_pay,btn_phone;//返回按钮，图文详情按钮，付款按钮，投诉电话按钮
	private ImageView img;//商品图片
	private TextView title,title2,subtext,subtext2,place,phones,prices,text_people;//商品标题化，副标题，购买人数，地点，电话，价格
	private ShopListEntity entity2;
	private UserDao userDao;
	/**
	 * Stays null while no user is stored, which sends the pay button to the login screen.
	 */
	private UserInfoEntity userInfoEntity;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_content);
		findViewById();
		initView();
	}
	//刷新登录状态
	@Override
	protected void onResume() {
		userDao = new UserDao(this);
		userInfoEntity = userDao.queryUserInfo();
		super.onResume();
	}
/**
 * 获取布局中的控件
 */
	private void findViewById() {
		back = (Button)findViewById(R.id.back);
		img = (ImageView)findViewById(R.id.img);
		title = (TextView)findViewById(R.id.title);
		title2 = (TextView)findViewById(R.id.title2);
		subtext = (TextView)findViewById(R.id.subtext);
		subtext2 = (TextView)findViewById(R.id.subtext2);
		btn_phone = (Button)findViewById(R.id.btn_phone);
		text_people = (TextView)findViewById(R.id.text_people);
		place = (TextView)findViewById(R.id.place);
		phones = (TextView)findViewById(R.id.phones);
		tuwen = (Button)findViewById(R.id.tuwen);
		prices = (TextView)findViewById(R.id.prices);
		btn_pay = (Button)findViewById(R.id.btn_pay);
	}
	/**
	 * 初始化本身收到的商品数据放入本页布局中，设置返回、图文详情和支付监听
	 */
	private void initView(){
		entity2 = (ShopListEntity)this.getIntent().getSerializableExtra("shopentity");
		setcontent(entity2);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btn_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ShopContent.this).setTitle("是否拨打电话？").setMessage(entity2.getPhone())
				 .setNegativeButton("取消",null).
				 setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 // ACTION_CALL places the call at once instead of opening the dialer, so
						 // the confirm dialog is the only step before dialing.
						 Uri uri = Uri.parse("tel:"+entity2.getPhone());
							Intent intent = new Intent(Intent.ACTION_CALL, uri);
							startActivity(intent);
					 }
				}).
				 show();
			}
		});
		tuwen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ShopContent.this, ShopWebView.class);
				// The detail page gets only the product's URL, under the key url.
				intent.putExtra("url", entity2.getUrl());
				startActivity(intent);
			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(userInfoEntity == null){
					Intent intent = new Intent(ShopContent.this,UserLogin.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ShopContent.this, ShopSubmit.class);
					// The whole product goes under the key entity, so it has to stay Serializable,
					// as it already is for the incoming extra.
					intent.putExtra("entity", entity2);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 设置图片监听，监听加载完了后将图片放入布局中
	 */
	private void loadImage(final ImageView image,String imgurl,String faileduri){
		// The listener puts the loaded bitmap into the view it reports, which is the image passed
		// in.
		ImageLoadUtil.loadNetImage(imgurl,image, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView)view).setImageBitmap(loadedImage);
			}
		});	
	}
	
	/**
	 * 将得到的商品信息放入具体页面布局控件中
	 * @param shoplistentity
	 */
	private void setcontent(ShopListEntity shoplistentity){
		loadImage(img, shoplistentity.getPicture(),"");
		title.setText(shoplistentity.getTitle());
		// The title and the subtitle each fill two views, so both copies have to change together.
		title2.setText(shoplistentity.getTitle());
		subtext.setText(shoplistentity.getSubtext());
		subtext2.setText(shoplistentity.getSubtext());
		// A count of 12 shows as 12人已购买, and a price of 9.9 below shows as ¥9.9.
		text_people.setText(shoplistentity.getNumber()+"人已购买");
		place.setText(shoplistentity.getPlace());
		phones.setText(shoplistentity.getPhone());
		prices.setText("¥"+shoplistentity.getPrice());
	}
	
}
