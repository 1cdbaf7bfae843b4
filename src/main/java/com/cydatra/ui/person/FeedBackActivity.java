/*
 * Collects feedback text and a contact detail, sends them with AddSuggestReq, and closes the
 * screen once the server accepts them. The submit button requires both fields to be non-blank
 * after trimming, and a text watcher shows the feedback length against 500.
 */
package com.cydatra.ui.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AddSuggestReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    EditText ed_one, ed_two;
    TextView tv_one;
    Button submit;

    @Override
    public void initView() {
        setContentView(R.layout.feed_back);
        setBack();
        setTitle(R.string.feed_back_title);
        ed_one = (EditText) findViewById(R.id.ed_one);
        ed_two = (EditText) findViewById(R.id.ed_two);
        tv_one = (TextView) findViewById(R.id.tv_one);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming only applies to the checks; the raw text of both fields is what gets
                // sent.
                if (ed_one.getText().toString().trim().length() == 0) {
                    showToast("请输入您要反馈的意见");
                } else if (ed_two.getText().toString().trim().length() == 0) {
                    showToast("联系方式不为空");
                } else {
                    LaunchProtocol(new AddSuggestReq(ed_one.getText().toString(), ed_two.getText().toString()), new NormalResp(), R.string.wait, FeedBackActivity.this);
                }
            }
        });
        ed_one.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 500, e.g. 12 characters show "12/500";
                // this listener only displays the count and blocks no input.
                tv_one.setText(s.length() + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        // Only the suggestion reply closes the screen.
        if (req instanceof AddSuggestReq) {
            this.finish();
        }
    }
}
