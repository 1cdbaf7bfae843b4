/*
 * Builds the targeting rules for publishing one ad document and sends them to the server as a
 * PublishAdvertisementReq. initView reads the Document and a list of SearchDy targets from the
 * launching intent. With an empty list it fixes a public task with a cost of 200; otherwise
 * initData derives the cost, age range, grade and head count from the targets and locks those
 * fields. Date dialogs, the sex and task-type popups and a city picker fill the remaining fields,
 * while getData validates them and copies them into mAdInfoBean before onClick sends the request.
 * onSuccess stores the chosen dates in MyApplication, so the next visit to this screen opens with
 * them filled in.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.Document;
import com.cydatra.bean.SearchDy;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.PublishAdvertisementReq;
import com.cydatra.http.protocol.response.PublishAdvertisementResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.TimeTranslateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, date-set and focus listener, so onClick, onDateSet and
 * onFocusChange each route events by view id or by date_type.
 */
public class SelectRuleActivity extends BaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {

    ImageView title_image;
    TextView title_text;
    RatingBar room_ratingbar;

    TextView tv_dy_type; //任务类型
    TextView tv_send;

    TextView tv_dyTimeStart; //任务开始日期
    TextView tv_dyTimeEnd; //任务结束日期
    TextView city_name;
    TextView tv_sex;
    TextView money_hint; //费用提示

    LinearLayout llt_changAdrs;
    LinearLayout bennefit_lin;

    TextView tv_reportTimeStart; // 发放开始时间
    TextView tv_reportTimeEnd; // 发放结束时间

    EditText etFirst; //首次奖励
    EditText et_numCountReward; //总奖励金额
    EditText et_ageStart; // 年龄开始值
    EditText et_ageEnd; // 年龄结束值
    EditText et_maxPerson; // 最多领取人数

    /**
     * Helper that highlights the label row matching whichever input the user last touched.
     */
    EditItem editItem;
    DatePicker datePicker;
    /**
     * Each of the four date fields gets its own dialog instance, so each dialog keeps the date
     * last picked for its field.
     */
    DatePickerDialog dateDialog1;
    DatePickerDialog dateDialog2;
    DatePickerDialog dateDialog3;
    DatePickerDialog dateDialog4;
    WindownSex popWindownSex;
    WindownDyType popWindownDyType;

    /**
     * Set only by the city picker result; stays null when no city is chosen, which getData turns
     * into region "0".
     */
    CityBean city_bean;
    /**
     * Compared with Const.ListType.BENEFIT_WAT to skip the reward section of validation and the
     * scan screen after publishing, and passed unchanged into the publish request.
     */
    Enum type;

    /**
     * Defaults stop initView from failing on a null document or list when the intent carries no
     * extras.
     */
    Document mDocument = new Document();
    AdInfoBean mAdInfoBean = new AdInfoBean();

    /**
     * The targets chosen before this screen; their count, grades and ages drive the cost and
     * limits, and their ids become the dy_user string.
     */
    ArrayList<SearchDy> SearchDy_list = new ArrayList<SearchDy>();

    /**
     * Minimum payment for the task. It is fixed at 200 for a public task, or built up as the sum
     * of per-target grade prices in initData. onClick refuses to publish if the entered total
     * reward is below it.
     */
    float cost_money = 0;
    /**
     * Price added per target for grades 0 to 5 in turn; a target whose grade is outside 0–5 adds
     * nothing.
     */
    float xing_zero = 0.3f;
    float xing_one = 0.5f;
    float xing_two = 0.55f;
    float xing_three = 0.60f;
    float xing_four = 0.65f;
    float xing_five = 0.70f;


    /**
     * Order matters here: views and listeners must exist before the intent data is applied,
     * because initData writes into the age, reward and rating views.
     */
    @Override
    public void initView() {
        setContentView(R.layout.ad_edit_edit);
        setBack();
        setTitle("编辑");
        ImageButton btn_right = setRight();
        btn_right.setImageResource(R.drawable.dylb_wddy);
        btn_right.setVisibility(View.INVISIBLE);


        title_image = (ImageView) findViewById(R.id.title_image);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);

        tv_dy_type = (TextView) findViewById(R.id.tv_dy_type); //任务类型
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_dy_type.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        tv_dyTimeStart = (TextView) findViewById(R.id.tv_dyTimeStart); //开始时间
        city_name = (TextView) findViewById(R.id.city_name);
        tv_dyTimeEnd = (TextView) findViewById(R.id.tv_dyTimeEnd); //结束时间
        tv_dyTimeStart.setOnClickListener(this);
        tv_dyTimeEnd.setOnClickListener(this);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        money_hint = (TextView) findViewById(R.id.money_hint);

