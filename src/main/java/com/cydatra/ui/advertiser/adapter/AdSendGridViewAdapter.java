/*
 * Binds Document items to grid cells showing an icon, a title, a status badge and a checkbox that
 * shows or hides an action strip of up to four buttons. getView inflates or reuses a cell, then
 * initData sets the buttons and badge from the status and returns the number of visible buttons,
 * which is stored as the strip's tag. Checking the box sends a message with what 0 and the strip
 * to the supplied Handler, plays the show animation and notifies the OnGridListener; unchecking
 * plays the hide animation. Each button carries its holder and position as keyed tags, so the
 * shared onClick can report which cell's button was pressed without keeping any selection state in
 * the adapter.
 */
package com.cydatra.ui.advertiser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.Document;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.ListButtonAnimation;

import java.util.LinkedList;

public class AdSendGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    LinkedList<Document> mList;
    Context context;
    Handler handler;
    Object typeGrid;
    OnGridListener mOnGridListener;


    public AdSendGridViewAdapter(Context c, Handler h, Object listType, LinkedList<Document> list) {
        this.context = c;
        this.handler = h;
        this.typeGrid = listType;
        this.mList = list;
    }

    public void setmList(LinkedList<Document> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the list adapter, this returns the Document itself.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sp_benefit_item, parent, false);
            holder = new ViewHolder();

            holder.view = (LinearLayout) convertView.findViewById(R.id.view);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.ll_action = (LinearLayout) convertView.findViewById(R.id.ll_action);
            holder.button1 = (Button) convertView.findViewById(R.id.button1);
            holder.button2 = (Button) convertView.findViewById(R.id.button2);
            holder.button3 = (Button) convertView.findViewById(R.id.button3);
            holder.button4 = (Button) convertView.findViewById(R.id.button4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final Document bean = mList.get(position);

        final int btn_count = initData(holder, position, bean);
        final LinearLayout view = holder.ll_action;
        final CheckBox box = holder.checkbox;
        // The tag holds the visible button count, 3 or 2, so code that receives the strip through
        // the Handler message can read how many buttons it shows.
        view.setTag(Integer.valueOf(btn_count));

        // The listener is replaced on every bind so that it captures this cell's strip and
        // checkbox; the checked state itself is not set here.
        holder.checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // The message carries the strip as obj and is sent before the show
                            // animation starts; the Handler processes it on its own thread's
                            // queue.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = view;
                            handler.sendMessage(msg);
                            ListButtonAnimation.transactionShow(context, view);// 显示动画

                            if (mOnGridListener != null) {
                                // The grid listener is notified only when the box is checked, not
                                // when it is unchecked.
                                mOnGridListener.initCheckBox(box, true);
                            }
                        } else {
                            ListButtonAnimation.transactionHint(context, view);// 隐藏动画
                        }
                    }
                });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Holder and position come from the keyed tags set in initData; the position tag is
        // unboxed from Integer.
        ViewHolder vh = (ViewHolder) v.getTag(R.id.tag_first);
        int position = (Integer) v.getTag(R.id.tag_second);
        switch (v.getId()) {
            case R.id.button1:
                // Every case passes the cell's root layout, the pressed button and the cell
                // position.
                mOnGridListener.onListBtnListener(vh.view, vh.button1, position);
                break;
            case R.id.button2:
                mOnGridListener.onListBtnListener(vh.view, vh.button2, position);
                break;
            case R.id.button3:
                mOnGridListener.onListBtnListener(vh.view, vh.button3, position);
                break;
            case R.id.button4:
                mOnGridListener.onListBtnListener(vh.view, vh.button4, position);
                break;
            default:
                break;
        }
    }

    public void setmOnGridListener(OnGridListener listener) {
        this.mOnGridListener = listener;
    }


    /**
     * Tags are rewritten on every bind because a recycled cell's buttons would otherwise report
     * the previous item's position. The return value follows status: 2 gives 3 (buttons 1–3), 5
     * gives 2 (buttons 1–2), 3 gives 3 (buttons 2–4), and any other value gives 3 (buttons 1–3).
     */
    int initData(ViewHolder holder, final int position, Document bean) {
        holder.button1.setOnClickListener(this);
        holder.button2.setOnClickListener(this);
        holder.button3.setOnClickListener(this);
        holder.button4.setOnClickListener(this);

        // Reset first because status 3 hides button 1 and the cell may be recycled.
        holder.button1.setVisibility(View.VISIBLE);
        holder.button2.setVisibility(View.VISIBLE);

        holder.button1.setTag(R.id.tag_second, Integer.valueOf(position));
        holder.button2.setTag(R.id.tag_second, Integer.valueOf(position));
        holder.button3.setTag(R.id.tag_second, Integer.valueOf(position));
        holder.button4.setTag(R.id.tag_second, Integer.valueOf(position));

        holder.button1.setTag(R.id.tag_first, holder);
        holder.button2.setTag(R.id.tag_first, holder);
        holder.button3.setTag(R.id.tag_first, holder);
        holder.button4.setTag(R.id.tag_first, holder);

        BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
        holder.content.setText(bean.getTitle());
        // Every branch below overwrites this starting value of 0.
        int f = 0;
        if (bean.getStatus() == 2) {
            f = 3;
            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.GONE);

            // The badge background and text are chosen per status, in the same way as the list
            // adapter.
            holder.btn_image_status
                    .setBackgroundResource(R.drawable.statebj_qdy);
            holder.btn_image_status
                    .setText(R.string.sp_benefit_list_item_tag);
        } else if (bean.getStatus() == 5) {
            f = 2;

            holder.button3.setVisibility(View.GONE);
            holder.button4.setVisibility(View.GONE);

            holder.btn_image_status
                    .setBackgroundResource(R.drawable.statebj_wdy);
            holder.btn_image_status
                    .setText(R.string.sp_benefit_list_item_tag2);
        } else if (bean.getStatus() == 3) {
            f = 3;
            holder.button1.setVisibility(View.GONE);
            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.VISIBLE);

            holder.btn_image_status
                    .setBackgroundResource(R.drawable.statebj_ydy);
            holder.btn_image_status
                    .setText(R.string.sp_benefit_list_item_tag3);
        } else {
            f = 3;

            holder.button3.setVisibility(View.VISIBLE);
            holder.button4.setVisibility(View.GONE);

            holder.btn_image_status
                    .setBackgroundResource(R.drawable.statebj_yjs);
            holder.btn_image_status
                    .setText(R.string.sp_benefit_list_item_tag4);
        }
        return f;
    }

    /**
     * Holds the cell's views; the same holder object is also stored on each button under
     * tag_first.
     */
    class ViewHolder {
        public Button button1;
        public Button button2;
        public Button button3;
        public Button button4;

        public ImageView image;
        public Button btn_image_status;
        public TextView content;
        public CheckBox checkbox;
        public LinearLayout view;
        public LinearLayout ll_action;
        public ImageView one;
        public ImageView two;
        public ImageView three;
        public ImageView four;
        public ImageView five;
    }
}
