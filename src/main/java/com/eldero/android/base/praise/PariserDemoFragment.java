/*
 * Demo screen that shows a like count and a like image. On start it asks PariseService for the
 * count, and tapping the image sends a like. Both replies come back through one Handler, which
 * shares the num field: a PARISE_NUM reply sets num from goodnum, and a PARISE reply adds one to
 * it. After one successful like the image switches to its done state and can no longer be tapped.
 */
package com.eldero.android.base.praise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.jsgs.activity.R;

/**
 * [内容1]:
 * 1.该页面自动调取获取点赞相关信息的接口。
 * 
 * [内容2]:
 * 1.初始数据从点赞相关信息的基本接口中获取
 * 
 * [Mark]:
 * 1.当前模块与布局联系密切，主要布局为已点赞完成状态下的布局。
 * [使用]:
 * 1.点赞样式很多，与UI设计图直接相关。
 * 2.点赞采用Toast自定义的方式来展现的，
 * 3.该界面仅作为演示，具体调整可以更改，可以更改布局模块等。
 */
public class PariserDemoFragment extends Fragment{

	private View root;
	
	/**点赞图片*/
	private ImageView pariseImg;
	/**点赞数量*/
	private TextView pariserNum;
	
	/**正在点赞相关业务*/
	private PariseService pariseService;
	/**消息*/
	private Handler handler;
	/**数量*/
	private int num = 0;
	
	/**接口返回值*/
	private PariseNumEntity entity = new PariseNumEntity();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.parise_layout, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		pariseImg = (ImageView) root.findViewById(R.id.pariseimg);
		pariserNum = (TextView) root.findViewById(R.id.parisenum);
		
		// The image is enabled so the first tap can send a like; the handler disables it after a
		// successful like.
		pariseImg.setEnabled(true);
		
		initView();
	}
	
	
	@SuppressLint("HandlerLeak") 
	private void initView(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) { 
				if(msg.what == PariseService.PARISE){
					//点赞成功，数量加一，设置图片为完成态
					num ++;
					pariserNum.setText(""+num);
					//设置图片；并设置为不可点击
					pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
					pariseImg.setEnabled(false);
					
				}else if(msg.what == PariseService.PARISE_NUM){
					//拿取对应的数量，并赋值
					entity = (PariseNumEntity) msg.obj;
					// goodnum can be missing, so the count is applied only when the value is
					// non-empty. For example, "12" sets num to 12, and a later like then shows 13.
					// parseInt expects a plain integer string here.
					String num0 = entity.getGoodnum();
					if(num0 != null && !"".equals(num0)){
						pariserNum.setText(num0);
						num = Integer.parseInt(num0);
					}
				}
			}
		};
		
		// The Handler must exist before the service is created, because every result is posted to
		// it.
		pariseService = new PariseService(getActivity(), handler);
		//当页面初始化以后，调用获取点赞数量的接口
		pariseService.requestPariseNum("", "", 1);
		
		pariseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用点赞接口，根据点赞结果决定是否弹出Toast和文字字样及图片样式
				pariseService.requestParise("", "", 1);
			}
		});
	}
}
