/*
 * Recovers a password through an SMS code. The user enters a phone number and taps the send link,
 * which starts a 60-second countdown and asks ForgetPresenter for a code. The user then submits
 * the phone number and the code, and on status 1 FindWordActivity opens with the account value
 * from the result. The presenter reports through initYZM (send result), initSendEorr (send
 * failure), initCheckUserYZM (verification) and initEorr (request failure). The countdown
 * subscriber is shared by the click handler, initSendEorr and onDestroy.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.ForgetPresenter;
import com.velvelor.android.ui.presenter.impl.ForgetPresenterImp;
import com.velvelor.android.ui.presenter.iview.ForgetView;
import com.velvelor.android.ui.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetActivity extends BaseActivity implements  ForgetView, View.OnClickListener {

    private ImageView activity_btn_back;
    private ImageView icon_library_eye;
    private TextView activity_title_text;
    private Button password_btn;
    private EditText password_user_name;
    private EditText password_user_phone;
    private EditText password_input_yzm;
    private TextView password_information_get;
    private LinearLayout find_pwd;
    private ForgetPresenter forgetPresenter;
    /**
     * Built once in initListent and reused for every countdown.
     */
    private Observable observable;
    private Subscriber subscriber;
    private AlertDialog alertDialog;
    TextView code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setStatusBar();
        initView();
        initListent();
        forgetPresenter = new ForgetPresenterImp();
        forgetPresenter.attachView(this);
        activity_title_text.setText("找回密码");

    }

    @Override
    public void initListent() {
        // Emits 0, 1, 2… once a second. Each click subscribes a new subscriber through take(60).
        observable = Observable.interval(1, TimeUnit.SECONDS);
        password_information_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isMobileNo(getUserPhone())) {
                    // Disabling the link stops a second countdown from starting while one runs.
                    // onCompleted enables it again.
                    password_information_get.setClickable(false);
                    // Built anew for each countdown: RxJava does not restart a subscriber that has
                    // completed.
                    subscriber = new Subscriber<Long>() {

                        @Override
                        public void onCompleted() {
                            password_information_get.setText("重新获取验证码");
                            password_information_get.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long o) {
                            // o runs from 0 to 59, so the text counts down from 60 (at o = 0) to 1
                            // (at o = 59).
                            password_information_get.setText(60 - o + "秒后可重新发送");
                        }
                    };
                    // take(60) ends the interval after 60 ticks, which calls onCompleted.
                    // observeOn(mainThread) keeps the TextView updates on the UI thread.
                    observable.take(60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    forgetPresenter.getYZm(getUserPhone());
                } else {
                    // An invalid number clears the field and marks it with an error, and neither a
                    // countdown nor a code request starts.
                    password_user_phone.setError("您的手机号码不正确！");
                    password_user_phone.setText("");
                    password_information_get.setFocusable(true);
                }
            }
        });
        activity_btn_back.setOnClickListener(this);
        password_btn.setOnClickListener(this);
    }


    @Override
    public void initView() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        code = (TextView) v.findViewById(R.id.txtLoadingHint);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog)
                .setCancelable(false)
                .setView(v);
        alertDialog = builder.create();

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        password_user_name = (EditText) findViewById(R.id.password_user_name);
        password_user_phone = (EditText) findViewById(R.id.password_user_phone);
        password_input_yzm = (EditText) findViewById(R.id.password_input_yzm);
        password_btn = (Button) findViewById(R.id.password);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        password_information_get = (TextView) findViewById(R.id.password_information_get);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so that no countdown text is set after the activity is gone. The
        // null check covers the case where no code was ever requested.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        forgetPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void initEorr() {
        closeDialog();
        showSnack(findViewById(R.id.pass_snake), "修改密码失败");
    }

    @Override
    public void initSendEorr() {
        // Stops the countdown, then calls onCompleted directly to restore the button text and
        // clickability without waiting it out.
        subscriber.unsubscribe();
        // Calling onCompleted by hand restores the link's text and clickability at once, without
        // waiting out the countdown.
        subscriber.onCompleted();
        showSnack(findViewById(R.id.pass_snake), "发送失败");
    }

    @Override
    public void initYZM(Result result) {

        // Only a result of 1 counts as sent. Any other value shows the failure message while the
        // countdown keeps running.
        if (result.getResult() == 1) {
            showSnack(findViewById(R.id.pass_snake), "发送成功");
        } else {
            showSnack(findViewById(R.id.pass_snake), "发送失败");
        }

    }

    @Override
    public void initCheckUserYZM(Result result) {
        closeDialog();
        // The dialog is closed first for every status. Statuses other than 1, 2 and 3 show no
        // message.
        switch (result.getStatus()) {
            case 1:         // 验证通过，进入修改密码
                // Finishing first takes this screen off the back stack, so leaving
                // FindWordActivity does not return here.
                finish();
                Bundle bundle = new Bundle();
                // FindWordActivity reads this "key" value into its locked user-id field.
                bundle.putString("key", result.getM());

                openActivity(FindWordActivity.class, bundle, 0);
                break;
            case 2:

                showSnack(findViewById(R.id.pass_snake), "手机号码和用户名不匹配");
                break;
            case 3:
                showSnack(findViewById(R.id.pass_snake), "验证码不正确");
                break;
        }
    }

    private String getUserPhone() {
        return password_user_phone.getText().toString();
    }

    private String getUserName() {
        return password_user_name.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password:

                // The phone number is checked first, then that the code is not blank. The
                // user-name field is not sent with the check.
                if (!StringUtils.isMobileNo(getUserPhone())) {
                    showSnack(findViewById(R.id.pass_snake), "手机号错误");
                } else {
                    if (StringUtils.isBlank(getYzm())){
                        showSnack(findViewById(R.id.pass_snake), "验证码不能为空");
                    }else {
                        // The hint is set here, because showDialog in this class only shows the
                        // dialog.
                        code.setText("找回密码");
                        showDialog();
                        forgetPresenter.getCheckUserYZM(getYzm(),getUserPhone());
                    }
                }

                break;
            case R.id.activity_btn_back:
                finish();
                break;
        }
    }

    private String getYzm() {
        return password_input_yzm.getText().toString();
    }

    @Override
    public void showDialog() {
        alertDialog.show();
    }

    @Override
    public void closeDialog() {
        alertDialog.dismiss();
    }


}
