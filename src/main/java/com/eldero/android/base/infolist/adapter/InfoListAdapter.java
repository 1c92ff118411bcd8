/*
 * Binds a list of info entities to the rows of an Android list, choosing one of nine row layouts
 * for each item. getItemViewType maps an entity's list-type string, or a configured default, to a
 * layout id. getView inflates that layout only when no recycled row is handed in, then fills in
 * the title, time, source, type icons and up to three images. Screen width and density are read
 * once in the constructor and used to size the image views in the multi-image and large-image
 * layouts. notifyChanged swaps in a new list, and images are requested through ImageLoadUtil with
 * a listener that sets the bitmap when loading completes.
 */
package com.eldero.android.base.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * List adapter whose rows differ by layout. getItemViewType and getViewTypeCount must agree, so
 * that the list only hands getView a recycled row inflated for the same type.
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter{
    //数据部分
    private ArrayList<InfoListEntity> internetlist;
    /**
     * Used to inflate layouts, resolve colours and read display metrics; it must already have a
     * window when the constructor runs.
     */
    private Activity activity;

    /**
     * View-type ids returned by getItemViewType. They run from 0 to 8 without gaps, because the
     * list requires ids in the range [0, getViewTypeCount()).
     */
    private final int mTypeOnlyTitle = 0;            //0纯标题
    private final int mTypeTime = 1;                //1标题时间
    private final int mTypeSubText = 2;          //2标题副标题时间
    private final int mTypeLeftPic = 3;             //3左图
    private final int mTypeRightPic = 4;             //4右图
    private final int mTypeThreepic = 5;           //5三图
    private final int mTypeBigpic = 6;              //6焦点列表
    private final int mTypeLeftOneRightTwo = 7;// 7 一大两小
    private final int mTypeLeftTwoRightOne = 8;//图文 1-28 8:左两小右一大

    private final int hudongtype = 10;             //10互动类型

    /**
     * Pixels per density-independent pixel, e.g. 3.0 at 480 dpi. It is combined with windowWidth
     * to size image views.
     */
    private double density;
    int windowHeight;
    int windowWidth;


    /**
     * Stores the list and activity, then reads the screen size once. Later layout sizing uses
     * these cached values rather than re-reading the display.
     */
    public InfoListAdapter(ArrayList<InfoListEntity>internetlist, Activity activity) {
        super();
        this.activity = activity;
        this.internetlist = internetlist;

        computeViewSize();
    }

    /**
     * Replaces the whole list reference, then asks the list to rebind. The caller's list becomes
     * the adapter's list.
     */
    public void notifyChanged(ArrayList<InfoListEntity>internetlist) {
        this.internetlist = internetlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }
    //设置没页的样式
    @Override
    public int getItemViewType(int position) {
        InfoListEntity infocurrentinfo  = internetlist.get(position);
        String imageurl = infocurrentinfo.getImageurl();

        String listType = infocurrentinfo.getListType();
        if (listType == null || "".equals(listType)) {
            // A null or empty per-item type falls back to the app-wide default, so every item
            // still resolves to a layout.
            listType = BaseConfig.LIST_TYPE;//1:标题 ，2：标题 时间 ，3：标题+栏目描述+时间 ，4：标题+左骼图+时间 ，5：标题+右骼图+时间
                            //6：标题+三图+时间 ，7：标题+焦点列表，8：图文 1-2-8   左一大图，右边两个小图 9：图文 1-2-8  两个小图，右边一个大图
        }

        if("1".equals(listType)){
            return mTypeOnlyTitle;
        }else if("2".equals(listType)){
            return mTypeTime;
        }
        else if("3".equals(listType)){
            return mTypeSubText;
        }
        else if("4".equals(listType)){
            // For example, list type "4" with imageurl "" returns mTypeTime (1) rather than
            // mTypeLeftPic (3), so no empty image slot is shown.
            if (imageurl!=null&&!"".equals(imageurl)) {
                return mTypeLeftPic;
            }else {
                return mTypeTime;
            }
        }
        else if("5".equals(listType)){
            if (imageurl!=null&&!"".equals(imageurl)) {
                return mTypeRightPic;
            }else {
                return mTypeTime;
            }
        }
        else if("6".equals(listType)){
            return mTypeThreepic;
        }
        else if("7".equals(listType)){
            return mTypeBigpic;
        }else if("8".equals(listType)){
            return mTypeLeftOneRightTwo;
        }else if("9".equals(listType)){
            return mTypeLeftTwoRightOne;
        }else {
            return mTypeTime;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ids above (0..8). If getItemViewType returned a value
        // of 9 or more, the list's recycler would fail.
        return 9;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view =convertView;
        // The type is recomputed here from the same rules, which keeps the inflated layout
        // consistent with what the list used for recycling.
        int type = getItemViewType(position);

        InfoListEntity infocurrentinfo  = internetlist.get(position);
        String infotiltle = infocurrentinfo.getInfotitle();
        String titleSubtext = infocurrentinfo.getTitleSubtext();
        String time ="";
        // The time string is parsed as a long. A non-empty, non-numeric value shows no time.
        if (infocurrentinfo.getTime() != null && !"".equals(infocurrentinfo.getTime().toString())) {
            try {
                // The stored time is expected to be a numeric string, which is turned into display
                // text by TimeConvertUtil.formatDate1.
                time = TimeConvertUtil.formatDate1(Long.parseLong(infocurrentinfo.getTime().toString()));
            } catch (NumberFormatException e) {
                time = "";
            }
        }
        String infotype = infocurrentinfo.getInfoType();
        String poitype = infocurrentinfo.getPoitype();

        // Up to three image URLs are taken from a comma-separated imageurl. Unused slots stay "",
        // which loadImage receives as-is.
        String theimageUrl0 = "";
        String theimageUrl1 = "";
        String theimageUrl2 = "";
        String imageurl = infocurrentinfo.getImageurl();
        if (imageurl != null && !"".equals(imageurl)) {
            if (imageurl.indexOf(",") == -1) {
                theimageUrl0 = imageurl;
                theimageUrl1 = "";
                theimageUrl2 = "";
            } else {
                // String.split drops trailing empty pieces. So "a," yields ["a"] and only slot 0
                // is set, ",b" yields ["", "b"] so slot 0 is empty and slot 1 is "b", and
                // "a,b,c,d" keeps a, b and c and ignores d.
                String[] imgs = imageurl.split(",");
                if (imgs.length == 1) {
                    theimageUrl0 = imgs[0];
                    theimageUrl1 = "";
                    theimageUrl2 = "";
                } else if (imgs.length == 2) {
                    theimageUrl0 = imgs[0];
                    theimageUrl1 = imgs[1];
                    theimageUrl2 = "";
                } else if (imgs.length >= 3) {
                    theimageUrl0 = imgs[0];
                    theimageUrl1 = imgs[1];
                    theimageUrl2 = imgs[2];
                }

            }
        }
        boolean isRead = infocurrentinfo.isRead();
        String source = infocurrentinfo.getSource() ;
        // Per-item path and file name built from the resource and info ids. They are passed to
        // every loadImage call.
        String pathName = Constant.SYSTEM_INFOPICPATH + "res"+ infocurrentinfo.getResourceId() + "/info"+ infocurrentinfo.getInfoId() + "/";
        String fileName = infocurrentinfo.getInfoId() + ".png";
        switch (type) {
            case mTypeOnlyTitle:
                // Inflation happens only for a fresh row. A recycled convertView already has this
                // layout because its type matched.
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, null);
                }
                // ViewHolderUtil.get returns the child with the given id, already cast to the
                // target view type.
                TextView onlyTitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                onlyTitle.setText(infocurrentinfo.getInfotitle());

                // Both branches set the colour, so a recycled row that showed a read item does not
                // keep the read colour for an unread one.
                if (isRead) {
                    onlyTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    onlyTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;
            case mTypeTime:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, null);
                }
                TextView timetitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView timetime= ViewHolderUtil.get(view, R.id.infolist_item_time);
                TextView time_source= ViewHolderUtil.get(view, R.id.infolist_item_source);
                ImageView timetype_Icon= ViewHolderUtil.get(view, R.id.infotype_icon);

                ImageView hudong_Icon= ViewHolderUtil.get(view, R.id.infolist_hudongitem_image);
                //判断是否是互动的类型,
                setInfotypePic(infotype,poitype,timetype_Icon,timetime);
                // Shows either the source text or an icon depending on the source label and info
                // type. Both views are touched in every branch, which resets recycled rows.
                setHudongPic(infotype,hudong_Icon,time_source,source);

                timetitle.setText(infotiltle);
                timetime.setText(time);
                if (isRead) {
                    timetitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    timetitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;
            case mTypeSubText:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, null);
                }
                TextView subTitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView subTitleText= ViewHolderUtil.get(view, R.id.infolist_item_content);
                TextView subTitleTime= ViewHolderUtil.get(view, R.id.infolist_item_time);
                ImageView subType_Icon= ViewHolderUtil.get(view, R.id.infotype_icon);
                //判断是否是互动的类型,
                setInfotypePic(infotype,poitype,subType_Icon,subTitleTime);
                //标题超过25个字符时截断并加省略号
                if (infotiltle.length()>25) {
                    infotiltle = infotiltle.subSequence(0, 25)+"…";
                    subTitle.setText(infotiltle);
                }else {
                    subTitle.setText(infotiltle);
                }
                subTitleText.setText(titleSubtext);
                subTitleTime.setText(time);
                if (isRead) {
                    subTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    subTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;
            case mTypeLeftPic:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, null);
                }
                TextView leftpic_title= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView leftpic_time= ViewHolderUtil.get(view, R.id.infolist_item_time);
                TextView leftpic_source= ViewHolderUtil.get(view, R.id.infolist_item_source);
                ImageView leftpic= ViewHolderUtil.get(view, R.id.infolist_item_image);
                ImageView lefttype_Icon= ViewHolderUtil.get(view, R.id.infotype_icon);

                ImageView hudong_item_Icon = ViewHolderUtil.get(view, R.id.infolist_hudongitem_image);
                //判断是否是互动的类型,
                setInfotypePic(infotype,poitype,lefttype_Icon,leftpic_time);
                setHudongPic(infotype,hudong_item_Icon,leftpic_source,source);

                leftpic_title.setText(infotiltle);
                leftpic_time.setText(time);

                if (isRead) {
                    leftpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    leftpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                // The left-image layout uses only the first URL; any second or third URL is
                // ignored here.
                loadImage(leftpic,theimageUrl0,pathName,fileName);

                break;

            case mTypeRightPic:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, null);
                }
                TextView rightpic_title= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView rightpic_time= ViewHolderUtil.get(view, R.id.infolist_item_time);
                TextView rightpic_source= ViewHolderUtil.get(view, R.id.infolist_item_source);
                ImageView rightpic= ViewHolderUtil.get(view, R.id.infolist_item_image);
                ImageView righttype_Icon= ViewHolderUtil.get(view, R.id.infotype_icon);

                ImageView righthudong_item_Icon = ViewHolderUtil.get(view, R.id.infolist_hudongitem_image);
                //判断是否是互动的类型,
                setInfotypePic(infotype,poitype,righttype_Icon,rightpic_time);
                setHudongPic(infotype,righthudong_item_Icon,rightpic_source,source);

                rightpic_title.setText(infotiltle);
                rightpic_time.setText(time);
                if (isRead) {
                    rightpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    rightpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                // Same binding as the left-picture row, with the image on the other side; only
                // theimageUrl0 is shown.
                loadImage(rightpic,theimageUrl0,pathName,fileName);

                break;

            case mTypeThreepic:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, null);
                }

                TextView Threepictitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                ImageView leftimagefirst= ViewHolderUtil.get(view, R.id.imageView1);
                ImageView middleimagefirst= ViewHolderUtil.get(view, R.id.imageView2);
                ImageView rightimagefirst= ViewHolderUtil.get(view, R.id.imageView3);
                TextView Threepictime= ViewHolderUtil.get(view, R.id.infolist_item_time);
                TextView threepic_source= ViewHolderUtil.get(view, R.id.infolist_item_source);
                ImageView threepic_Icon= ViewHolderUtil.get(view, R.id.infotype_icon);

                ImageView threepichudong_item_Icon = ViewHolderUtil.get(view, R.id.infolist_hudongitem_image);
                //判断是否是互动的类型,
                setInfotypePic(infotype,poitype,threepic_Icon,Threepictime);
                setHudongPic(infotype,threepichudong_item_Icon,threepic_source,source);

                Threepictitle.setText(infotiltle);

                if (isRead) {
                    Threepictitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    Threepictitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                Threepictime.setText(time);

                // Three equal thumbnails at a 4:3 ratio. With width 1080 px and density 3.0: 1080
                // - 180 = 900, so each is 900/3 = 300 wide and 900*3/4... computed as
                // ((900/3)*3)/4 = 225 high, all in int arithmetic.
                LinearLayout.LayoutParams layout_mTypeThreepic = new LinearLayout.LayoutParams(
                        (int)(windowWidth-60*density)/3 , (int)(windowWidth-60*density)/3*3/4);
                leftimagefirst.setLayoutParams(layout_mTypeThreepic);
                middleimagefirst.setLayoutParams(layout_mTypeThreepic);
                rightimagefirst.setLayoutParams(layout_mTypeThreepic);

                // Each of the three slots gets its own URL. Slots left "" by the split above still
                // go through loadImage.
                loadImage(leftimagefirst,theimageUrl0,pathName,fileName);
                loadImage(middleimagefirst,theimageUrl1,pathName,fileName);
                loadImage(rightimagefirst,theimageUrl2,pathName,fileName);



                break;

            // Focus-style row with a single wide image and a title; no time, source or type icon
            // is bound here.
            case mTypeBigpic:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, null);
                }
                TextView first_text= ViewHolderUtil.get(view, R.id.infolist_item_first_text);
                ImageView first_img= ViewHolderUtil.get(view, R.id.infolist_item_first_img);

                first_text.setText(infotiltle);

                if (isRead) {
                    first_text.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    first_text.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }

                // Full-width 16:9 image. At 1080 px and density 3.0 the width is 1080 - 90 = 990
                // and the height is 990*9/16 = 556 after int truncation.
                LinearLayout.LayoutParams first_img_mTypeBigpic = new LinearLayout.LayoutParams(
                        (int)(windowWidth-30*density) , (int)(windowWidth-30*density)*9/16);
                first_img.setLayoutParams(first_img_mTypeBigpic);

                loadImage(first_img,theimageUrl0,pathName,fileName);

                break;
            case mTypeLeftOneRightTwo:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, null);
                }
                TextView oneRightTwoTitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView oneRightTwoTime= ViewHolderUtil.get(view, R.id.infolist_item_time);
                ImageView bigImage= ViewHolderUtil.get(view, R.id.bigimage);
                ImageView smallImage1= ViewHolderUtil.get(view, R.id.small1);
                ImageView smallImage2= ViewHolderUtil.get(view, R.id.small2);

                oneRightTwoTitle.setText(infotiltle);
                if (isRead) {
                    oneRightTwoTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    oneRightTwoTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                oneRightTwoTime.setText(time);

                // The big image takes two thirds of the width left after a 35dp margin, at 4:3. At
                // 1080 px and density 3.0: (1080 - 105)*2/3 = 650 wide, 650*3/4 = 487 high.
                int bigImg_width = (int)((windowWidth - 35 * density) * 2 / 3);
                int bigImg_height = bigImg_width * 3/ 4;

                // Each small image is half the big width. Its height is half the big height minus
                // 2.5dp, e.g. 487/2 = 243 (int), minus 7.5 gives 235.
                int smallImg_width = bigImg_width /2;
                int smallImg_height = (int)(bigImg_height/2 - 2.5 * density);

                // One LayoutParams object is shared by both small images, so they always match in
                // size.
                LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(
                        bigImg_width, bigImg_height);
                LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(
                        smallImg_width, smallImg_height);
                bigImage.setLayoutParams(bigParams);
                smallImage1.setLayoutParams(smallParams);
                smallImage2.setLayoutParams(smallParams);
                // Slot 0 goes to the big image and slots 1 and 2 to the small ones; this mapping
                // is the same for both mixed layouts.
                loadImage(bigImage,theimageUrl0,pathName,fileName);
                loadImage(smallImage1,theimageUrl1,pathName,fileName);
                loadImage(smallImage2,theimageUrl2,pathName,fileName);
                break;
            // Same sizes and URL-to-slot mapping as the previous case. Only the inflated layout
            // differs, so the view ids bigimage, small1 and small2 are looked up the same way.
            case mTypeLeftTwoRightOne:
                if (view==null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, null);
                }
                TextView twoLeftOneRightTitle= ViewHolderUtil.get(view, R.id.infolist_item_title);
                TextView twoLeftOneRightTime= ViewHolderUtil.get(view, R.id.infolist_item_time);
                ImageView bigImage2= ViewHolderUtil.get(view, R.id.bigimage);
                ImageView smallImage3= ViewHolderUtil.get(view, R.id.small1);
                ImageView smallImage4= ViewHolderUtil.get(view, R.id.small2);

                twoLeftOneRightTitle.setText(infotiltle);
                if (isRead) {
                    twoLeftOneRightTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                }else {
                    twoLeftOneRightTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                twoLeftOneRightTime.setText(time);

                int bigImg_width2 = (int)((windowWidth - 35 * density) * 2 / 3);
                int bigImg_height2 = bigImg_width2 * 3/ 4;

                int smallImg_width2 = bigImg_width2 /2;
                int smallImg_height2 = (int)(bigImg_height2/2 - 2.5 * density);

                LinearLayout.LayoutParams bigParams2 = new LinearLayout.LayoutParams(
                        bigImg_width2, bigImg_height2);
                LinearLayout.LayoutParams smallParams2 = new LinearLayout.LayoutParams(
                        smallImg_width2, smallImg_height2);
                bigImage2.setLayoutParams(bigParams2);
                smallImage3.setLayoutParams(smallParams2);
                smallImage4.setLayoutParams(smallParams2);
                loadImage(bigImage2,theimageUrl0,pathName,fileName);
                loadImage(smallImage3,theimageUrl1,pathName,fileName);
                loadImage(smallImage4,theimageUrl2,pathName,fileName);
                break;
        }
        // With a type outside 0..8 no case matches, and a null convertView would come back as
        // null; getItemViewType only returns ids within that range.
        return view;
    }

    /**
     * Requests imgUrl into the given view. The completion listener writes the bitmap into the view
     * passed to the callback, not into the captured parameter.
     */
    private void loadImage(ImageView view, String imgUrl, final String pathName, final String fileName) {
        ImageLoadUtil.loadNetImage(imgUrl, view, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The superclass call runs before the explicit setImageBitmap, and the bitmap set
                // last is the one shown.
                super.onLoadingComplete(imageUri, view, loadedImage);
                ((ImageView) view).setImageBitmap(loadedImage);
            }

        });
    }

    /**
     * 判断是否是互动图标，来设置信息中相应的图标
     */
    private void setInfotypePic(String infotype,String poitype,ImageView imageView,TextView textView) {
        // Info type "5", "6", "7", "8" or "9" shows a type icon and hides the paired text view
        // (the time in every caller). Any other value shows the text and hides the icon. Each
        // branch sets both visibilities so recycled rows are reset.
        if ("5".equals(infotype)) {//对外连接
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.info_link_icon);
        }else if ("6".equals(infotype)) {//视频图标
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.info_video_icon);
        }else if ("7".equals(infotype)) {//lbs图标
            // For info type "7", poitype "3" chooses one icon and every other poitype, including
            // null, chooses the other.
            if ("3".equals(poitype)) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.info_lbsstreet_icon);
            }else {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.info_lbsmap_icon);
            }
        }else if ("8".equals(infotype)||"9".equals(infotype)) {//专题图标
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.info_topic_icon);
        }else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the default display's metrics into the fields used for image sizing. densityDpi/160.0
     * gives the dp-to-px factor, e.g. 320 dpi gives 2.0.
     */
    private void computeViewSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density=metrics.densityDpi /160.0;
        windowHeight = metrics.heightPixels;
        windowWidth = metrics.widthPixels;
    }

    /**
     * 若是互动的直播或者点播设置旁边的图标
     * @param source
     */
    @SuppressLint("ResourceAsColor")
    private void setHudongPic(String infoType,ImageView imageView,TextView textView,String source){
        // The first of two fixed source labels: the source text is hidden and its own icon is
        // shown in the image view.
        if ("在线访谈".equals(source)) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.jsgs_line_fangtan01);
        }else if ("网上直播".equals(source)) {
            imageView.setImageResource(R.drawable.jsgs_line_zhibo01);
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }else if ("6".equals(infoType)) {
            textView.setText(source);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }else {
            // Default case: plain source text, icon hidden. The text is set even when source is
            // null, which clears text left over from a recycled row.
            textView.setText(source);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

    }
}
