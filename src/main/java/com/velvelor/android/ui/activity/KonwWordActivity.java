/*
 * Lets the logged-in user change their password. onCreate binds the views, builds a loading dialog
 * that cannot be cancelled, attaches a KonwPresenter and fills the disabled user-id field from
 * mLoginProfile. The submit button checks the old and new passwords, shows the dialog and asks the
 * presenter for the update. The presenter answers through initUpdateUserPwd, which closes the
 * dialog and branches on the result status. On success the new password is written into
 * mLoginProfile and cached under "logined@member" before the screen finishes.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.KonwPresenter;
import com.velvelor.android.ui.presenter.impl.KonwPresenterImp;
import com.velvelor.android.ui.presenter.iview.KonwView;
import com.velvelor.android.ui.utils.StringUtils;

/**
 * 修改密码
 */
public class KonwWordActivity extends BaseActivity implements KonwView, View.OnClickListener {
    private ImageView activity_btn_back;
    private TextView activity_title_text;
    private EditText user_id;
    private ImageView find_eye_possword;
    private Button password_btn;
    private EditText password_user_old, password_user_new;
    private AlertDialog alertDialog;
    TextView code;
    private KonwPresenter konwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setStatusBar();
        // initView must run before initListent and before the lines below, since they use the view
        // fields it assigns.
        initView();
        initListent();
        konwPresenter = new KonwPresenterImp();
        konwPresenter.attachView(this);
        activity_title_text.setText("修改密码");
        // The id is shown but the field is disabled, so the user cannot edit it; onClick still
        // reads it back as the user id to send.
        user_id.setText(mLoginProfile.getUser().getId() + "");
        user_id.setClickable(false);
        user_id.setEnabled(false);

        find_eye_possword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only the new-password field between masked and plain text; comparing
                // against the shared PasswordTransformationMethod instance tells which state it is
                // in.
                if (password_user_new.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    password_user_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password_user_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // The layout is shared with the find-password flow; hiding the "find" section and showing
        // "change" selects the change-password form.
        findViewById(R.id.find).setVisibility(View.GONE);
        findViewById(R.id.change).setVisibility(View.VISIBLE);
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        password_btn.setOnClickListener(this);
    }

    @Override
    public void initEorr() {
        showSnack(findViewById(R.id.pass_snake),"修改失败");
    }

    @Override
    public void initUpdateUserPwd(Result result) {
        closeDialog();
        // A status above 0 means success, 0 a general failure and -1 a wrong old password; any
        // other value closes the dialog and shows no message.
        if (result.getStatus() > 0) {
            showSnack(findViewById(R.id.pass_snake),"修改成功");
            // getUserNew reads the field again at this point, so the stored value is whatever the
            // field holds when the reply arrives.
            mLoginProfile.getUser().setPassword(getUserNew());
            putCacheSer("logined@member", mLoginProfile);
            finish();
        } else if (result.getStatus() == 0) {
            showSnack(findViewById(R.id.pass_snake),"修改密码失败");
        } else if (result.getStatus() == -1) {
            showSnack(findViewById(R.id.pass_snake),"原密码错误");
        }
    }

    @Override
    public void initView() {
        // The loading dialog is built once here; showDialog sets its hint through the code field
        // and closeDialog dismisses it.
        View layout_view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        code = (TextView) layout_view.findViewById(R.id.txtLoadingHint);
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this, R.style.note_dialog).setCancelable(false)
                .setView(layout_view);
        alertDialog = diaBuilder.create();

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        user_id = (EditText) findViewById(R.id.user_id);
        find_eye_possword = (ImageView) findViewById(R.id.find_eye_possword);
        password_btn = (Button) findViewById(R.id.password);

        activity_btn_back.setImageResource(R.mipmap.fanhui);

        password_user_old = (EditText) findViewById(R.id.password_user_old);

        password_user_new = (EditText) findViewById(R.id.password_user_new);
    }

    private String getUserNew() {
        return password_user_new.getText().toString();
    }

    private String getUserIdText() {
        return user_id.getText().toString();
    }

    private String getUserOld() {
        return password_user_old.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password:
                if (StringUtils.isBlank(getUserOld())) {
                    showSnack(findViewById(R.id.pass_snake),"老密码不能为空");
                } else {
                    // The new password needs a strLength from 6 through 12: a length of 5 or 13
                    // shows the regist_phone_password hint, while 6 or 12 passes. The old password
                    // is checked first, so if both fields are empty only its blank message
                    // appears.
                    if (StringUtils.isEmpty(getUserNew()) || StringUtils.strLength(getUserNew()) <= 5 || StringUtils.strLength(getUserNew()) >= 13) {
                        showSnack(findViewById(R.id.pass_snake),getResources().getString(R.string.regist_phone_password));
                    } else {
                        // The dialog cannot be cancelled, so it stays up until initUpdateUserPwd
                        // calls closeDialog.
                        showDialog();
                        konwPresenter.getUpdateUserPwd(getUserIdText(), getUserOld(), getUserNew());
                    }
                }
                break;
            case R.id.activity_btn_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void showDialog() {
        code.setText("修改密码");
        alertDialog.show();
    }

    @Override
    public void closeDialog() {
        alertDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate and runs before super.onDestroy.
        konwPresenter.detachView();
        super.onDestroy();
    }
}
