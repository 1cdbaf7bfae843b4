/*
 * Plays a scanning animation for an ad, then polls the server every three seconds for users. On
 * the first non-empty result it stops polling, plays a sound, shows jie_image, and 2.5 s later
 * opens ChangSpPerson with the users found. The end of the rising-number animation sends the first
 * query. Handler message 0 queries again and message 1 navigates; both are sent only from
 * onSuccess and onException. Cancel deletes the ad config and finishes when that succeeds. Wait
 * and back both stop polling, drop any pending navigation and open the AdBaseListActivity list.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DeleteAdConfigReq;
import com.cydatra.http.protocol.request.QueryGetPersonReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryGetPersonResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.view.risetext.RiseNumberTextView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *
 * <p/>
 * 类说明: 搜索推广人员的扫描界面
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initView() {
        setContentView(R.layout.scan_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ad_id = bundle.getString("ad_id");
            // getInt returns 0 when the key is missing, so the counter then rises to 0.
            user_count = bundle.getInt("user_count");
        }
        rote_image = (ImageView) findViewById(R.id.rote_image);
        two_image = (ImageView) findViewById(R.id.two_image);
        three_image = (ImageView) findViewById(R.id.three_image);
        four_image = (ImageView) findViewById(R.id.four_image);
        jie_image = (ImageView) findViewById(R.id.jie_image);
        five_image = (ImageView) findViewById(R.id.five_image);
        rel_one = (RelativeLayout) findViewById(R.id.rel_one);

        lin = (LinearLayout) findViewById(R.id.lin);
        lin_t = (LinearLayout) findViewById(R.id.lin_t);
        // The empty listener makes lin_t clickable, so it takes taps instead of letting them reach
        // the views beneath it.
        lin_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        cancel = (Button) findViewById(R.id.cancel);
        wait = (Button) findViewById(R.id.wait);
        wait.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // This local lin hides the LinearLayout field of the same name only inside initView.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        initSoundPool();

        rnTextView = (RiseNumberTextView) findViewById(R.id.risenumber_textview);

        // 动画开始
        rnTextView.withNumber(user_count);
        rnTextView.setDuration(3000);
        rnTextView.setOnEnd(new RiseNumberTextView.EndListener() {

            @Override
            public void onEndFinish() {
                getScanData();
            }
        });
        rnTextView.start();
        rote_image.startAnimation(operatingAnim);
        // Durations step from 2000 to 4000 ms in 500 ms steps, so the five views finish growing
        // one after another; each is made visible when its animation starts.
        animationCenter(rel_one, 2000);
        animationCenter(two_image, 2500);
        animationCenter(three_image, 3000);
        animationCenter(four_image, 3500);
        animationCenter(five_image, 4000);
    }

    private Map<Integer, Integer> mapSRC; // 声音管理器
    ViewGroup view;
    LinearLayout lin, lin_t;
    Animation operatingAnim; // 动画
    RiseNumberTextView rnTextView; // 数字动画
    Button cancel;  // 撤销广告
    String ad_id = ""; //广告id
    Button wait; // 查看任务
    LinkedList<User> infos = new LinkedList<>();

    /**
     * 主页面设置
     */
    ImageView rote_image; // 搜索图片
    ImageView two_image; // 二维码
    ImageView three_image; // 蓝色勾
    ImageView four_image; // 消息
    ImageView jie_image; // 绿色框
    ImageView five_image; // 阅读图标
    RelativeLayout rel_one;
    int user_count; // 二维码扫描人数

    /**
     * 是否继续轮询人员数据
     */
    boolean is_getDate = true;

    /**
     * 扫描到的人员列表
     */
    ArrayList<User> mList = new ArrayList<>();

    /**
     * 延时查询人员或跳转到人员列表
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getScanData();
                    break;
                case 1:
                    showToast("跳转");
                    // The keys "list" and "ad_id" are the ones ChangSpPerson reads in its
                    // initView.
                    startActivity(new Intent(ScanActivity.this, ChangSpPerson.class).putExtra("list", mList).putExtra("ad_id", ad_id));
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 动画变大
     */
    public void animationCenter(final View v, int time) {
        // Scales from 0 to full size around the view's own centre, and fillAfter keeps the final
        // size once it ends.
        ScaleAnimation centerScaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        centerScaleAnimation.setDuration(time);
        centerScaleAnimation.setFillAfter(true);
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        };
        centerScaleAnimation.setAnimationListener(listener);
        // setAnimation only attaches the animation; unlike startAnimation it runs when the view is
        // next drawn.
        v.setAnimation(centerScaleAnimation);
    }

    /**
     * 初始化声音池
     */
    private void initSoundPool() {
        // 类型：用途，告诉系统在哪个音频流上播放。
        // maxStreams：最多播放的个数
        // quality：音频质量，默认值是0
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mapSRC = new HashMap<>();
        // Key 1 maps to the SoundPool id of R.raw.scan; play(1, ...) in onSuccess looks the sound
        // up through this map.
        mapSRC.put(1, sp.load(this, R.raw.scan, 0));
    }

    private SoundPool sp; // 声音池

    /**
     * 播放声音
     *
     * @param sound
     * @param number
     */
    private void play(int sound, int number) {
        // number is the loop count, so 0 plays the sound once.
        sp.play(mapSRC.get(sound), 1, 1, 0, number, 0);
    }

    void getScanData() {
        // The flag is checked here, so a message 0 still queued after polling stops sends no
        // request.
        if (is_getDate)
            LaunchProtocol(new QueryGetPersonReq(ad_id, "1", "", 2), new QueryGetPersonResp(), -1, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // 撤销广告
                rote_image.clearAnimation();
                is_getDate = false;
                // Removing message 1 cancels a navigation to ChangSpPerson already scheduled by
                // onSuccess; queued message 0 is harmless because getScanData checks the flag.
                handler.removeMessages(1);
                LaunchProtocol(new DeleteAdConfigReq(ad_id), new NormalResp(), R.string.wait, this);
                break;
            case R.id.wait:
                is_getDate = false;
                handler.removeMessages(1);
                startActivity(new Intent(this,AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (req instanceof QueryGetPersonReq) {
            // infos holds only the latest response; the users found are copied into mList below,
            // which is what gets passed on.
            infos = ((QueryGetPersonResp) resp).getInfos();
            if (infos.size() == 0) {
                if (is_getDate)
                    handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                // Polling stops on the first non-empty batch, so mList holds that single batch.
                is_getDate = false;
                play(1, 0);
                jie_image.setVisibility(View.VISIBLE);
                for (User user : infos) {
                    mList.add(user);
                }

                // Navigation waits 2500 ms so the sound and jie_image can show first; cancel, wait
                // and back remove this message.
                handler.sendEmptyMessageDelayed(1, 2500);
            }
        }
        if (req instanceof DeleteAdConfigReq) {
            // When the delete succeeds, the screen closes without opening another screen.
            finish();
        }
    }

    @Override
    public void onException(Exception e, Request req, Response resp) {
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            showToast("网络异常");
        }
        // Only connection and timeout errors show a toast, but every failure retries after 3000 ms
        // while polling is on.
        if (is_getDate)
            handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {
        is_getDate = false;
        handler.removeMessages(1);
        startActivity(new Intent(this,AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE));
        finish();
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        // 释放声音池
        if (sp != null) {
            // The SoundPool holds native resources, so it is released here whenever it was
            // created.
            sp.release(); // 释放资源
        }
        super.onDestroy();
    }
}
