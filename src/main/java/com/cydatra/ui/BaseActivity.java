/*
 * Base for the app's screens: it registers each instance with MyApplication and a broadcast
 * receiver for push messages, and provides title, toast, loading-dialog and keyboard helpers.
 * Subclasses must implement initView, which onCreate calls before initView(Bundle), and they may
 * call LaunchProtocol to queue a Task on TaskThreadPool. The single mPdDialog field ties the
 * request flow together: launching a request shows it, while onSuccess, onException and the back
 * key dismiss it and clear the field so the next request can show a fresh one. A push addressed to
 * the logged-in user opens a reusable confirmation dialog.
 */
package com.cydatra.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Config;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.http.task.Task;
import com.cydatra.http.task.TaskThreadPool;
import com.cydatra.receiver.ExampleUtil;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.utils.HandlePushSelect;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类，封装部分公用方法
 */
public abstract class BaseActivity extends Activity implements ITaskListener {
    /**
     * Actions handled by MessageReceiver; on Android 13 and later the receiver is registered as
     * not exported, so only broadcasts from this app reach it there.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String HANDLE_TIAOZHUAN = "handle_tiaozhuan";
    public static final String MESSAGE_HINTRECEIVED_ACTION = "com.example.jpushdemo.HINTMESSAGE_RECEIVED_ACTION";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String REFRESH_NOTICE_LIST = "refresh_notice_list";
    /**
     * 显示Toast提示框
     */
    private Toast mToast;
    /**
     * 等待框
     */
    Dialog mPdDialog;
    /**
     * Receives this activity through push in onCreate and pull in onDestroy.
     */
    MyApplication application;
    private MessageReceiver mMessageReceiver;
    boolean is_in = false;
    /**
     * Push confirmation dialog, built once by dialog() and dismissed by the receiver on
     * MESSAGE_HINTRECEIVED_ACTION.
     */
    AlertDialog dialog;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // push runs before initView, so the activity is registered with the application before any
        // subclass setup.
        application.push(this);
        initView();
        initView(savedInstanceState);
        // Registered last and kept until onDestroy, so activities in the background also react to
        // push broadcasts.
        registerMessageReceiver();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders delivery of ordered broadcasts; plain sendBroadcast reaches every
        // registered receiver.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(HANDLE_TIAOZHUAN);
        filter.addAction(MESSAGE_HINTRECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    protected void dialog() {

        // Built once per activity and reused, so repeated pushes re-show the same dialog instead
        // of stacking new ones.
        if (null == dialog) {
            dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage("查看新通知")
                    .setTitle("提示").setPositiveButton("查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons send this broadcast so that every live BaseActivity's
                            // receiver also dismisses its own copy of the dialog.
                            sendBroadcast(new Intent(MESSAGE_HINTRECEIVED_ACTION));
                            Intent i = new Intent(BaseActivity.this, NewNoticeActivity.class);
                            startActivity(i);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendBroadcast(new Intent(MESSAGE_HINTRECEIVED_ACTION));
                            dialog.dismiss();
                        }
                    })
                    .create();

        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public abstract void initView();

    public void initView(Bundle savedInstanceState) {

    }


    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 设置TItle
     *
     * @param id
     */
    @Override
    public void setTitle(int id) {
        // Requires a TextView with id R.id.title in the layout; without it findViewById returns
        // null and setText throws.
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(id);

    }

    /**
     * 设置TItle
     *
     * @param title
     */
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(title);

    }

    /**
     * 设置子标题
     *
     * @param id
     * @param right
     */
    public TextView setTitle(int id, String right) {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(id);
        return textView;

    }
    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */

