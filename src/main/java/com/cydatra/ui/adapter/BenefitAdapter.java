/*
 * Binds AdInfoBean rows into swipe-to-reveal rows like those of BaseListAdapter, but with four
 * action buttons from list_benefit_item. getView reuses the row, lets initBtn choose buttons and a
 * status tag from the row position modulo 4, and attaches a touch listener that treats a release
 * as a tap, a close or a full open. The touch listener and onClick share mShowPosition,
 * open_holder, view and imBtn, which record the single open row. Row taps and button clicks go to
 * the OnListListener.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.ui.listener.OnListListener;

import java.util.LinkedList;

public class BenefitAdapter extends BaseAdapter implements View.OnClickListener {
    LinkedList<AdInfoBean> mList;
    private Context mContext;
    OnListListener mOnListListener;
    /**
     * -1 when no row is recorded as swiped open; otherwise the open row's position.
     */
    private int mShowPosition = -1;
    // 布局
    class ViewHolder {
        /**
         * Caches the row's views so recycled rows skip lookups; it is stored as the row's tag and
         * read back by the touch listener.
         */
        public HorizontalScrollView hSView;
        public View action, content;
        public ImageView image;
        public Button button1, button2, button3,button4, btn_image_status;
        public TextView content_top;
        public ImageButton status_btn;
    }

    // 刷新适配器数据
    public void setmList(LinkedList<AdInfoBean> mList) {
        // Swaps in the list by reference and redraws; getCount and getView read mList directly.
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    
    // 构造
    public BenefitAdapter(Context context, LinkedList<AdInfoBean> mList) {
        // Unlike BaseListAdapter, there is no list type and no delete animation; rows differ only
        // by position.
        super();
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, not its position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_benefit_item, parent, false);
            holder = new ViewHolder();
            holder.hSView = (HorizontalScrollView) convertView
                    .findViewById(R.id.hsv);
            holder.action = convertView.findViewById(R.id.ll_action);
            holder.content = convertView.findViewById(R.id.ll_content);

            ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
            // The content pane is set to the full screen width, which pushes ll_action off-screen
            // until the row is scrolled.
            lp.width = Config.screen_width;

            // 1.图片
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            
            // 2.文字框
            holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
            holder.content_top = (TextView) convertView.findViewById(R.id.content_top);
            
            // 3.消息
            holder.status_btn = (ImageButton) convertView
                    .findViewById(R.id.status_btn);

            holder.button1 = (Button) convertView.findViewById(R.id.button1);
            holder.button2 = (Button) convertView.findViewById(R.id.button2);
            holder.button3 = (Button) convertView.findViewById(R.id.button3);
            holder.button4 = (Button) convertView.findViewById(R.id.button4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // initBtn depends only on position, not on the bean at that position.
        initBtn(holder, position);
        myOntouch(convertView, position, holder);
        // 防止错位(出现打开状态的位置不等于获取焦点的位置)
        if (holder.hSView.getScrollX() != 0 && position != mShowPosition) {
            // A recycled view still scrolled from an earlier row is snapped shut unless it shows
            // the recorded open position.
            holder.hSView.scrollTo(0, 0);
            btnStatus(false, holder.status_btn);
        }
        return convertView;
    }

    /**
     * Swipe logic matching BaseListAdapter: a move closes the recorded row, and a release is a
     * tap, a close or a full open depending on scrollX against the action strip width.
     */
    void myOntouch(final View convertView, final int position,
            final ViewHolder holder) {
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (view != null) {
                        // 如果打开了其他条目，将其关闭
                        view.smoothScrollTo(0, 0);
                        if (imBtn != null) {
                            btnStatus(false, imBtn);
                        }
                        view = null;
                        imBtn = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int scrollX = holder.hSView.getScrollX();
                    int actionW = holder.action.getWidth();
                    // 触摸位置逻辑分发处理
                    if (actionW == 0) { // 禁止滑动
                        if (mOnListListener != null) {// 详情
                            mOnListListener.onListItemClick(position);
                        }
                    } else {
                        if (scrollX < 5 && mShowPosition != position) { // 响应点击
                            if (mOnListListener != null) {// 详情
                                mOnListListener.onListItemClick(position);
                            }
                        }

                        // Example with actionW 400: scrollX 199 closes the row and 200 snaps it
                        // fully open.
                        if (scrollX < actionW / 2) {
                            if (mShowPosition == position) {
                                // 将保存的位置置为-1
                                mShowPosition = -1;
                            }
                            holder.hSView.smoothScrollTo(0, 0);
                            btnStatus(false, holder.status_btn);
                        } else {
                            // 弹回并记录当前打开位置
                            open_holder = holder;
                            view = holder.hSView;
                            imBtn = holder.status_btn;
                            btnStatus(true, holder.status_btn);
                            if (mOnListListener != null) {// 收起其他条目操作按钮
                                mOnListListener.hideView(holder.hSView,
                                        holder.status_btn);
                            }
                            holder.hSView.smoothScrollTo(actionW, 0);
                            mShowPosition = position;
                            // Redraws visible rows so getView closes any other row still holding
                            // an offset.
                            notifyDataSetChanged();
                        }
                    }
                    // Consuming the release skips the view's own click handling after a tap has
                    // already been reported.
                    return true;
                default:
                    break;
                }
                return false;
            }
        });
    }

    /**
     * The holder of the last row opened; onClick reads its views, and closing the row does not
     * clear it.
     */
    ViewHolder open_holder;
    /**
     * Set when a row opens and cleared by the next ACTION_MOVE.
     */
    HorizontalScrollView view;
    ImageButton imBtn;

    @Override
    public void onClick(View v) {
        // The recorded open row is snapped shut before its button is dispatched.
        view.scrollTo(0, 0);// 关闭滑动窗口

        // Each of the four buttons forwards the open row's scroll view, that button, its status
        // icon and mShowPosition. Only button1 resets mShowPosition afterwards.
        switch (v.getId()) {
        case R.id.button1:
            mOnListListener.onListBtnListener(open_holder.hSView,
                    open_holder.button1, open_holder.status_btn, mShowPosition);
            mShowPosition = -1;
            break;
        case R.id.button2:
            mOnListListener.onListBtnListener(open_holder.hSView,
                    open_holder.button2, open_holder.status_btn, mShowPosition);
            break;
        case R.id.button3:
            mOnListListener.onListBtnListener(open_holder.hSView,
                    open_holder.button3, open_holder.status_btn, mShowPosition);
            break;
        case R.id.button4:
            mOnListListener.onListBtnListener(open_holder.hSView,
                    open_holder.button4, open_holder.status_btn, mShowPosition);
            break;
       
        }

    }

    void btnStatus(boolean open, ImageButton view) {

        if (open) {
            // dylb_xy marks an open row and dylb_xz a closed one.
            view.setImageResource(R.drawable.dylb_xy);
        } else {
            view.setImageResource(R.drawable.dylb_xz);
        }
    }

    public void setmOnListListener(OnListListener listener) {
        this.mOnListListener = listener;
    }

    void initBtn(ViewHolder holder, int position) {
        // Row state cycles with position. Example: position 6 gives 6 % 4 == 2, which shows all
        // four buttons with the statebj_ydy tag. Remainder 0 shows buttons 1 to 3, remainder 1
        // only buttons 1 and 2, and remainder 3 buttons 1 to 3 with the statebj_yjs tag.
        holder.button1.setVisibility(View.VISIBLE);
        holder.button2.setVisibility(View.VISIBLE);
        if (position % 4 == 0) {
            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.GONE);
            holder.btn_image_status.setBackgroundResource(R.drawable.statebj_qdy);
            holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag);
        } else if (position % 4 == 1) {
            holder.button3.setVisibility(View.GONE);
            holder.button4.setVisibility(View.GONE);
            holder.btn_image_status.setBackgroundResource(R.drawable.statebj_wdy);
            holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag2);
        } else if (position % 4 == 2) {
            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.VISIBLE);
            holder.btn_image_status.setBackgroundResource(R.drawable.statebj_ydy);
            holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag3);
        } else {
            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.GONE);
            holder.btn_image_status.setBackgroundResource(R.drawable.statebj_yjs);
            holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag4);
        }

        holder.button1.setOnClickListener(this);
        // The tags 0 to 3 record each button's index; onClick itself still switches on the view
        // id.
        holder.button1.setTag(0);
        holder.button2.setOnClickListener(this);
        holder.button2.setTag(1);
        holder.button3.setOnClickListener(this);
        holder.button3.setTag(2);
        holder.button4.setOnClickListener(this);
        holder.button4.setTag(3);
    }

}
