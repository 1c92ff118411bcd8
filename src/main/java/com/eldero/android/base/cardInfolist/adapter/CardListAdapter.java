/*
 * Supplies a card-style news list to an AdapterView, rendering each CardEntity as one of three
 * rows: a carousel with page dots, a story with a thumbnail, or a text-only story. getItemViewType
 * picks the row kind from the entity's infotype and image URL, and getView inflates or reuses the
 * matching layout and fills it. Screen width and density are read once in the constructor and used
 * to size carousels at 16:9. Each carousel page change redraws the dot row through
 * pagerselectdian. Every carousel row shares the single viewpagerPoi field for its selected page.
 */
package com.eldero.android.base.cardInfolist.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.cardInfolist.model.CardEntity;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.infolist.view.CustomViewPager;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 类描述：卡片信息列表适配器
 */
public class CardListAdapter extends BaseAdapter {

    // 轮播图的类型
    private final int mTypeViewpager = 0;
    // 带图类型（默认类型）
    private final int mTypeDefault = 1;
    // 无图类型
    private final int mTypeNopic = 2;

    /**
     * Holds the caller's list by reference rather than a copy; notifyChanged swaps in a different
     * list.
     */
    private ArrayList<CardEntity> list = new ArrayList<CardEntity>();
    private Activity activity;

    /**
     * Pixels per dp, computed as densityDpi divided by 160 in computeViewSize.
     */
    double density;
    /**
     * Screen size in pixels from the default display; only the width is used, for carousel sizing.
     */
    int windowWidth;
    int windowHeight;
    CardViewPagerAdapter adapter;
    /**
     * Selected carousel page, one value shared by every carousel row; it is reset to 0 on each
     * bind and updated on each page change.
     */
    int viewpagerPoi = 0;

    public CardListAdapter(Activity activity, ArrayList<CardEntity> list) {
        this.activity = activity;
        this.list = list;
        // Must come after activity is assigned, because computeViewSize reads the window manager
        // from it.
        computeViewSize();
    }