    @Override
    protected void onPause() {


        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {

        super.onStop();
    }


    /**
     * 设置左边按钮，点击关闭当前页面
     */
    public ImageButton setBack() {
        // Needs an ImageButton with id R.id.left; the button is returned so callers can adjust its
        // look.
        ImageButton button = (ImageButton) findViewById(R.id.left);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();

            }
        });
        return button;

    }

    /**
     * 设置右边按钮，监听
     */
    public ImageButton setRight() {

        ImageButton button = (ImageButton) findViewById(R.id.right);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        return button;
    }

    /**
     * 获取右边按钮
     */
    public Button setRight_btn() {
        Button button = (Button) findViewById(R.id.right_btn);
        return button;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the activity is torn down so it does not outlive it;
        // the null check covers a receiver that was never created.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        System.gc();
        System.gc();
        System.gc();
        super.onDestroy();
        // pull runs after super.onDestroy and undoes the push from onCreate.
        application.pull(this);
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        // One Toast is reused, so rapid calls replace its text instead of queueing several toasts;
        // a null or empty message still updates the text but is not shown.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        if (msg != null && !msg.equals("")) {
            mToast.show();
        }
    }

    /**
     * 显示Toast
     *
     * @param id
     */
    public void showToast(int id) {
        if (mToast == null) {
            mToast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(id);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Unlike the String version, this always shows and has no empty check.
        mToast.show();
    }




    /**
     * 得到自定义的progressDialog
     * @param context
     * @param msg
     * @return
     */

    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        // Back-key cancellation and outside touches are set separately, so only the back key
        // closes the waiting dialog.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);// 触摸外部不取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }


    /**
     * Clearing the field is what lets showProgressDialog create a new dialog next time; with no
     * dialog held this does nothing.
     */
    public void cancleDialog() {
        if (this.mPdDialog != null) {
            if (mPdDialog.isShowing()) {
                mPdDialog.dismiss();
            }
            this.mPdDialog = null;

        }

    }

    /**
     * When no view has focus, getCurrentFocus returns null and the resulting exception is caught,
     * so the call then does nothing.
     */
    public void hideInputMethod() {
        // 隐藏软键盘
        try {

            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard, queues the request on the shared TaskThreadPool and shows the loading
     * dialog unless resourceid is -1. The Task always gets this activity as its last argument, and
     * also as listener when listener is null.
     */
    public void LaunchProtocol(Request req, Response resp, int resourceid, ITaskListener listener) {
        // 隐藏软键盘
        hideInputMethod();
        Task task;
        if (listener == null) {
            task = new Task(req, resp, this, this);
        } else {
            task = new Task(req, resp, listener, this);
        }
        TaskThreadPool.getInstance().addTask(task);
        showProgressDialog(resourceid);
    }

    /**
     * Same as LaunchProtocol except that the keyboard is left open.
     */
    public void LaunchProtocol2(Request req, Response resp, int resourceid, ITaskListener listener) {
        Task task;
        if (listener == null) {
            task = new Task(req, resp, this, this);
        } else {
            task = new Task(req, resp, listener, this);
        }
        TaskThreadPool.getInstance().addTask(task);
        showProgressDialog(resourceid);
    }


    /**
     * 显示等待框
     */
    public void showProgressDialog(String msg) {


        // Shows only when no dialog is held, so overlapping requests share one dialog and the
        // first cancleDialog call closes it.
        if (mPdDialog == null) {
            mPdDialog = createLoadingDialog(BaseActivity.this, msg);
            mPdDialog.show();
        }
    }

    public void showProgressDialog(int resourceid) {
        // -1 means the request runs without a loading dialog.
        if (resourceid == -1) {
            return;
        }

        if (mPdDialog == null) {
            mPdDialog = createLoadingDialog(BaseActivity.this, "你好啊");
            mPdDialog.show();
        } else {
            return;
        }

    }

    @Override
    public void onException(Exception e, Request req, Response resp) {
        // 打印一个警告log
        MyApplication.get().getLogUtil().w(e);
        e.printStackTrace();
        cancleDialog();
        // Only cause codes 2, 3 and 4 get extra handling; other codes just leave the logged
        // warning and the closed dialog.
        if (e instanceof ResponseIllegalException) {

            if (((ResponseIllegalException) e).getCauseCode() == 3) {
                relogin();
            }
            if (((ResponseIllegalException) e).getCauseCode() == 2) {
                showToast(e.getMessage());
            }
            if (((ResponseIllegalException) e).getCauseCode() == 4) {
                showToast(e.getMessage());
            }


        }
        // Connection failures and timeouts get a generic network message.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            showToast("网络异常");
        }

    }

    void relogin() {

    }



    @Override
    public void onSuccess(Request req, Response resp) {
        cancleDialog();
        // Reads the shared header held by MyApplication, not resp; a code of 0 with a non-empty
        // message is shown as a toast.
        if (MyApplication.get().getResponseHeader().getCode() == 0) {
            if (!MyApplication.get().getResponseHeader().getMessage().equals("")) {
                showToast(MyApplication.get().getResponseHeader().getMessage());
            }
        }
    }
    /* (non-Javadoc)
     * @see android.app.Activity#finish()
     */

    @Override
    public void finish() {
        super.finish();


    }

    @Override
    public void onBackPressed() {
        // While a loading dialog is held, back only closes it and the activity stays open.
        if (mPdDialog != null) {
            cancleDialog();

        } else {
            super.onBackPressed();

        }
    }

    /**
     * Inner class, so each receiver acts on its own activity's dialog and fields.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                JpushBean bean = new JpushBean();
                // Missing extras leave bean empty; a JSON error stops parsing at the failing field
                // and keeps the fields already set.
                if (!ExampleUtil.isEmpty(extras)) {
                    try {
                        JSONObject mObject = new JSONObject(extras);
                        if (!mObject.isNull(KEY_TITLE)) {
                            bean.setTitle(mObject.getString(KEY_TITLE));
                        }
                        if (!mObject.isNull(KEY_MESSAGE)) {
                            bean.setMessage(mObject.getString(KEY_MESSAGE));
                        }
                        if (!mObject.isNull("userId")) {
                            bean.setUserId(mObject.getString("userId"));
                        }
                        if (!mObject.isNull("userType")) {
                            bean.setUserType(mObject.getString("userType"));
                        }
                        // Numeric fields are read only when present and non-empty, so an empty
                        // string never reaches getInt.
                        if (!mObject.isNull("notifyType") && !mObject.getString("notifyType").equals("")) {
                            bean.setNotifyType(mObject.getInt("notifyType"));
                        }
                        if (!mObject.isNull("publishType") && !mObject.getString("publishType").equals("")) {
                            bean.setPublishType(mObject.getInt("publishType"));
                        }
                        if (!mObject.isNull("id")) {
                            bean.setId(mObject.getString("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog opens only when the push carries the logged-in user's id.
                if (MyApplication.get().getUser_2() != null
                        && MyApplication.get().getUser_2().getId().equals(bean.getUserId())) {
                    dialog();
                }
            }
            if (MESSAGE_HINTRECEIVED_ACTION.equals(intent.getAction())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            if (HANDLE_TIAOZHUAN.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Only the main screen that matches the login type handles the push:
                    // SpMainActivity for LOGINTYPE_DY and AdMainActivity for LOGINTYPE_AD. Every
                    // other activity ignores it.
                    if ((MyApplication.get().getLogin_type().equals(Config.LOGINTYPE_DY)
                            && BaseActivity.this instanceof SpMainActivity)
                            || (MyApplication.get().getLogin_type().equals(Config.LOGINTYPE_AD)
                            && BaseActivity.this instanceof AdMainActivity))
                        HandlePushSelect.get().handlePush((JpushBean) bundle.getSerializable("message"), BaseActivity.this);
                }
            }

        }
    }
}
