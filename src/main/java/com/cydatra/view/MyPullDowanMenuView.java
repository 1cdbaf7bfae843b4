/*
 * Horizontal menu bar of equally weighted checkbox entries, one per key of a menu map, separated
 * by thin divider views and optionally followed by an extra toggle button. initDate stores the
 * flags, and initView builds the entries, using type, type2 and key to choose which string of each
 * inner map becomes a label. Checking an entry unchecks the others through initChangeStatus and
 * hides its own TextView. Each change is reported to SelectedListener with the entry's key and a
 * code: -1 for checked, -2 for unchecked, and 1 or 0 for the extra button. relSelectStatus resets
 * all entries.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.config.Const;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPullDowanMenuView extends LinearLayout {

    /**
     * tvList and chList are filled in the same order as menusText, so index i of each refers to
     * the same entry; initChangeStatus and relSelectStatus rely on this.
     */
    public List<TextView> tvList = new ArrayList<TextView>();
    public List<CheckBox> chList = new ArrayList<CheckBox>();

    /**
     * Holds the keys of the menu map, which also serve as the checkbox tags. initView appends to
     * this list without clearing it.
     */
    List<Object> menusText = new ArrayList<Object>();
    /**
     * Only the first element is used, as the right-hand drawable of every checkbox.
     */
    int[] menusImage = new int[]{R.drawable.checkedbox_normal};

    boolean show;
    int key;
    Enum type;
    Enum type2;
    Context context;

    public interface SelectedListener {
        void selected(Object indext, CheckBox view, int num);
    }

    public MyPullDowanMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public MyPullDowanMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyPullDowanMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * This overload only stores menusImage and show and builds nothing. It does not use its int[]
     * menusText argument, so a later map-based initDate is needed to create the entries with these
     * images.
     */
    public void initDate(int[] menusText, int[] menusImage, boolean show) {


        this.menusImage = menusImage;
        this.show = show;

    }

    public void initDate(Map<Object, Map<Integer, String>> mapMenu, boolean show) {
        this.show = show;
        initView(mapMenu, menusImage);
    }

    /**
     * type and key are stored before initView because label selection reads them. type2, if
     * needed, must be set through setType2 before this call.
     */
    public void initDate(Map<Object, Map<Integer, String>> mapMenu, boolean show, Enum
            type, int key) {
        this.show = show;
        this.key = key;
        this.type = type;
        initView(mapMenu, menusImage);
    }

    void initView(Map<Object, Map<Integer, String>> mapMenu, int[] menusImage) {
        this.setOrientation(LinearLayout.HORIZONTAL);


        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Entries follow the map's iteration order, so a LinkedHashMap gives a predictable
        // left-to-right order.
        for (Object object : mapMenu.keySet()) {
            menusText.add(object);
        }

        for (int i = 0; i < menusText.size(); i++) {
            LinearLayout lin_child = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                    .my_checkbox, this, false);
            // Zero width with weight 1 makes every entry share the row width equally.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lin_child.setLayoutParams(lp);

            final TextView tView = (TextView) lin_child.findViewById(R.id.tv);
            tvList.add(tView);

            final CheckBox checkBox = (CheckBox) lin_child.findViewById(R.id.checkbox);

            // For the listed type and menu-key combinations, the label stored under key is used,
            // or the label under 1 for AD_SEND and AD_SEND_TWO with MOREN. Every other entry uses
            // the label under 0.
            if (type2 != null && type2 == Const.ListType.SP_SEARCHRP_two && menusText.get(i) ==
                    Const.MenuType.STATUS) {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(key));
            } else if (type2 != null && type2 == Const.ListType.SP_MINERP_two && menusText.get
                    (i) == Const.MenuType.STATUS) {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(key));
            } else if (type2 == null && type == Const.ListType.SP_SEARCHRP && menusText.get(i) ==
                    Const.MenuType.KIND) {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(key));
            } else if (type != null && type == Const.ListType.AD_SEND && menusText.get(i) ==
                    Const.MenuType.MOREN) {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(1));
            } else if (type != null && type == Const.ListType.AD_SEND_TWO && menusText.get(i) ==
                    Const.MenuType.MOREN) {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(1));
            } else {
                checkBox.setText(mapMenu.get(menusText.get(i)).get(0));
            }

            // The tag is the map key, so listeners receive the key and initChangeStatus can
            // recover the entry's index with indexOf.
            checkBox.setTag(menusText.get(i));
            checkBox
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(menusImage[0]), null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // initChangeStatus unchecks any other checked entry first, so those entries
                    // report -2 before this one reports -1.
                    if (isChecked) {
                        initChangeStatus(menusText.indexOf(checkBox.getTag()));
                        if (mSelectedListener != null)
                            mSelectedListener.selected(checkBox.getTag(), checkBox, -1);

                    } else {
                        if (mSelectedListener != null)
                            mSelectedListener.selected(checkBox.getTag(), checkBox, -2);

                        tView.setVisibility(View.VISIBLE);
                    }
                }
            });
            chList.add(checkBox);

            TextView textView = new TextView(context);
            textView.setBackgroundColor(getResources().getColor(R.color.xian));

            // Divider 2 px wide with 20 px vertical insets. It follows every entry except the
            // last, unless show is true, in which case it also separates the last entry from the
            // extra button.
            LayoutParams lp_text = new LayoutParams(2, LayoutParams.MATCH_PARENT);
            lp_text.topMargin = 20;
            lp_text.bottomMargin = 20;
            textView.setLayoutParams(lp_text);

            addView(lin_child);
            if (i != menusText.size() - 1 || show) {
                addView(textView);
            }

        }

        if (show) {
            LinearLayout lin_child_two = (LinearLayout) LayoutInflater.from(context).inflate
                    (R.layout.my_button, this, false);
            final CheckBox btn_right = (CheckBox) lin_child_two.findViewById(R.id.btn_right);
            btn_right.setChecked(false);
            btn_right.setGravity(Gravity.CENTER_HORIZONTAL);
            // The tag is the entry count, for example 3 with three entries. That is one past the
            // last menu index and an Integer rather than a map key.
            btn_right.setTag(menusText.size());
            btn_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mSelectedListener != null)
                            mSelectedListener.selected(btn_right.getTag(), btn_right, 1);
                    } else {
                        if (mSelectedListener != null)
                            mSelectedListener.selected(btn_right.getTag(), btn_right, 0);
                    }
                }
            });

            addView(lin_child_two);
        }
    }

    /**
     * Hides the TextView at select_index. For every other index it unchecks the checkbox and shows
     * the TextView.
     */
    void initChangeStatus(int select_index) {
        for (int i = 0; i < tvList.size(); i++) {
            int index = menusText.indexOf(chList.get(i).getTag());
            if (select_index == i) {
                tvList.get(i).setVisibility(View.GONE);
            } else {
                chList.get(i).setChecked(false);
                tvList.get(i).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Unchecking fires the listener with -2 for each entry that was checked, so callers are
     * notified of the reset.
     */
    public void relSelectStatus() {
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setVisibility(View.VISIBLE);
            chList.get(i).setChecked(false);
        }
    }

    public SelectedListener mSelectedListener;

    public void setSelectedListener(SelectedListener l) {
        mSelectedListener = l;
    }

    public Enum getType() {
        return type;
    }

    public void setType(Enum type) {
        this.type = type;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public Enum getType2() {
        return type2;
    }

    public void setType2(Enum type2) {
        this.type2 = type2;
    }
}