    public void notifyChanged(ArrayList<CardEntity> list) {
        // The caller's list becomes the backing data, so later outside changes to it appear on the
        // next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Infotype 1 gives the carousel (0). Infotype 2 gives 1 when the image URL is non-empty
        // and 2 otherwise. Any other infotype is treated as an image row (1). For example,
        // infotype 2 with imageurl "" yields 2.
        int type = 0;
        int temp = list.get(position).getInfotype();
        if (temp == 1) {// 种类一，轮播图
            type = mTypeViewpager;
        } else if (temp == 2) {
            String imageUrl = list.get(position).getCardInfoEntity().getImageurl();
            if (null != imageUrl && !"".equals(imageUrl)) {// 带图
                type = mTypeDefault;
            } else {
                type = mTypeNopic;
            }
        } else {
            type = mTypeDefault;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values 0 to 2 that getItemViewType returns, so a recycled view only
        // comes back for a row of the same kind.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardEntity entity = list.get(position);
        // The case numbers match mTypeViewpager, mTypeDefault and mTypeNopic.
        switch (getItemViewType(position)) {
            case 0:// 轮播图
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_viewpager, null);
                }
                TextView titleView = ViewHolderUtil.get(convertView, R.id.card_infolist_item_title);
                TextView timeView = ViewHolderUtil.get(convertView, R.id.card_infolist_item_time);
                titleView.setText(entity.getCardTagEntity().getTagname());
                String time1 = entity.getCardTagEntity().getTime();
                if (null != time1 && !"".equals(time1)) {
                    // A non-empty time must be a numeric string, because Long.parseLong throws
                    // otherwise. A null or empty time is passed to the view unchanged.
                    time1 = TimeConvertUtil.formatDate1(Long.parseLong(time1));
                }
                timeView.setText(time1);
                final LinearLayout dianLinear = (LinearLayout) ViewHolderUtil.get(convertView, R.id.dian);
                final CustomViewPager pager = (CustomViewPager) ViewHolderUtil.get(convertView, R.id.card_item_viewpager);
                // The width leaves 40 dp of margin and the height keeps 16:9. For example, 1080 px
                // at density 3.0 gives 1080 − 120 = 960 wide and 960 × 9 / 16 = 540 high.
                int width = (int) (windowWidth - (40 * density));
                int height = width * 9 / 16;
                pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                // A new pager adapter is set on every bind, so a recycled row shows this entity's
                // pages rather than those of the row it last displayed.
                pager.setAdapter(new CardViewPagerAdapter(activity, entity.getInfolist()));
                // Dots appear only when there are two or more pages, and they start with the first
                // dot highlighted.
                if (entity.getInfolist().size() > 1) {
                    dianLinear.setVisibility(View.VISIBLE);
                    viewpagerPoi = 0;
                    pagerselectdian(viewpagerPoi, dianLinear, entity.getInfolist().size(), activity);
                } else {
                    dianLinear.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind and captures this row's entity and dot
                // container.
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int selectedPosition) {
                        viewpagerPoi = selectedPosition;
                        pagerselectdian(viewpagerPoi, dianLinear, entity.getInfolist().size(), activity);
                    }

                    @Override
                    public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });
                break;
            case 1: // 带图
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_center, null);
                }
                ImageView imageView = ViewHolderUtil.get(convertView, R.id.card_infolist_item_image);
                TextView titleView1 = ViewHolderUtil.get(convertView, R.id.card_infolist_item_title);
                TextView timeView1 = ViewHolderUtil.get(convertView, R.id.card_infolist_item_time);
                TextView resourceView = ViewHolderUtil.get(convertView, R.id.card_infolist_item_source);
                InfoListEntity infoEntity = entity.getCardInfoEntity();
                String title = infoEntity.getInfotitle();
                String resource = infoEntity.getSource();
                String time = infoEntity.getTime();
                if (null != time && !"".equals(time)) {
                    time = TimeConvertUtil.formatDate1(Long.parseLong(time));
                }
                String imageUrl = infoEntity.getImageurl();
                // 多张图片时只取第一张
                if (null != imageUrl && imageUrl.indexOf(",") != -1) {
                    imageUrl = imageUrl.split(",")[0];
                }
                titleView1.setText(title);
                timeView1.setText(time);
                resourceView.setText(resource);
                // The image arrives through the loader's callback, which sets the bitmap on this
                // ImageView.
                loadImage(imageView, imageUrl, "");
                break;
            case 2:// 无图
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic, null);
                }
                TextView titleView2 = ViewHolderUtil.get(convertView, R.id.card_infolist_item_title);
                TextView timeView2 = ViewHolderUtil.get(convertView, R.id.card_infolist_item_time);
                TextView sourceView1 = ViewHolderUtil.get(convertView, R.id.card_infolist_item_source);

                // Binds the same title, source and time as the image row, but with no image.
                InfoListEntity infoEntity1 = entity.getCardInfoEntity();
                String title1 = infoEntity1.getInfotitle();
                String resource1 = infoEntity1.getSource();
                String time2 = infoEntity1.getTime();
                if (null != time2 && !"".equals(time2)) {
                    time2 = TimeConvertUtil.formatDate1(Long.parseLong(time2));
                }
                titleView2.setText(title1);
                timeView2.setText(time2);
                sourceView1.setText(resource1);
                break;
        }

        return convertView;
    }

    /**
     * loadImage
     * 方法描述：加载网络图片
     */
    private void loadImage(ImageView icon, String iconUrl, String picNum) {
        // When loading completes, the bitmap is set on the view handed to the callback, which is
        // the ImageView passed in.
        ImageLoadUtil.loadNetImage(iconUrl, icon, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * pagerSelectedDian
     * 方法描述：轮播图的点,viewpager轮播切换显示第几个点点的时候显示
     *
     * @param select  选中了第几个点
     * @param dianLinear  装点点的容器
     * @param length  viewpager一共几个点点需要显示
     */
    public void pagerselectdian(int select, ViewGroup dianLinear, int length, Activity activity) {
        // Every dot is rebuilt on each call rather than the old ones being updated.
        dianLinear.removeAllViews();
        TextView[] dots = new TextView[length]; // 小圆点对象数组
        // When activity is null, the container is left empty.
        if (activity != null) {
            for (int i = 0; i < length; i++) {
                TextView view = new TextView(activity);
                // The size and margin are raw pixels, not dp.
                LinearLayout.LayoutParams fillParent = new LinearLayout.LayoutParams(25, 16);
                fillParent.setMargins(0, 0, 5, 0);
                view.setLayoutParams(fillParent);
                dots[i] = view;
                // 当前位置的小点与其他小点使用不同的背景
                if (i == select) {
                    dots[i].setBackgroundResource(R.drawable.radio);
                } else {
                    dots[i].setBackgroundResource(R.drawable.radio_select);
                }
                dianLinear.addView(dots[i]);

            }
        }
    }

    /**
     * computeViewSize
     * 方法描述：获取密度和分辨率
     */
    private void computeViewSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, 480 dpi gives a density of 3.0.
        density = dm.densityDpi / 160.0;
        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;
    }

}