        tv_sex.setOnClickListener(this);

        llt_changAdrs = (LinearLayout) findViewById(R.id.llt_changAdrs);
        bennefit_lin = (LinearLayout) findViewById(R.id.bennefit_lin);
        llt_changAdrs.setOnClickListener(this);

        tv_reportTimeStart = (TextView) findViewById(R.id.tv_reportTimeStart);
        tv_reportTimeStart.setOnClickListener(this);
        tv_reportTimeEnd = (TextView) findViewById(R.id.tv_reportTimeEnd);
        tv_reportTimeEnd.setOnClickListener(this);


        etFirst = (EditText) findViewById(R.id.etFirst);
        etFirst.setOnFocusChangeListener(this);
        et_numCountReward = (EditText) findViewById(R.id.et_numCountReward);
        et_numCountReward.setOnFocusChangeListener(this);
        et_ageStart = (EditText) findViewById(R.id.et_ageStart);
        et_ageStart.setOnFocusChangeListener(this);
        et_ageEnd = (EditText) findViewById(R.id.et_ageEnd);
        et_ageEnd.setOnFocusChangeListener(this);
        et_maxPerson = (EditText) findViewById(R.id.et_maxPerson);
        et_ageEnd.setOnFocusChangeListener(this);
        et_maxPerson.setOnFocusChangeListener(this);


        // EditItem must be built after setContentView, because its constructor looks up views in
        // the activity layout.
        editItem = new EditItem(this);
        datePicker = new DatePicker(this);

        // A throwaway DatePicker supplies today's year, month and day as each dialog's starting
        // value.
        dateDialog1 = new DatePickerDialog(this, this, datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth());
        dateDialog2 = new DatePickerDialog(this, this, datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth());
        dateDialog3 = new DatePickerDialog(this, this, datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth());
        dateDialog4 = new DatePickerDialog(this, this, datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth());

        popWindownSex = new WindownSex(this);
        popWindownDyType = new WindownDyType(this);

        // With no extras the document and empty list keep their defaults, and no task type or cost
        // is set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDocument = (Document) bundle.getSerializable("document");
            SearchDy_list = (ArrayList<SearchDy>) bundle.getSerializable("list");
            // No targets means a public task: the cost is the flat 200, the publish type is "1",
            // and the type field is made unclickable so the popup cannot change it to "2" or "3".
            if (SearchDy_list.size() == 0) {
                tv_dy_type.setText("公开任务");
                cost_money = 200;
                String str = String.format(getResources().getString(R.string.details_item1_f91), String.valueOf
                        (cost_money));
                money_hint.setText(str);
                mAdInfoBean.setPublish_type("1");
                et_numCountReward.setText(String.valueOf(cost_money));
                tv_dy_type.setClickable(false);
            } else {
                initData();
            }

