/*
 * Shows the signed-in user's profile from SharedPreferences and lets the user change avatar,
 * nickname, sex and birthday, or log out. Each change is sent to the server with the stored user
 * id and token under a wait dialog. A successful profile update writes the returned user back to
 * SharedPreferences, redraws the screen and posts an UploadUserInfoEvent on EventBus. Nickname
 * edits go through PersonalInfoEditActivity and come back in onActivityResult, as do camera and
 * gallery picks, which are uploaded only when cropped. Logging out blanks the stored credentials,
 * posts LogoutEvent and opens LoginActivity.
 */
package com.pelrovik.user.accountsecurity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.LoginActivity;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.event.UploadUserInfoEvent;
import com.pelrovik.view.RoundImageView;
import com.pelrovik.wxsx.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.id_tl_head_personalinfo)
    Toolbar tl_head;
    @BindView(R.id.riv_hand)
    RoundImageView rivHand;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_nameid)
    TextView tvNameid;
    @BindView(R.id.rl_hand)
    RelativeLayout rlHand;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_nameid)
    RelativeLayout rlNameid;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    /**
     * Picker options in index order. Index 0 maps to sex code "1" and index 1 to "2", which are
     * the codes setInfo reads back.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * These hold the values last read from SharedPreferences by setInfo and initData; headimgurl
     * is also replaced after an avatar upload.
     */
    private String nickname;
    private String sex;
    private String birth;
    private String nameID;
    private String headimgurl;

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personalinfo_user);
        // Views are bound before super.onCreate and before tl_head is used as the action bar.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Filled here, once per activity instance, before the sex picker can be opened.
        sexList.add("男");
        sexList.add("女");
        setSupportActionBar(tl_head);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        headimgurl = SharedPreferencesUtils.me().get("headimgurl");
        // Loads the stored avatar URL; if loading fails, default_img is shown instead.
        Glide.with(mContext).load(headimgurl).apply(new RequestOptions().error(R.drawable.default_img)).into(rivHand);
        setInfo();
    }

    /**
     * Rereads the profile from SharedPreferences on every call, so after saveInfo it shows what
     * was just written. The "name" key holds the username and goes into tvNameid.
     */
    private void setInfo() {
        nickname = SharedPreferencesUtils.me().get("nickname");
        sex = SharedPreferencesUtils.me().get("sex");
        birth = SharedPreferencesUtils.me().get("birth");
        nameID = SharedPreferencesUtils.me().get("name");
        tvNickname.setText(nickname);
        tvBirthday.setText(birth);
        tvNameid.setText(nameID);
        // Only codes "1" and "2" are displayed; an empty or any other value leaves tvSex as it
        // was.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                tvSex.setText("男");
            } else if (sex.equals("2")) {
                tvSex.setText("女");
            }
        }
    }

    /**
     * The request code is sent in the extras and is also used as the startActivityForResult code.
     * That is how onActivityResult matches case 1 to the nickname.
     */
    private void startActivityEdit(String title_name, int request_code) {
        Intent toIt = new Intent(this, PersonalInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        bundle.putInt("request_code", request_code);
        toIt.putExtras(bundle);
        startActivityForResult(toIt, request_code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. txtStr is the text returned by the edit screen;
        // the picture branch reads its own data from the intent instead.
        if (data != null && resultCode == RESULT_OK) {
            String txtStr = data.getExtras().getString("txtStr");
            switch (requestCode) {
                case 1:/**返回更改昵称*/
                    uploadUserInfo("nickname", txtStr);
                    break;
                // Only the first selected item is used, and only its cropped file is uploaded; an
                // uncropped pick does nothing.
                case PictureConfig.CHOOSE_REQUEST:/**图片选择结果*/
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia.isCut()) {
                            uploadUserHand(new File(localMedia.getCutPath()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 日期转字符串
     */
    private String getTime(Date date) {
        // Formats the date in the default time zone; for example, 5 March 1990 becomes
        // "1990-03-05", the form sent as birth.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * rl_nameid is listed here but has no case, so a click on it falls to default and does
     * nothing.
     */
    @OnClick({R.id.rl_hand, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday, R.id.rl_nameid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_hand:
                new BottomMenuFragment(PersonalInfoActivity.this)
                        .addMenuItems(new MenuItem("拍照")) /*增加条目*/
                        .addMenuItems(new MenuItem("从手机相册选择")) /*增加条目*/
                        .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(TextView txt, int tag) {
                                // Tag 0 opens the camera and any other tag opens the gallery. Both
                                // use single selection with a 1:1 crop at 800 by 800, so the
                                // result returns to onActivityResult under CHOOSE_REQUEST.
                                if (tag == 0) {
                                    PictureSelector.create(PersonalInfoActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .imageEngine(new GlideEngine()) // the selector opens only with an image loader
                                            .selectionMode(PictureConfig.SINGLE)
                                            .enableCrop(true)
                                            .scaleEnabled(false)
                                            .withAspectRatio(1, 1)
                                            .cropWH(800, 800)
                                            .showCropGrid(false)
                                            .freeStyleCropEnabled(false)
                                            .isDragFrame(false)
                                            .scaleEnabled(true)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    /**从手机相册选择*/
                                    PictureSelector.create(PersonalInfoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageEngine(new GlideEngine()) // the selector opens only with an image loader
                                            .selectionMode(PictureConfig.SINGLE)
                                            .enableCrop(true)
                                            .scaleEnabled(false)
                                            .withAspectRatio(1, 1)
                                            .cropWH(800, 800)
                                            .showCropGrid(false)
                                            .freeStyleCropEnabled(false)
                                            .isDragFrame(false)
                                            .scaleEnabled(true)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }
                        }).show();
                break;
            case R.id.rl_nickname:
                startActivityEdit("昵称", 1);
                break;
            case R.id.rl_sex://选择性别
                OptionsPickerView sexPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the list index, so picking "女" at index 1 uploads sex "2",
                        // which setInfo then shows as 女.
                        uploadUserInfo("sex", (options1 + 1) + "");
                    }
                }).setSelectOptions(2)
                        .setTitleText("请选择性别")
                        .setTitleColor(Color.RED)
                        .build();
                sexPicker.setPicker(sexList);
                sexPicker.show();
                break;
            case R.id.rl_birthday://选择生日
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date is sent through getTime in yyyy-MM-dd form.
                        uploadUserInfo("birth", getTime(date));
                    }
                });

                timePickerBuilder.setTitleText("生日")
                        .setTitleColor(Color.RED)
                        .build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored userid and token; they are cleared only after the server reports success.
     */
    public void loginOut(View view) {
        showWaitDialog();
        new RequestWrapper("user/login_out").param("time", Calendar.getInstance().getTimeInMillis())
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // Credentials are blanked to empty strings rather than removed.
                        // LogoutEvent is posted before the login screen opens.
                        SharedPreferencesUtils.me().put("token", "");
                        SharedPreferencesUtils.me().put("userid", "");
                        SharedPreferencesUtils.me().put("refreshtoken", "");
                        EventBus.getDefault().post(new LogoutEvent());
                        hideWaitDialog();
                        toLoginActivity();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        toast("请重试");
                        hideWaitDialog();
                    }
                })
                .post();
    }

    /**
     * finish removes this screen once LoginActivity has been started.
     */
    private void toLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void uploadUserHand(File userImg) {
        showWaitDialog();
        // Unlike the other requests, userid and token travel in the URL query string, and the
        // image is attached under the name "userimg"; no device code is sent.
        String param = "user/upload_userheadimg?userid=" + SharedPreferencesUtils.me().get("userid") + "&token=" + SharedPreferencesUtils.me().get("token");
        new RequestWrapper(param).file("userimg", userImg).param("time", Calendar.getInstance().getTimeInMillis())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        try {
                            // The response data must be a JSON object containing headimgurl. On a
                            // JSONException the stack trace is printed and nothing is saved or
                            // redrawn, but finally still hides the dialog.
                            JSONObject data = new JSONObject(response.getDataString());
                            headimgurl = data.getString("headimgurl");
                            SharedPreferencesUtils.me().put("headimgurl", headimgurl);
                            Glide.with(mContext).load(headimgurl).apply(new RequestOptions().error(R.drawable.default_img)).into(rivHand);
                            // Event code 1 marks an avatar change; uploadUserInfo uses 2, 3 and 4
                            // for nickname, sex and birth.
                            EventBus.getDefault().post(new UploadUserInfoEvent(1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            hideWaitDialog();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        toast("请重试");
                        hideWaitDialog();
                    }
                })
                .post();
    }

    /**
     * key is the server parameter name and also picks the event code on success; for example,
     * ("sex", "2") posts UploadUserInfoEvent(3).
     */
    private void uploadUserInfo(String key, String value) {
        showWaitDialog();
        new RequestWrapper("user/update_userinfo").param("time", Calendar.getInstance().getTimeInMillis())
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("devicecode", getDeviceCode())
                .param(key, value)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // saveInfo runs first, so SharedPreferences and the screen already hold
                        // the new values before the event is posted. Any key other than the three
                        // cases posts no event.
                        saveInfo(response);
                        hideWaitDialog();
                        switch (key) {
                            case "nickname":
                                EventBus.getDefault().post(new UploadUserInfoEvent(2));
                                break;
                            case "sex":
                                EventBus.getDefault().post(new UploadUserInfoEvent(3));
                                break;
                            case "birth":
                                EventBus.getDefault().post(new UploadUserInfoEvent(4));
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        toast("请重试");
                        hideWaitDialog();
                    }
                })
                .post();
    }

    private void saveInfo(CommonResponse response) {
        // If the response holds no user entity, nothing is stored and the screen is not redrawn.
        UserInfo user = response.getEntity(UserInfo.class);
        if (user != null) {
            //缓存用户信息
            UserUtils.saveUser(user);
            // The whole user goes to UserUtils, and chosen fields are copied into
            // SharedPreferences, including the keys setInfo reads.
            SharedPreferencesUtils.me().put("name", user.getUsername());
            SharedPreferencesUtils.me().put("nickname", user.getNickname());
            SharedPreferencesUtils.me().put("vocation", user.getVocation());
            SharedPreferencesUtils.me().put("invitationcode", user.getInvitationcode());
            SharedPreferencesUtils.me().put("sex", user.getSex());
            SharedPreferencesUtils.me().put("birth", user.getBirth());
            SharedPreferencesUtils.me().put("cardno", user.getCardno());
            setInfo();
        }
    }
}
