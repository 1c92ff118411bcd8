/*
 * Fills a fixed five-row list with one city's weather from a single WeatherEntity. The rows are
 * current conditions, a detail row with refresh, share and add-city buttons, three forecast days,
 * air quality with a progress bar, and up to six life-index panels. On first use, getView inflates
 * the layout for a row, fills it from the entity and stores a holder as the view's tag. Before
 * each row it measures screen height, density and status bar height through computeMyPhone and
 * getsbar, and the first row uses these to push its content down. Refresh goes to the supplied
 * Handler as message 0, adding a city opens WeatherAddCity, and sharing goes through OnekeyShare.
 */
package com.eldero.android.base.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.weather.activity.WeatherAddCity;
import com.eldero.android.base.weather.model.WeatherAirIndexEntity;
import com.eldero.android.base.weather.model.WeatherEntity;
import com.eldero.android.base.weather.model.WeatherFutureEntity;
import com.eldero.android.base.weather.model.WeatherIndexEntity;
import com.eldero.android.base.weather.model.WeatherSkEntity;
import com.eldero.android.jsgs.activity.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前城市 获取数据适配器
 */
public class WeatherWhichCityAdapter extends BaseAdapter {
	
	/**
	 * The empty entity created here is replaced by the constructor argument. Every row reads from
	 * this one object, so a null sub-entity leaves its widgets at their layout defaults.
	 */
	private WeatherEntity weatherInfo = new WeatherEntity();
	private Activity activity;
	/**
	 * Gets an empty message with what set to 0 when the refresh button is tapped; the caller's
	 * handler decides what refreshing means.
	 */
	private Handler handler;
	
	public WeatherWhichCityAdapter (Activity activity, WeatherEntity weatherInfo, Handler handler){
		this.activity = activity;
		this.weatherInfo = weatherInfo;
		this.handler = handler;
	}

	@Override
	public int getCount() {		
		// The row count is fixed at five, one for each layout built in getView, whatever the
		// entity holds.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no data object; each one reads weatherInfo directly when its view is built.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The position doubles as the view type, so each of the five layouts is recycled only into
		// its own row; this must stay in step with the count of 5 below.
		return position;
	}

	@Override
	public int getViewTypeCount() {		
		return 5;
	}
	
