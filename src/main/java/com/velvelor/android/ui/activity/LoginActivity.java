/*
 * Takes a user name and password and logs in through a LoginPresenter. initListent builds a
 * "logging in" dialog that cannot be cancelled, and uses RxBinding to show the login button only
 * while both fields hold text. Tapping the button passes the two strings to getPhone. The reply
 * reaches initDate as a MemberModel whose status picks a toast; status 1 finishes the screen and
 * saves the member through AccountUtils. The toolbar links open the forget-password and register
 * screens, and errors come back through the two initEorr methods, which close the dialog.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.SchoolList;
import com.velvelor.android.ui.presenter.LoginPresenter;
import com.velvelor.android.ui.presenter.impl.LoginPresenterImp;
import com.velvelor.android.ui.presenter.iview.LoginView;
import com.velvelor.android.ui.utils.AccountUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 个人登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    private Toolbar toolbar;
    private MemberModel memberModel;

    private EditText person_user;
    private EditText person_pass;
    private TextView forget_password;
    private Button login;

    private ImageView activity_btn_back, acitivy_btn_user;
    private TextView activity_title_text, right_title;
    private LoginPresenter loginPresenter;
    private View view;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBar();

        // The presenter is attached before initView and initListent; its callbacks use
        // alertDialog, which initListent creates.
        loginPresenter = new LoginPresenterImp();
        loginPresenter.attachView(this);
        initView();
        initListent();
    }

    @Override
    public void initView() {
        this.person_user = (EditText) findViewById(R.id.person_user);
        this.person_pass = (EditText) findViewById(R.id.person_pass);
        this.forget_password = (TextView) findViewById(R.id.forget_password);
        this.login = (Button) findViewById(R.id.login);

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        right_title = (TextView) findViewById(R.id.right_title);

        activity_title_text.setText("登录");
        right_title.setText(R.string.regist);
        activity_btn_back.setImageResource(R.mipmap.fanhui);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, so action-bar calls on this activity act on
        // it.
        setSupportActionBar(toolbar);
    }

    @Override
    public void initListent() {
        this.right_title.setOnClickListener(this);
        this.activity_btn_back.setOnClickListener(this);
        this.forget_password.setOnClickListener(this);
        this.login.setOnClickListener(this);


        // The dialog is created here rather than in initView, so initListent must run before
        // anything shows or dismisses it.
        View layout_view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        TextView code = (TextView) layout_view.findViewById(R.id.txtLoadingHint);
        code.setText("正在登录.....");
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this, R.style.note_dialog).setCancelable(false)
                .setView(layout_view);
        alertDialog = diaBuilder.create();

        // Maps each text change of the password field to "is empty".
        Observable<Boolean> passwordObservable = RxTextView.textChangeEvents(person_pass)
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textChangeEvent) {
                        if (TextUtils.isEmpty(textChangeEvent.text())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
        // Same mapping as the password stream: each text change of the user field becomes true
        // when the text is empty.
        Observable<Boolean> userObservable = RxTextView.textChangeEvents(person_user)
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textChangeEvent) {
                        if (TextUtils.isEmpty(textChangeEvent.text())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

        // combineLatest emits only after both streams have produced a value, then again on every
        // change to either one. RxTextView emits the current text on subscription, so the button's
        // state is set right away. Example: user "abc" and an empty password give false, so the
        // button is hidden; typing "1" into the password gives true.
        Observable.combineLatest(userObservable, passwordObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean userEmpty, Boolean passwordEmpty) {
                return (!userEmpty && !passwordEmpty);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // onClick does no empty check of its own, so this visibility is what keeps an
                // empty form from being submitted.
                if (aBoolean) {
                    login.setVisibility(View.VISIBLE);
                } else {
                    login.setVisibility(View.GONE);
                }
            }
        });
    }

    public String getResour(int id) {
        return getResources().getString(id);
    }

    @Override
    public void initEorr() {
        // The isShowing checks make a dismiss harmless when the dialog is already closed, so
        // several paths can close it one after another.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password:
                openActivity(ForgetActivity.class);
                break;
            case R.id.login:
                // No dialog is shown here; the presenter gets the raw field text and replies
                // through initDate or initEorr(Throwable).
                loginPresenter.getPhone(getUserName(), getPassword());
                break;
            case R.id.activity_btn_back:
                finish();
                break;
            case R.id.right_title:
                openActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initNeed(Result result) {

    }

    @Override
    public void initEorr(Throwable throwable) {
        closeDialog();
        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showDialog() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void closeDialog() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void initDate(MemberModel memberModel) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Status 0 means verification failed, 1 success, 2 an expired user and 3 an inactive
        // account; any other value is treated as needing a newer app.
        if (memberModel.getStatus() == 0) {
            Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
        } else if (memberModel.getStatus() == 1) {
            Toast.makeText(getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
            // finish only marks the activity to close, so the next line still saves the member
            // before the screen goes away.
            finish();
            AccountUtils.writeLoginMember(this, memberModel);
        } else if (memberModel.getStatus() == 2) {
            Toast.makeText(getApplicationContext(), "过期用户", Toast.LENGTH_SHORT).show();
        } else if (memberModel.getStatus() == 3) {
            Toast.makeText(getApplicationContext(), "未激活账户，请联系客服", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getApplicationContext(), "请等待更新App", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public String getUserName() {
        return person_user.getText().toString();
    }

    @Override
    public String getPassword() {
        return person_pass.getText().toString();
    }

    @Override
    public void initSchool(SchoolList schoolList) {

    }


    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate.
        loginPresenter.detachView();
        super.onDestroy();

    }
}
