/*
 * Collects a new account's name, phone, password and SMS code, checks them locally and sends them
 * to RegisterPresenter, whose results come back through the RegisterView callbacks. Three chained
 * BGASelectView pickers drive one another. Choosing a province loads that province's city array
 * and selects its first city. Choosing a city clears the school and asks the presenter for the
 * colleges of that province and city, and that list then fills the school picker. The send-code
 * link starts a sixty-second RxJava countdown and requests a code in the same tap, and onDestroy
 * stops the countdown and detaches the presenter.
 */
package com.velvelor.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.RegisterPresenter;
import com.velvelor.android.ui.presenter.impl.RegisterPresenterImp;
import com.velvelor.android.ui.presenter.iview.RegisterView;
import com.velvelor.android.ui.utils.StringUtils;
import com.velvelor.android.ui.view.BGASelectView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener, BGASelectView.SelectViewDelegate {
    private ImageView activity_btn_back;
    private TextView activity_title_text;
    private EditText login_password;
    private EditText regist_name;
    private EditText regist_phone;
    private TextView regist_phone_information_get;
    private EditText regist_phone_information_input;
    private EditText regist_email;
    private EditText sure_password;
    private EditText regist_login_password;
    private Button register;
    private EditText regist_school;
    private ImageView icon_library_eye;
    private RegisterPresenter registerPresenter;
    /**
     * One-second ticker built in initListent. Every countdown subscribes to it afresh through
     * take(60), and because interval is cold, each subscription counts from 0 again.
     */
    private Observable observable;
    /**
     * Holds only the latest countdown, so that onDestroy can cancel it.
     */
    private Subscriber subscriber;
    private BGASelectView mProvinceSv;
    private BGASelectView mCitySv;
    private BGASelectView sv_main_school;
    private AddressAdapter mProvinceAdapter;
    /**
     * Refilled with the chosen province's cities on each province change.
     */
    private AddressAdapter mCityAdapter;
    private SchoolAdapter mSchoolAdapter;
    List<String> wordCity;
    List<String> wordList;
    private String[] mProvinceString;
    /**
     * Indexed by the province picker's position, so its order must match R.array.province_item
     * entry for entry. It holds 31 resource ids, and a position of 31 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] city = {R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item,
            R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item,
            R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item,
            R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item,
            R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item,
            R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item,
            R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item,
            R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item,
            R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item,
            R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item,
            R.array.xinjiang_province_item};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setStatusBar();
        registerPresenter = new RegisterPresenterImp();
        // Attached before anything can call the presenter; detachView in onDestroy ends this link.
        registerPresenter.attachView(this);
        initView();
        initListent();
    }

    @Override
    public void initYZM(Result result) {
        // Only a result of 1 counts as sent; the countdown started by the tap keeps running either
        // way.
        if (result.getResult() == 1) {
            Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initView() {
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        login_password = (EditText) findViewById(R.id.login_password);
        sure_password = (EditText) findViewById(R.id.sure_password);
        activity_title_text.setText("注册");
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        regist_login_password = (EditText) findViewById(R.id.regist_login_password);
        regist_phone_information_input = (EditText) findViewById(R.id.regist_phone_information_input);
        regist_name = (EditText) findViewById(R.id.regist_name);
        regist_phone = (EditText) findViewById(R.id.regist_phone);
        regist_phone_information_get = (TextView) findViewById(R.id.regist_phone_information_get);
        regist_school = (EditText) findViewById(R.id.regist_school);
        regist_email = (EditText) findViewById(R.id.regist_email);
        register = (Button) findViewById(R.id.regist);
        mProvinceSv = (BGASelectView) findViewById(R.id.sv_main_province);
        mCitySv = (BGASelectView) findViewById(R.id.sv_main_city);
        sv_main_school = (BGASelectView) findViewById(R.id.sv_main_school);
        // Only the province picker is filled here; the city and school adapters stay empty until a
        // province and then a city are chosen.
        mProvinceString = getResources().getStringArray(R.array.province_item);
        mProvinceAdapter = new AddressAdapter(this);
        mProvinceAdapter.setDatas(Arrays.asList(mProvinceString));
        mCityAdapter = new AddressAdapter(this);
        mSchoolAdapter = new SchoolAdapter(this);
        mProvinceSv.setAdapter(mProvinceAdapter);
        mCitySv.setAdapter(mCityAdapter);
        sv_main_school.setAdapter(mSchoolAdapter);
        register.setOnClickListener(this);
        // This listener is replaced in initListent, which runs after initView and sets its own
        // listener on the same view, so a send-code tap never reaches onClick.
        regist_phone_information_get.setOnClickListener(this);
    }

    private void setCurrentProvinceModel(int provinceModel) {
        // Example: position 2 reads city[2], which is heibei_province_item, and loads its names
        // into the city picker. It then selects city 0, which clears the school and starts a
        // college request.
        mCityAdapter.setDatas(Arrays.asList(getResources().getStringArray(city[provinceModel])));
        setCurrentCityModel(0);
    }

    private void setCurrentSchoolModel(int position) {
        sv_main_school.setText(mSchoolAdapter.getItem(position).getSchoolName());
    }

    private void setCurrentCityModel(int position) {
        mCitySv.setText(mCityAdapter.getItem(position));
        // Cleared before the request so a school from the previous city is not shown while the new
        // list loads; initNewPss sets it again when a non-empty list arrives.
        sv_main_school.setText("");
        registerPresenter.getCollegeInfo(mProvinceSv.getText().toString(), mCityAdapter.getItem(position));

    }

    @Override
    public void initSendEorr() {
        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void initNewPss(CollegeList collegeList) {
        // The adapter takes the new list even when it is empty, which leaves the school picker
        // with no entries and its text blank.
        mSchoolAdapter.setDatas(collegeList.getResult());
        if (collegeList.getResult().size() == 0) {
            Toast.makeText(getApplicationContext(), "暂无学校", Toast.LENGTH_SHORT).show();
        } else {
            setCurrentSchoolModel(0);
        }

    }

    @Override
    public void initListent() {
        // Created once here, but nothing ticks until a countdown subscribes.
        observable = Observable.interval(1, TimeUnit.SECONDS);
        activity_btn_back.setOnClickListener(this);
        mProvinceSv.setDelegate(this);
        mCitySv.setDelegate(this);
        sv_main_school.setDelegate(this);
        regist_phone_information_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number flags and clears the field, and neither the countdown nor the
                // code request starts.
                if (StringUtils.isMobileNo(getRegisterPhone())) {
                    // Disabling the link first keeps a second tap from starting a parallel
                    // countdown; onCompleted turns it back on.
                    regist_phone_information_get.setClickable(false);
                    //定义观察者（1秒的心跳）
                    // A new one for each countdown: RxJava does not restart a subscriber that has
                    // completed.
                    //订阅
                    subscriber = new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            regist_phone_information_get.setText("重新获取验证码");
                            regist_phone_information_get.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long o) {
                            // Ticks run from 0 to 59, so the label counts from 60 down to 1
                            // second. The first tick arrives one second after the tap, and
                            // onCompleted follows the sixtieth.
                            regist_phone_information_get.setText((60 - o) + "秒后可重新发送");
                        }
                    };
                    // Delivery on the main thread is needed because onNext and onCompleted change
                    // a view.
                    observable.take(60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    // The code is requested as the countdown begins; its outcome arrives in
                    // initYZM.
                    registerPresenter.getYZm(getRegisterPhone());
                } else {
                    regist_phone.setError("您的手机号码不正确！");
                    regist_phone.setText("");
                    regist_phone.setFocusable(true);
                }

            }
        });

    }

    private String getRegisterPhone() {

        return regist_phone.getText().toString();
    }


    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and each failure returns at once, so only the first failing
        // field shows an error and nothing is sent.
        switch (v.getId()) {
            case R.id.regist:
                String phone = regist_phone.getText().toString();
                String name = regist_name.getText().toString();
                String information_input = regist_phone_information_input.getText().toString();
                String password = login_password.getText().toString();
                String surepassword = sure_password.getText().toString();
                //为空检验，正则表达式检验
                if (StringUtils.isEmpty(name)) {
                    regist_name.setError(getResources().getString(R.string.user_name_please));
                    regist_name.setFocusable(true);
                    return;
                }
                if (!StringUtils.isNumberLetter(name)) {
                    regist_name.setError(getResources().getString(R.string.user_name_null));
                    regist_name.setFocusable(true);
                    return;
                }
                // Rejects names whose leading part, as cut by StringUtils.cutString(name, 1), is a
                // number.
                String firststr = StringUtils.cutString(name, 1);
                if (StringUtils.isNumber(firststr)) {
                    regist_name.setError(getResources().getString(R.string.user_name_null));
                    regist_name.setFocusable(true);
                    return;
                }
                // Accepted lengths are 6 to 12 as measured by StringUtils.strLength: a length of 5
                // fails the first test and 13 fails the second.
                if (StringUtils.strLength(name) <= 5 || StringUtils.strLength(name) >= 13) {
                    regist_name.setError(getResources().getString(R.string.user_name_null));
                    regist_name.setFocusable(true);
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    regist_phone.setError("请输入手机号");
                    regist_phone.setFocusable(true);
                    return;
                }
                if (!StringUtils.isMobileNo(phone)) {
                    regist_phone.setError(getResources().getString(R.string.user_phone_null));
                    regist_phone.setFocusable(true);
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    login_password.setError("请输入密码");
                    login_password.setFocusable(true);
                    return;
                }
                // Same 6 to 12 bound as the name.
                if (StringUtils.strLength(password) <= 5 || StringUtils.strLength(password) >= 13) {
                    login_password.setError(getResources().getString(R.string.regist_phone_password));
                    login_password.setFocusable(true);
                    return;
                }
                // Compared only after the password has passed its own checks, so the confirm field
                // is never checked alone.
                if (!password.equals(surepassword)) {
                    sure_password.setError(getResources().getString(R.string.same_password));
                    sure_password.setFocusable(true);
                    return;
                }
                if (StringUtils.isEmpty(information_input)) {
                    regist_phone_information_input.setError("请输入验证码");
                    regist_phone_information_input.setFocusable(true);
                    return;
                }

                // A library user whose login result is true sends its group id through the
                // five-argument register call; in every other case the four-argument call is used.
                if (mIsLibraryUser != null && mIsLibraryUser.isLoginResult()) {
                    registerPresenter.getRegister1(phone, name, password, information_input, mIsLibraryUser.getGroupId());
                } else {
                    registerPresenter.getRegister1(phone, name, password, information_input);
                }


                break;

            case R.id.activity_btn_back:
                finish();

                break;


        }

    }

    @Override
    public void initRegister(Result result) {
        // Only status 5 closes the screen. Statuses 1 to 4 explain the rejection in a toast, and
        // any other value shows nothing.
        switch (result.getStatus()) {
            case 1:
                Toast.makeText(getApplicationContext(), "用户注册过", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "手机号注册过", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(getApplicationContext(), "邮箱注册过", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(getApplicationContext(), "验证码不对", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void closeDialog() {

    }


    @Override
    public void onSelectViewValueChanged(BGASelectView selectView, int position) {
        // A province change sets the province text before reloading cities, because
        // setCurrentCityModel reads that text for the college request.
        switch (selectView.getId()) {
            case R.id.sv_main_province:
                mProvinceSv.setText(mProvinceAdapter.getItem(position));
                setCurrentProvinceModel(position);
                break;
            case R.id.sv_main_city:
                setCurrentCityModel(position);
                break;
            case R.id.sv_main_school:
                setCurrentSchoolModel(position);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Hides a keyboard left open by the form's text fields before the window goes away.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Stops a countdown that is still running, which would otherwise keep updating the link
        // for up to sixty seconds after the screen is gone.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // Ends the presenter link made in onCreate before the base class tears the activity down.
        registerPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Shows plain strings; one instance backs the province picker and another the city picker.
     */
    private class AddressAdapter extends BGAAdapterViewAdapter<String> {
        public AddressAdapter(Context context) {
            super(context, R.layout.adapter_spinner);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, String item) {
            helper.setText(R.id.spinner_id, item);
        }
    }

    /**
     * Shows each college by its school name, the same text that setCurrentSchoolModel puts into
     * the picker.
     */
    private class SchoolAdapter extends BGAAdapterViewAdapter<CollegeList.ResultEntity> {
        public SchoolAdapter(Context context) {
            super(context, R.layout.adapter_spinner);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, CollegeList.ResultEntity item) {
            helper.setText(R.id.spinner_id, item.getSchoolName());
        }
    }
}
