/*
 * Lets the user set a new password for a user id passed in under "key". It reuses the
 * find-password layout, with the find section hidden and the change section shown. The submit
 * click checks the new password's length, shows a non-cancelable loading dialog and calls
 * FindPresenter.getUpdateUserPwd. The presenter answers through initNewPss or initEorr. initView
 * must run before initListent and before the "key" handling, since both use the views it finds.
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
import com.velvelor.android.ui.presenter.FindPresenter;
import com.velvelor.android.ui.presenter.impl.FindPresenterImp;
import com.velvelor.android.ui.presenter.iview.FindView;
import com.velvelor.android.ui.utils.StringUtils;

public class FindWordActivity extends BaseActivity implements FindView, View.OnClickListener {

    private ImageView activity_btn_back;
    private ImageView find_eye_possword;
    private TextView activity_title_text;
    private Button password_btn;
    private EditText password_user_new;
    private EditText user_id;
    private FindPresenter findPresenter;
    private EditText password_user_old;

    private AlertDialog alertDialog;
    TextView code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setStatusBar();
        initView();
        initListent();
        // The presenter is attached during onCreate, so it exists before any click can reach
        // onClick, and it is detached in onDestroy.
        findPresenter = new FindPresenterImp();
        findPresenter.attachView(this);
        activity_title_text.setText("修改密码");
        // ForgetActivity passes the verified account value here. The field is filled and disabled
        // so that the update goes to that account.
        if (getIntent().getExtras().getString("key") != null) {
            user_id.setText(getIntent().getExtras().getString("key"));
            user_id.setClickable(false);
            user_id.setEnabled(false);
        }
        find_eye_possword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check compares against the shared PasswordTransformationMethod instance. A
                // masked field is switched to HideReturnsTransformationMethod, which shows the
                // text, and any other state is masked again.
                if (password_user_new.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    password_user_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password_user_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        findViewById(R.id.find).setVisibility(View.GONE);
        findViewById(R.id.change).setVisibility(View.VISIBLE);
        // The old-password field is hidden, and onClick sends only the user id and the new
        // password.
        password_user_old.setVisibility(View.GONE);
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        password_btn.setOnClickListener(this);
    }

    @Override
    public void initEorr() {
        showSnack(findViewById(R.id.pass_snake), "修改失败");
    }

    @Override
    public void initNewPss(Result result) {
        closeDialog();
        // Only status 0 counts as failure. Any other status shows success and closes the screen.
        if (result.getStatus() == 0) {
            showSnack(findViewById(R.id.pass_snake), "修改失败");
        } else {
            showSnack(findViewById(R.id.pass_snake), "修改成功");
            finish();
        }
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        code = (TextView) v.findViewById(R.id.txtLoadingHint);
        // The dialog cannot be cancelled, so it stays up until closeDialog runs in initNewPss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog)
                .setCancelable(false)
                .setView(v);
        alertDialog = builder.create();

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        user_id= (EditText) findViewById(R.id.user_id);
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

                // A new password is accepted only if it is non-empty and its StringUtils.strLength
                // is 6 to 12. A length of 5 or 13 is rejected with the regist_phone_password hint,
                // and no request is sent.
                if (!StringUtils.isEmpty(getUserNew()) && StringUtils.strLength(getUserNew()) > 5 && StringUtils.strLength(getUserNew()) < 13) {
                    showDialog();
                    findPresenter.getUpdateUserPwd(getUserIdText(),getUserNew());
                } else {
                    showSnack(findViewById(R.id.pass_snake), getResources().getString(R.string.regist_phone_password));
                }
                break;
            case R.id.activity_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void showDialog() {
        // The dialog's hint text is set on every show, because the same view_dialog layout is also
        // used by ForgetActivity with other text.
        code.setText("修改密码");
        alertDialog.show();
    }

    @Override
    public void closeDialog() {
        alertDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        findPresenter.detachView();
        super.onDestroy();
    }
}