	/**
	 * These static fields are shared by all instances of this adapter and are rewritten on every
	 * getView call. myHeight is the top padding given to the first row, and phoneHeight is the raw
	 * display height in pixels.
	 */
	public static int myHeight;
	public static int myHeight2;
	public static int myHeight3;
	public static int phoneHeight;
	/**
	 * statusBarHeight is in pixels and is 0 when the reflective lookup fails. density is
	 * densityDpi divided by 160, the scale from dp to pixels.
	 */
	int statusBarHeight;
	double density;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Runs before the branch on every call, so phoneHeight, density and statusBarHeight are
		// current when row 0 computes its padding.
		computeMyPhone();
		if(convertView == null){
			switch(type){
				case 0:
					ViewHolder1 holder1 = null;
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item1,null);
					holder1=new ViewHolder1();
					holder1.itemRl = (RelativeLayout) convertView.findViewById(R.id.weather_item_rl);
					holder1.temp = (TextView)convertView.findViewById(R.id.temp);
					Typeface hlt = Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaNeueLTPro-UltLt.otf");		
					holder1.temp.setTypeface(hlt);
					holder1.temp_time = (TextView)convertView.findViewById(R.id.temp_time);
					holder1.icon_name=(TextView)convertView.findViewById(R.id.icon_name);
					holder1.icon_img=(ImageView)convertView.findViewById(R.id.icon_img);
					holder1.icon_advice=(TextView)convertView.findViewById(R.id.icon_advice);
					WeatherSkEntity entity = weatherInfo.getSkEntity();
					if(entity != null){
						holder1.icon_name.setText(entity.getCity());
						setWeatherPic(holder1.icon_img,entity.getDaypicurl());
						holder1.icon_advice.setText(entity.getWeather());
						String currTmp = entity.getTemp();
						// When the text contains ℃, its last character is dropped, so "25℃" shows
						// as "25"; null or empty text is set as it is.
						if(currTmp != null && !"".equals(currTmp)	&& currTmp.indexOf("℃")!=-1){
							currTmp = currTmp.substring(0, currTmp.length()-1);
						}
						holder1.temp.setText(currTmp);
						holder1.temp_time.setText(entity.getDate()+" "+entity.getTime()+" 发布");
					}
					// Screen height minus the status bar minus 220 dp. For example, a 1920 px
					// screen at 480 dpi (density 3.0) with a 72 px bar gives 1920-72-660 = 1188 px
					// of top padding, which places the row near the bottom of the first screen.
					myHeight = (int) (phoneHeight-statusBarHeight-220*density);					
					holder1.itemRl.setPadding(0, myHeight, 0, 0);
					convertView.setTag(holder1);
					break;
				case 1:
					ViewHolder2 holder2 = null;
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item2,null);
					holder2=new ViewHolder2();
					holder2.xiangxi_img=(ImageView)convertView.findViewById(R.id.xiangxi_img);
					holder2.xiangxi_temp=(TextView)convertView.findViewById(R.id.xiangxi_temp);
					holder2.xiangxi_wind=(TextView)convertView.findViewById(R.id.xiangxi_wind);
					holder2.xiangxi_shidu=(TextView)convertView.findViewById(R.id.xiangxi_shidu);
					holder2.xiangxi_refresh=(ImageView)convertView.findViewById(R.id.refresh_btn);
					holder2.xiangxi_share=(ImageView)convertView.findViewById(R.id.share_btn);
					holder2.xiangxi_addcity=(ImageView)convertView.findViewById(R.id.addcity_btn);
					if(weatherInfo.getSkEntity()!=null){
						setWeatherPic(holder2.xiangxi_img,weatherInfo.getSkEntity().getDaypicurl());
						holder2.xiangxi_temp.setText(weatherInfo.getSkEntity().getTemp());
						holder2.xiangxi_wind.setText(weatherInfo.getSkEntity().getWind());
						holder2.xiangxi_shidu.setText(weatherInfo.getSkEntity().getPm());
					}
					holder2.xiangxi_refresh.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							// Only signals the handler; this adapter does not reload or rebind any
							// data itself.
							handler.sendEmptyMessage(0);
						}
					});
					//分享
					holder2.xiangxi_share.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//分享
							if(weatherInfo.getSkEntity() == null) return;
							// Any ℃ is removed from the temperature before one is appended, so the
							// sign appears once. The air-quality clause is added only when an air
							// entity exists; otherwise the sentence ends after the PM2.5 value.
							String shareMsg = weatherInfo.getSkEntity().getCity()+"今天"+weatherInfo.getSkEntity().getWeather()+"，当前温度"+String.valueOf(weatherInfo.getSkEntity().getTemp()).replace("℃", "")+"℃，"+weatherInfo.getSkEntity().getWind()+"，PM2.5值"+weatherInfo.getSkEntity().getPm()+(weatherInfo.getAirIndexEntity() == null ? "" : "，空气质量"+weatherInfo.getAirIndexEntity().getAdvice())+"。";
							OnekeyShare oks = new OnekeyShare();
							// 关闭sso授权
							oks.disableSSOWhenAuthorize();
							// 分享时Notification的图标和文字
							oks.setNotification(R.drawable.ic_launcher, activity.getString(R.string.app_name));
							// text是分享文本 
							oks.setText(shareMsg);
							oks.setSilent(false);
							// 启动分享GUI
							oks.show(activity);
						}
					});
					//添加城市
					holder2.xiangxi_addcity.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//添加城市
							Intent intent = new Intent(activity, WeatherAddCity.class);
							activity.startActivity(intent);
						}
					});
					convertView.setTag(holder2);
					break;
				case 2:
					List<WeatherFutureEntity> entities = new ArrayList<WeatherFutureEntity>();
					ViewHolder3 holder3 = null;
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_future_item,null);
					// Entry 0 of the forecast list is not shown in this row. Entries 1, 2 and 3
					// feed the three slots, and each slot is filled only when the list is long
					// enough, so a list of size 2 fills just the first slot.
					entities = weatherInfo.getFutureEntities();
					holder3=new ViewHolder3();
					holder3.future_date1=(TextView)convertView.findViewById(R.id.future_date1);
					holder3.future_img1=(ImageView)convertView.findViewById(R.id.future_img1);
					holder3.future_weather1=(TextView)convertView.findViewById(R.id.future_weather1);
					holder3.future_temp1=(TextView)convertView.findViewById(R.id.future_temp1);
					if(entities != null && entities.size() >= 2){
						holder3.future_temp1.setText(entities.get(1).getTemperature());
						holder3.future_date1.setText(entities.get(1).getWeek());
						holder3.future_weather1.setText(entities.get(1).getWeather());
						setWeatherPic(holder3.future_img1,entities.get(1).getDaypicurl());
					}
					holder3.future_date2=(TextView)convertView.findViewById(R.id.future_date2);
					holder3.future_img2=(ImageView)convertView.findViewById(R.id.future_img2);
					holder3.future_weather2=(TextView)convertView.findViewById(R.id.future_weather2);
					holder3.future_temp2=(TextView)convertView.findViewById(R.id.future_temp2);
					if(entities != null && entities.size() >= 3){
						holder3.future_date2.setText(entities.get(2).getWeek());
						holder3.future_weather2.setText(entities.get(2).getWeather());
						holder3.future_temp2.setText(entities.get(2).getTemperature());
						setWeatherPic(holder3.future_img2,entities.get(2).getDaypicurl());
					}
					holder3.future_date3=(TextView)convertView.findViewById(R.id.future_date3);
					holder3.future_img3=(ImageView)convertView.findViewById(R.id.future_img3);
					holder3.future_weather3=(TextView)convertView.findViewById(R.id.future_weather3);
					holder3.future_temp3=(TextView)convertView.findViewById(R.id.future_temp3);
					if(entities != null && entities.size() >= 4){
						holder3.future_date3.setText(entities.get(3).getWeek());
						holder3.future_weather3.setText(entities.get(3).getWeather());
						holder3.future_temp3.setText(entities.get(3).getTemperature());
						setWeatherPic(holder3.future_img3,entities.get(3).getDaypicurl());
					}
					convertView.setTag(holder3);
					break;
				case 3:
				    ViewHolder4 holder4 = null;
				    convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item4,null);
				    holder4=new ViewHolder4();
				    holder4.air_index_time=(TextView)convertView.findViewById(R.id.air_index_time);
				    holder4.air_index=(TextView)convertView.findViewById(R.id.air_index);
				    holder4.air_index_advice=(TextView)convertView.findViewById(R.id.air_advice);
				    holder4.air_index_from=(TextView)convertView.findViewById(R.id.air_index_from);
				    holder4.pm_min_index=(TextView)convertView.findViewById(R.id.pm_min_index);
				    holder4.pm_max_index=(TextView)convertView.findViewById(R.id.pm_max_index);
				    holder4.no2_index=(TextView)convertView.findViewById(R.id.no2_index);
				    holder4.so2_index=(TextView)convertView.findViewById(R.id.so2_index);
				    holder4.co_index=(TextView)convertView.findViewById(R.id.co_index);
				    holder4.o3_index=(TextView)convertView.findViewById(R.id.o3_index);
				    // The SeekBar is used only as a gauge whose progress comes from the air index
				    // computed below.
				    holder4.progress_bar=(SeekBar)convertView.findViewById(R.id.progress_bar1);
				    WeatherAirIndexEntity entity2 = weatherInfo.getAirIndexEntity();
				    if(entity2 != null){
				        holder4.air_index_time.setText(entity2.getPublishtime()+"发布");
				        holder4.air_index.setText(entity2.getIndex());
				        holder4.air_index_advice.setText(entity2.getAdvice());
				        holder4.air_index_from.setText("数据来源："+entity2.getDatafrom());
				        holder4.pm_min_index.setText(entity2.getPm25());
				        holder4.pm_max_index.setText(entity2.getPm10());
				        holder4.no2_index.setText(entity2.getNo2());
				        holder4.so2_index.setText(entity2.getSo2());
				        holder4.co_index.setText(entity2.getCo());
				        // The index string is shown as text above and parsed again below for the
				        // gauge.
				        holder4.o3_index.setText(entity2.getO3());
				        // Integer.parseInt throws NumberFormatException if the index is empty or
				        // not numeric; in that case the index is taken as 0.
				        int index = 0;
				        try {
				            index = Integer.parseInt(entity2.getIndex());
				        } catch (NumberFormatException e) {
				            e.printStackTrace();
				        }
				        // porg starts equal to the index, so an index of 0 or less, or above 500,
				        // reaches the bar unchanged.
				        int porg = index;
				        // Piecewise rescaling of the index onto the bar. 0–100 stays as it is,
				        // 101–150 doubles past 100 (120 gives 140), 151–200 doubles past 200 (180
				        // gives 260), 201–300 adds to 300 (250 gives 350), and 301–500 halves past
				        // 400 (400 gives 450, 500 gives 500).
				        if(index>0&&index<=100){
				            porg = index;
				        }else if(index>100&&index<=150){
				            index -= 100;
				            porg = 100+index*2;
				        }else if(index>150&&index<=200){
				            index -= 150;
				            porg = 200+index*2;
				        }else if(index>200&&index<=300){
				            index -= 200;
				            porg = 300+index;
				        }else if(index>300&&index<=500){
				            index -= 300;
				            porg = 400+index/2;
				        }
				        holder4.progress_bar.setProgress(porg);
				        // Disabled so the user cannot drag the gauge away from the computed value.
				        holder4.progress_bar.setEnabled(false);
				    }
				    convertView.setTag(holder4);
				    break;
				case 4:
					ViewHolder5 holder5 = null;
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item5,null);
					List<WeatherIndexEntity> zsEntitys = new ArrayList<WeatherIndexEntity>();
					holder5=new ViewHolder5();
					// The list is read by position: 0 wear, 1 car wash, 2 skin care, 3 umbrella, 4
					// sport, 5 ultraviolet. Each block below fills only when the list holds that
					// many entries.
					zsEntitys = weatherInfo.getIndexEntities();
					holder5.air_dry_zs=(RelativeLayout)convertView.findViewById(R.id.air_dry);//空气干燥
					holder5.sport_zs=(RelativeLayout)convertView.findViewById(R.id.sport);//运动
					holder5.umbrella_zs=(RelativeLayout)convertView.findViewById(R.id.umbrella);//雨伞
					holder5.violet_zs=(RelativeLayout)convertView.findViewById(R.id.violet);//紫外线
					//穿衣指数
					holder5.wear_title=(TextView)convertView.findViewById(R.id.wear_title);
					holder5.wear_temp=(TextView)convertView.findViewById(R.id.wear_temp);
					holder5.wear_txt=(TextView)convertView.findViewById(R.id.wear_txt);
					if(zsEntitys != null && zsEntitys.size() >= 1){
						// Reads through getIndexEntities() again rather than zsEntitys, so the
						// size check and the reads depend on both returning the same list.
						holder5.wear_title.setText(weatherInfo.getIndexEntities().get(0).getTipt());
						holder5.wear_temp.setText(weatherInfo.getIndexEntities().get(0).getZs());
						holder5.wear_txt.setText(weatherInfo.getIndexEntities().get(0).getDes());
					}
					//洗车
					holder5.washcar_title=(TextView)convertView.findViewById(R.id.washcar_title);
					holder5.washcar_temp=(TextView)convertView.findViewById(R.id.washcar_temp);
					holder5.washcar_txt=(TextView)convertView.findViewById(R.id.washcar_txt);
					if(zsEntitys != null && zsEntitys.size() >= 2){
						holder5.washcar_title.setText(weatherInfo.getIndexEntities().get(1).getTipt());
						holder5.washcar_temp.setText(weatherInfo.getIndexEntities().get(1).getZs());
						holder5.washcar_txt.setText(weatherInfo.getIndexEntities().get(1).getDes());
					}
					//护肤
					holder5.air_dry_title=(TextView)convertView.findViewById(R.id.air_dry_title);
					holder5.air_dry_temp=(TextView)convertView.findViewById(R.id.air_dry_temp);
					holder5.air_dry_txt=(TextView)convertView.findViewById(R.id.air_dry_txt);
					if(zsEntitys != null && zsEntitys.size() >= 3){
						holder5.air_dry_title.setText(weatherInfo.getIndexEntities().get(2).getTipt());
						holder5.air_dry_temp.setText(weatherInfo.getIndexEntities().get(2).getZs());
						holder5.air_dry_txt.setText(weatherInfo.getIndexEntities().get(2).getDes());
					}
					//雨伞
					holder5.umbrella_title=(TextView)convertView.findViewById(R.id.umbrella_title);
					holder5.umbrella_temp=(TextView)convertView.findViewById(R.id.umbrella_temp);
					holder5.umbrella_txt=(TextView)convertView.findViewById(R.id.umbrella_txt);
					if(zsEntitys != null && zsEntitys.size() >= 4){
						holder5.umbrella_title.setText(weatherInfo.getIndexEntities().get(3).getTipt());
						holder5.umbrella_temp.setText(weatherInfo.getIndexEntities().get(3).getZs());
						holder5.umbrella_txt.setText(weatherInfo.getIndexEntities().get(3).getDes());
					}
					//运动
					holder5.sport_title=(TextView)convertView.findViewById(R.id.sport_title);
					holder5.sport_temp=(TextView)convertView.findViewById(R.id.sport_temp);
					holder5.sport_txt=(TextView)convertView.findViewById(R.id.sport_txt);
					if(zsEntitys != null && zsEntitys.size() >= 5){
						holder5.sport_title.setText(weatherInfo.getIndexEntities().get(4).getTipt());
						holder5.sport_temp.setText(weatherInfo.getIndexEntities().get(4).getZs());
						holder5.sport_txt.setText(weatherInfo.getIndexEntities().get(4).getDes());
					}
					//紫外线
					holder5.violet_title=(TextView)convertView.findViewById(R.id.violet_title);
					holder5.violet_temp=(TextView)convertView.findViewById(R.id.violet_temp);
					holder5.violet_txt=(TextView)convertView.findViewById(R.id.violet_txt);
					if(zsEntitys != null && zsEntitys.size() >= 6){
						holder5.violet_title.setText(weatherInfo.getIndexEntities().get(5).getTipt());
						holder5.violet_temp.setText(weatherInfo.getIndexEntities().get(5).getZs());
						holder5.violet_txt.setText(weatherInfo.getIndexEntities().get(5).getDes());
					}
					holder5.cangoimg = (ImageView)convertView.findViewById(R.id.cangone_img);
					holder5.more_index = (Button)convertView.findViewById(R.id.more_zs);
					holder5.close_more = (Button)convertView.findViewById(R.id.close_zs);
					// Final copies let the anonymous listeners below reach the views after getView
					// returns.
					final RelativeLayout air_dry_zs = holder5.air_dry_zs;
					final RelativeLayout sport_zs = holder5.sport_zs;
					final RelativeLayout umbrella_zs = holder5.umbrella_zs;
					final RelativeLayout violet_zs = holder5.violet_zs;
					final ImageView cangoimg = holder5.cangoimg;
					final Button close_more = holder5.close_more;
					final Button more_index = holder5.more_index;
					// "More" shows the four extra panels, the image and the close button, then
					// hides itself; "close" reverses every step. Neither button touches the wear
					// or car-wash panels.
					holder5.more_index.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//显示
							air_dry_zs.setVisibility(View.VISIBLE);
							sport_zs.setVisibility(View.VISIBLE);
							umbrella_zs.setVisibility(View.VISIBLE);
							violet_zs.setVisibility(View.VISIBLE);
							cangoimg.setVisibility(View.VISIBLE);
							close_more.setVisibility(View.VISIBLE);
							more_index.setVisibility(View.GONE);							
						}
					});
					holder5.close_more.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							//隐藏
							air_dry_zs.setVisibility(View.GONE);
							sport_zs.setVisibility(View.GONE);
							umbrella_zs.setVisibility(View.GONE);
							violet_zs.setVisibility(View.GONE);
							cangoimg.setVisibility(View.GONE);
							close_more.setVisibility(View.GONE);
							more_index.setVisibility(View.VISIBLE);							
						}
					});				
					convertView.setTag(holder5);
					break;
			}
		}else{
			// Because each position is its own view type, the recycled view was built for this
			// same row and its tag casts to the matching holder.
			switch(type){
				case 0:
					ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
					break;
				case 1:
					ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
					break;
				case 2:
					ViewHolder3 holder3 = (ViewHolder3) convertView.getTag();
					break;
				case 3:
				    ViewHolder4 holder4 = (ViewHolder4) convertView.getTag();
				    break;
				case 4:
					ViewHolder5 holder5 = (ViewHolder5) convertView.getTag();
					break;
			}
		}
		return convertView;
	}
		
	/**
	 * 设置天气图片 
	 */
	public static void setWeatherPic(ImageView iv, String picId){
		// Maps a forecast image name to a bundled drawable. Null or unrecognised names fall back
		// to the same sunny drawable as "qing.png".
		if ("qing.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_qing);
		} else if ("duoyun.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_duoyun);
		} else if ("yin.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_yin);
		} else if ("xiaoyu.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_xiaoyu); // 雨
		} else if ("zhenyu.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_zhenyu);
		} else if ("yujiaxue.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_yujiaxue);
		} else if ("xiaoxue.png".equals(picId)) {
			iv.setImageResource(R.drawable.weather_xiaoxue);
		} else {
			iv.setImageResource(R.drawable.weather_qing);
		}		
	}
	
	/**
	 * 获得屏幕的高度与状态栏的高度
	 */
	private void computeMyPhone(){		
		// Queries the activity's default display each time, so the values follow rotation or a
		// change in window size.
		DisplayMetrics dm = new DisplayMetrics(); // 取得窗口属性
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneHeight = dm.heightPixels;
		// For example, 480 dpi gives 3.0 and 160 dpi gives 1.0.
		density = (double)dm.densityDpi/160;
		statusBarHeight = this.getsbar();
	}
	
	
	private  int getsbar() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int statusBarHeight = 0;
        try {
            // Reads the framework's internal status_bar_height dimension id by reflection on
            // com.android.internal.R$dimen.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");

            // The static field holds a resource id. getDimensionPixelSize turns it into pixels
            // scaled for the current display.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources()
                    .getDimensionPixelSize(x);


        } catch (Exception e1) {
            // Any failure, such as the class or field not being reachable, is only logged, and the
            // height stays 0, so row 0's padding then ignores the status bar.
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
	
	
	
	/**
	 * 适配器ViewHodler模型
	 *
	 */
	private class ViewHolder1{
		/**
		 * Views of the current-conditions row. itemRl receives the computed top padding and temp
		 * uses the custom font.
		 */
		private RelativeLayout itemRl;
		private ImageView icon_img;
		private TextView temp,temp_time,icon_name,icon_advice;
	}
	
	/**
	 * Views of the detail row. The three image views act as the refresh, share and add-city
	 * buttons.
	 */
	private class ViewHolder2{
		private TextView xiangxi_temp,xiangxi_wind,xiangxi_shidu;
		private ImageView xiangxi_img;
		private ImageView xiangxi_refresh,xiangxi_share,xiangxi_addcity;
	}
	
	private class ViewHolder3{		
		/**
		 * Three forecast slots, numbered 1 to 3, fed from forecast entries 1 to 3.
		 */
		private ImageView future_img1,future_img2,future_img3;
		private TextView future_date1,future_date2,future_date3;
		private TextView future_weather1, future_weather2, future_weather3;
		private TextView future_temp1,future_temp2,future_temp3;		
	}
	//空气质量指数
	private class ViewHolder4{		
		/**
		 * Air-quality texts. pm_min_index shows PM2.5 and pm_max_index shows PM10. progress_bar is
		 * the read-only gauge.
		 */
		private TextView air_index_time,air_index_advice,air_index,air_index_from;
		private TextView pm_min_index,pm_max_index,no2_index,so2_index;
		private TextView co_index,o3_index;
		private SeekBar progress_bar;
	}
	private class ViewHolder5{
		/**
		 * Six index panels, each with title, value and description texts. The four RelativeLayouts
		 * and cangoimg are the parts toggled by more_index and close_more.
		 */
		private TextView wear_temp,wear_title,wear_txt;
		private TextView washcar_temp,washcar_title,washcar_txt;
		private TextView air_dry_temp,air_dry_title,air_dry_txt;
		private TextView umbrella_temp,umbrella_title,umbrella_txt;
		private TextView sport_temp,sport_title,sport_txt;
		private TextView violet_temp,violet_title,violet_txt;
		private ImageView cangoimg;
		private RelativeLayout air_dry_zs, sport_zs, umbrella_zs, violet_zs;
		private Button more_index, close_more;
	}
}