            // The send button label is set only when extras were passed.
            tv_send.setText(R.string.sp_btn_four);
        }

        BitmapUtil.showImageFromnet(mDocument.getIcon(), title_image);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(mDocument.getTitle());

        editItem.changItemColor_5a5a5a();
        // Restores the dates saved by onSuccess after the last successful publish; empty strings
        // leave the fields blank.
        if (!MyApplication.get().getStart_date().equals("")) {
            tv_dyTimeStart.setText(MyApplication.get().getStart_date());
        }

        if (!MyApplication.get().getEn_date().equals("")) {
            tv_dyTimeEnd.setText(MyApplication.get().getEn_date());
        }

        if (!MyApplication.get().getReward_start().equals("")) {
            tv_reportTimeStart.setText(MyApplication.get().getReward_start());
        }

        if (!MyApplication.get().getReward_end().equals("")) {
            tv_reportTimeEnd.setText(MyApplication.get().getReward_end());
        }
    }

    /**
     * Sums the grade price of every target into cost_money and tracks the lowest grade and all
     * ages. Example: grades 0, 2, 5 give 0.3 + 0.55 + 0.70 = 1.55 (float rounding may show extra
     * digits), a minimum grade of 0 and a maximum person count of 3. The derived fields are then
     * locked, because they must match the chosen targets.
     */
    void initData() {
        float min_grade = 0;
        List<Integer> age_list = new ArrayList<Integer>();
        for (int i = 0; i < SearchDy_list.size(); i++) {
            SearchDy dy = SearchDy_list.get(i);
            // The six checks are independent ifs, so exactly one price is added for a grade 0–5
            // and none for any other value.
            if (dy.getGrade() == 0) {
                cost_money += xing_zero;
            }

            if (dy.getGrade() == 1) {
                cost_money += xing_one;
            }

            if (dy.getGrade() == 2) {
                cost_money += xing_two;
            }

            if (dy.getGrade() == 3) {
                cost_money += xing_three;
            }

            if (dy.getGrade() == 4) {
                cost_money += xing_four;
            }

            if (dy.getGrade() == 5) {
                cost_money += xing_five;
            }
            // The first target seeds the minimum, because min_grade starts at 0 and would
            // otherwise never rise.
            if (i == 0) {
                min_grade = dy.getGrade();
            } else {
                min_grade = Math.min(min_grade, dy.getGrade());
            }
            age_list.add(dy.getAge());
        }
        // The cost is shown both as the hint text and as the pre-filled total reward, which the
        // user may raise but not lower below cost_money.
        String str = String.format(getResources().getString(R.string.details_item1_f91), String.valueOf(cost_money));
        money_hint.setText(str);
        et_numCountReward.setText(String.valueOf(cost_money));


        // getAge returns [max, min], so index 1 fills the start age and index 0 the end age.
        // Example: ages 25, 18, 40 give start 18 and end 40.
        List<Integer> result_age = getAge(age_list);
        et_ageStart.setText(String.valueOf(result_age.get(1)));
        et_ageEnd.setText(String.valueOf(result_age.get(0)));

        // The rating bar shows the lowest target grade and is disabled, so getData later sends
        // that grade.
        room_ratingbar.setRating(min_grade);
        room_ratingbar.setEnabled(false);

        // The age fields, sex and city are frozen because they are derived from or tied to the
        // selected targets.
        et_ageEnd.setFocusable(false);
        et_ageStart.setFocusable(false);

        tv_sex.setClickable(false);
        llt_changAdrs.setClickable(false);

        // The maximum number of people who can claim equals the number of selected targets.
        et_maxPerson.setText(String.valueOf(SearchDy_list.size()));
    }

    /**
     * Returns a two-element list, maximum first and minimum second. An empty input gives [0, 0].
     */
    List<Integer> getAge(List<Integer> list) {
        List<Integer> result = new ArrayList<Integer>();

        int maxAge = 0;
        int minAge = 0;
        // The first element initializes both bounds, so negative or large ages are handled without
        // sentinel values.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                maxAge = list.get(i).intValue();
                minAge = list.get(i).intValue();
            } else {
                maxAge = Math.max(maxAge, list.get(i).intValue());
                minAge = Math.min(minAge, list.get(i).intValue());
            }
        }
        result.add(maxAge);
        result.add(minAge);
        return result;
    }

    /**
     * Validates the form and, on success, fills mAdInfoBean; returns false after showing a toast
     * at the first failed check. The reward, sex, age, region and limit fields are copied only
     * when type is not BENEFIT_WAT. The ad id, the two task dates and dy_user are copied in every
     * successful case.
     */
    boolean getData() {
        // The label still holding its placeholder text means no task type was chosen from the
        // popup.
        if (tv_dy_type.getText().toString().equals("任务类型")) {
            showToast("请选择任务类型");
            return false;
        }
        if (tv_dyTimeStart.getText().toString().equals("")) {
            showToast("任务派发有效期不为空");
            return false;
        }

        if (tv_dyTimeEnd.getText().toString().equals("")) {
            showToast("任务传播有效期不为空");
            return false;
        }

        // A start date after the end date, or either date failing to parse, falls through to the
        // toast at the end of this method.
        if (dateRight(tv_dyTimeStart.getText().toString(), tv_dyTimeEnd.getText().toString())) {

            // For BENEFIT_WAT the reward window, amounts and targeting are neither checked nor
            // written to mAdInfoBean.
            if (type != Const.ListType.BENEFIT_WAT) {
                if (tv_reportTimeStart.getText().toString().equals("")) {
                    showToast("发放起始时间不为空");
                    return false;
                }

                if (tv_reportTimeEnd.getText().toString().equals("")) {
                    showToast("发放结束时间不为空");
                    return false;
                }


                // The reward window must also satisfy start ≤ end, using the same parsing rule as
                // the task dates.
                if (!dateRight(tv_reportTimeStart.getText().toString(), tv_reportTimeEnd.getText().toString())) {
                    showToast("任务有效期起始时间大于结束时间");
                    return false;
                }

                if (et_numCountReward.getText().toString().equals("")) {
                    showToast("最低支付金额不为空");
                    return false;
                }

                mAdInfoBean.setReward_start(tv_reportTimeStart.getText().toString());
                mAdInfoBean.setReward_end(tv_reportTimeEnd.getText().toString());
                // Empty optional numeric fields are sent as "0" rather than as empty strings.
                mAdInfoBean.setFirst_reward(etFirst.getText().toString().equals("") ? "0" : etFirst.getText()
                        .toString());
                mAdInfoBean.setReward_price("");
                mAdInfoBean.setTotal_reward(et_numCountReward.getText().toString());
                // The rating is truncated to an int, so a 3.5 rating would be sent as "3".
                mAdInfoBean.setGrade(String.valueOf((int) room_ratingbar.getRating()));

                // Sex labels map to codes: "不限" → "-1", "女" → "0", and any other text → "1".
                if (tv_sex.getText().toString().equals("不限")) {
                    mAdInfoBean.setSex("-1");
                } else if (tv_sex.getText().toString().equals("女")) {
                    mAdInfoBean.setSex("0");
                } else {
                    mAdInfoBean.setSex("1");
                }
                mAdInfoBean.setGet_maximum(et_maxPerson.getText().toString().equals("") ? "0" : et_maxPerson.getText
                        ().toString());

                // Region "0" stands in when no city was picked in SelectCityActivity.
                mAdInfoBean.setRegion_id(city_bean == null ? "0" : String.valueOf(city_bean.getCity_code()));
                mAdInfoBean.setAge_start(et_ageStart.getText().toString().equals("") ? "0" : et_ageStart.getText
                        ().toString());
                mAdInfoBean.setAge_end(et_ageEnd.getText().toString().equals("") ? "0" : et_ageEnd.getText().toString
                        ());
            }

            // These three values are set even for BENEFIT_WAT, so every publish carries the ad id
            // and task period.
            mAdInfoBean.setAd_id(mDocument.getOfficial_id());
            mAdInfoBean.setStart_date(tv_dyTimeStart.getText().toString());
            mAdInfoBean.setEn_date(tv_dyTimeEnd.getText().toString());


            // Joins the target ids with commas and then trims the trailing comma. Example: ids 7
            // and 12 give "7,12," then "7,12"; an empty list gives "".
            String dy_user = "";
            for (int i = 0; i < SearchDy_list.size(); i++) {
                dy_user += SearchDy_list.get(i).getDy_user_id() + ",";
            }

            // Fewer than two characters can only be the empty string, since each id adds at least
            // a comma, so nothing needs trimming.
            if (dy_user.length() < 2) {
                dy_user = "";
            } else {
                dy_user = dy_user.substring(0, dy_user.length() - 1);
            }


            mAdInfoBean.setDy_user(dy_user);
            return true;
        }
        showToast("任务有效期起始时间大于结束时间");
        return false;
    }

    /**
     * Returns true only when both strings parse and start is on or before end; equal dates are
     * accepted. A ParseException is printed and yields false.
     */
    boolean dateRight(String start, String end) {
        boolean result = false;

        long date_start;
        try {
            date_start = TimeTranslateUtil.transferStringDateToLong(start);
            long date_end = TimeTranslateUtil.transferStringDateToLong(end);
            if (date_start <= date_end) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Records which of the four date fields the open dialog belongs to; onDateSet reads it to
     * decide where the picked date goes.
     */
    int date_type = 0;

    @Override
    public void onClick(View v) {

        // Besides opening an input, each branch highlights the matching EditItem row, so the
        // highlight follows the last field touched.
        switch (v.getId()) {
            // The popup can open only when tv_dy_type is still clickable, that is, when targets
            // were passed in.
            case R.id.tv_dy_type:
                popWindownDyType.show(findViewById(R.id.tv_dy_type));
                break;
            // Cases 1–4 map to the task start, task end, reward start and reward end fields, and
            // onDateSet uses the same numbers.
            case R.id.tv_dyTimeStart:
                showDateDialog(1);
                editItem.changItem(EditItem.item1);
                break;
            case R.id.tv_dyTimeEnd:
                showDateDialog(2);
                editItem.changItem(EditItem.item1);
                break;
            case R.id.tv_reportTimeStart:
                showDateDialog(3);
                editItem.changItem(EditItem.item2);
                break;
            case R.id.tv_reportTimeEnd:
                showDateDialog(4);
                editItem.changItem(EditItem.item2);
                break;
            // Request code 20 must match the check in onActivityResult; the is_rule extra is
            // passed to SelectCityActivity.
            case R.id.llt_changAdrs:
                editItem.changItem(EditItem.item7);
                startActivityForResult(new Intent(this, SelectCityActivity.class).putExtra("is_rule", true), 20);
                break;
            // The popup gets the current sex label to show as its header row.
            case R.id.tv_sex:
                editItem.changItem(EditItem.item9);
                popWindownSex.show(tv_sex.getText().toString(), tv_sex);
                break;
            case R.id.tv_send:
                // Publishing needs both checks to pass. Example: a cost of 1.55 with 1.5 entered
                // shows the minimum-payment toast; 2 or more sends the request.
                if (getData()) {
                    // Parses the total reward as a float and compares it with the derived minimum
                    // cost.
                    if (cost_money > Float.parseFloat(et_numCountReward.getText().toString())) {
                        showToast("最低支付金额过小");
                    } else {
                        LaunchProtocol(new PublishAdvertisementReq(mAdInfoBean, type), new PublishAdvertisementResp(), R.string.wait, this);
                    }
                }
                break;
        }

    }

    /**
     * Only gaining focus changes the highlight; losing focus leaves it alone.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.etFirst:
                    editItem.changItem(EditItem.item3);
                    break;
                case R.id.et_numCountReward:
                    editItem.changItem(EditItem.item5);
                    break;
                case R.id.et_ageStart:
                    editItem.changItem(EditItem.item8);
                    break;
                case R.id.et_ageEnd:
                    editItem.changItem(EditItem.item8);
                    break;
                case R.id.et_maxPerson:
                    editItem.changItem(EditItem.item10);
                    break;
                case R.id.et_age:
                    editItem.changItem(EditItem.item3);
                    break;
            }
        }
    }

    /**
     * Manages ten label rows, each an icon and a text, inside the activity layout. The static
     * constants 1–10 pick which row changItem marks.
     */
    class EditItem {
        static final int item1 = 1;
        static final int item2 = 2;
        static final int item3 = 3;
        static final int item4 = 4;
        static final int item5 = 5;
        static final int item6 = 6;
        static final int item7 = 7;
        static final int item8 = 8;
        static final int item9 = 9;
        static final int item10 = 10;

        ImageView iv_item1, iv_item2, iv_item3, iv_item4, iv_item5, iv_item6, iv_item7, iv_item8, iv_item9, iv_item10;
        TextView tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6, tv_item7, tv_item8, tv_item9, tv_item10;

        /**
         * Needs an activity whose content view already contains the iv_item and tv_item ids.
         */
        public EditItem(Activity activity) {
            iv_item1 = (ImageView) activity.findViewById(R.id.iv_item1);
            iv_item2 = (ImageView) activity.findViewById(R.id.iv_item2);
            iv_item3 = (ImageView) activity.findViewById(R.id.iv_item3);
            iv_item4 = (ImageView) activity.findViewById(R.id.iv_item4);
            iv_item5 = (ImageView) activity.findViewById(R.id.iv_item5);
            iv_item6 = (ImageView) activity.findViewById(R.id.iv_item6);
            iv_item7 = (ImageView) activity.findViewById(R.id.iv_item7);
            iv_item8 = (ImageView) activity.findViewById(R.id.iv_item8);
            iv_item9 = (ImageView) activity.findViewById(R.id.iv_item9);
            iv_item10 = (ImageView) activity.findViewById(R.id.iv_item10);

            tv_item1 = (TextView) activity.findViewById(R.id.tv_item1);
            tv_item2 = (TextView) activity.findViewById(R.id.tv_item2);
            tv_item3 = (TextView) activity.findViewById(R.id.tv_item3);
            tv_item4 = (TextView) activity.findViewById(R.id.tv_item4);
            tv_item5 = (TextView) activity.findViewById(R.id.tv_item5);
            tv_item6 = (TextView) activity.findViewById(R.id.tv_item6);
            tv_item7 = (TextView) activity.findViewById(R.id.tv_item7);
            tv_item8 = (TextView) activity.findViewById(R.id.tv_item8);
            tv_item9 = (TextView) activity.findViewById(R.id.tv_item9);
            tv_item10 = (TextView) activity.findViewById(R.id.tv_item10);
        }

        /**
         * Resets all ten rows to the bj_xzs2 icon and list_content_text colour; used as the
         * initial state and before every highlight.
         */
        public void changItemColor_5a5a5a() {
            iv_item1.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item2.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item3.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item4.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item5.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item6.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item7.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item8.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item9.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));
            iv_item10.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(), R.drawable
                    .bj_xzs2)));

            tv_item1.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item2.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item3.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item4.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item5.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item6.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item7.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item8.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item9.setTextColor(getResources().getColor(R.color.list_content_text));
            tv_item10.setTextColor(getResources().getColor(R.color.list_content_text));
        }


        /**
         * Resets every row and then gives the one matching index the bj_xz2 icon and red text, so
         * at most one row is highlighted at a time; any index outside 1–10 leaves all rows reset.
         */
        public void changItem(int index) {
            changItemColor_5a5a5a();

            switch (index) {
                case item1:
                    iv_item1.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item1.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item2:
                    iv_item2.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item2.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item3:
                    iv_item3.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item3.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item4:
                    iv_item4.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item4.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item5:
                    iv_item5.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item5.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item6:
                    iv_item6.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item6.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item7:
                    iv_item7.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item7.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item8:
                    iv_item8.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item8.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item9:
                    iv_item9.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item9.setTextColor(getResources().getColor(R.color.red));
                    break;
                case item10:
                    iv_item10.setImageBitmap((BitmapFactory.decodeResource(MyApplication.get().getResources(),
                            R.drawable.bj_xz2)));
                    tv_item10.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }

    }

    /**
     * Shows the dialog for the given field and records dateType so the shared onDateSet knows
     * which field to fill.
     */
    private void showDateDialog(int dateType) {
        switch (dateType) {
            case 1:
                dateDialog1.show();
                break;
            case 2:
                dateDialog2.show();
                break;
            case 3:
                dateDialog3.show();
                break;
            case 4:
                dateDialog4.show();
                break;
        }
        // date_type is set even for a number outside 1–4, in which case no dialog opens and
        // onDateSet would change nothing.
        date_type = dateType;
    }

    /**
     * Called by whichever of the four dialogs the user confirms, since all of them share this
     * listener.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month from the picker is zero-based, so one is added, and month and day are
        // zero-padded to two digits. Example: month index 2 and day 5 give "-03-05" after the
        // year. This yyyy-MM-dd text is what dateRight later parses.
        String date = year + "-" +
                (monthOfYear + 1 < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" +
                (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);

        switch (date_type) {
            case 1:
                tv_dyTimeStart.setText(date);
                break;
            case 2:
                tv_dyTimeEnd.setText(date);
                break;
            case 3:
                tv_reportTimeStart.setText(date);
                break;
            case 4:
                tv_reportTimeEnd.setText(date);
                break;
        }
    }

    /**
     * Only the city picker uses request code 20; a null intent, as when the picker is cancelled
     * without data, keeps the previous city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20 && data != null) {
            city_bean = (CityBean) data.getSerializableExtra("obj");
            city_name.setText(city_bean.getCity_name());
        }
    }

    /**
     * The base class is called first; the extra handling applies only to the publish request.
     */
    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (req instanceof PublishAdvertisementReq) {
            // These values become the defaults that initView shows on the next visit.
            MyApplication.get().setStart_date(mAdInfoBean.getStart_date());
            MyApplication.get().setEn_date(mAdInfoBean.getEn_date());
            MyApplication.get().setReward_start(mAdInfoBean.getReward_start());
            MyApplication.get().setReward_end(mAdInfoBean.getReward_end());
            // The scan screen opens only for a public task with no targets and outside
            // BENEFIT_WAT, and it receives the new ad id and user count from the response.
            if (SearchDy_list.size() == 0 && type != Const.ListType.BENEFIT_WAT) {
                if (tv_dy_type.getText().equals("公开任务")) {
                    startActivity(new Intent(this, ScanActivity.class)
                            .putExtra("ad_id", ((PublishAdvertisementResp) resp).getAd_id())
                            .putExtra("user_count", ((PublishAdvertisementResp) resp).getUser_count()));
                }
            }
            // The screen closes after every successful publish, whether or not the scan screen was
            // started.
            finish();
        }

    }

    /**
     * Sex picker popup. The first row displays the current value, and the other three rows each
     * write their text back into tv_sex.
     */
    class WindownSex extends PopupWindow implements View.OnClickListener {
        Context context;
        /**
         * These tv_item fields belong to the popup layout and are separate from EditItem's fields
         * with the same names.
         */
        TextView tv_item1, tv_item2, tv_item3, tv_item4;

        public WindownSex(Context context) {
            this.context = context;
            View contentView = LayoutInflater.from(context).inflate(R.layout.window_sex, null);
            setContentView(contentView);
            setWidth(LayoutParams.WRAP_CONTENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new ColorDrawable(0));
            setAnimationStyle(R.style.PopMenuAnimationB);
            setFocusable(true);
            setOutsideTouchable(false);

            tv_item1 = (TextView) contentView.findViewById(R.id.tv_item1);
            tv_item2 = (TextView) contentView.findViewById(R.id.tv_item2);
            tv_item3 = (TextView) contentView.findViewById(R.id.tv_item3);
            tv_item4 = (TextView) contentView.findViewById(R.id.tv_item4);

            // tv_item1 gets no listener because it only shows the current choice.
            tv_item2.setOnClickListener(this);
            tv_item3.setOnClickListener(this);
            tv_item4.setOnClickListener(this);
        }

        /**
         * Puts the current choice in the header row and shows the popup with a negative y offset
         * equal to the anchor height.
         */
        public void show(String one, View anchor) {
            tv_item1.setText(one);
            int xoff = 0;
            // Shifting up by the anchor height places the popup over the anchor instead of below
            // it.
            int yoff = -anchor.getHeight();
            this.showAsDropDown(anchor, xoff, yoff);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_item2:
                    result(tv_item2.getText().toString());
                    break;
                case R.id.tv_item3:
                    result(tv_item3.getText().toString());
                    break;
                case R.id.tv_item4:
                    result(tv_item4.getText().toString());
                    break;
            }
        }

        /**
         * Copies the chosen label into tv_sex, which getData later maps to a sex code, and closes
         * the popup.
         */
        public void result(String str) {
            tv_sex.setText(str);
            dismiss();
        }

    }

    /**
     * Task-type popup listing the two non-public types. Choosing one sets the tv_dy_type label and
     * the publish type in mAdInfoBean.
     */
    class WindownDyType extends PopupWindow {
        Context context;
        ListView lvList;

        public WindownDyType(Context context) {
            this.context = context;
            final View contentView = LayoutInflater.from(context).inflate(R.layout.window_dy_type, null);
            setContentView(contentView);
            setWidth(LayoutParams.WRAP_CONTENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new ColorDrawable(0));
            setAnimationStyle(R.style.PopMenuAnimationB);
            setFocusable(true);
            setOutsideTouchable(false);

            lvList = (ListView) contentView.findViewById(R.id.lvList);
            // Each map has one "type" key, which SimpleAdapter binds to R.id.tv_txt in every row.
            LinkedList<Map<String, String>> data = new LinkedList<Map<String, String>>();
            Map<String, String> map0 = new HashMap<String, String>();

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "群任务");
            data.add(map);
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("type", "特邀任务");
            data.add(map1);
            String[] from = {"type"};
            int[] to = {R.id.tv_txt};
            SimpleAdapter popAdapter = new SimpleAdapter(context, data, R.layout.window_dy_type_item, from, to);
            lvList.setAdapter(popAdapter);
            // The label text is checked later by getData and onSuccess, so the label and the
            // publish type stay in step.
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    tv_dy_type.setText(map.get("type"));
                    // "特邀任务" maps to publish type "3" and "群任务" to "2"; public type "1" is set
                    // only in initView.
                    if (map.get("type").equals("特邀任务")) {
                        mAdInfoBean.setPublish_type("3");
                    } else if (map.get("type").equals("群任务")) {
                        mAdInfoBean.setPublish_type("2");
                    }
                    dismiss();
                }
            });
        }

        /**
         * Same overlapping placement as the sex popup, shifted up by the anchor's height.
         */
        public void show(View anchor) {
            this.showAsDropDown(anchor, 0, -anchor.getHeight());
        }

        /**
         * Writes the given text into tv_sex and closes this popup.
         */
        public void result(String str) {
            tv_sex.setText(str);
            dismiss();
        }
    }

}
