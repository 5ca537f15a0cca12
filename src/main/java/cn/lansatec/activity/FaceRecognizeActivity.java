/*
 * Runs a face liveness check as a short series of camera steps and returns the outcome to the
 * caller. A start page and a countdown lead into up to three randomly chosen actions (head turn,
 * mouth open, head pitch, eye blink). An optional lip-count step follows, then an optional face
 * verification against a local image or a remote URL. MainHandler drives the whole flow: SDK
 * callbacks post messages or call doNextStep, which raises nStep and schedules NEXT_STEP.
 * executeStep then dispatches on nStep and shows page 2 + nStep. The outcome fields (is_living,
 * is_face_pass, face_score, face_session_id, best_face_path) are gathered along the way and sent
 * back through setResult, either directly or after FaceRecognizeResultActivity relays back.
 */
package cn.lansatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatec.LansatecFaceSDK;
import cn.lansatec.Config;
import cn.lansatec.FaceEnumResult;
import cn.lansatec.callback.DetectCallBack;
import cn.lansatec.callback.LiveCallBack;
import cn.lansatec.callback.RecognizeCallBack;
import cn.lansatec.callback.SnapShotCallBack;
import cn.lansatec.util.FileUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LogUtils;
import cn.lansatec.util.NullUtils;
import cn.lansatec.view.CameraTextureView;
import cn.lansatec.view.CustomViewPager;
import cn.lansatec.view.RoundProgressBarWidthNumber;

import com.pelrovik.wxsx.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云从科技人脸识别主界面
 */
@SuppressLint("NewApi")
public class FaceRecognizeActivity extends Activity implements View.OnClickListener, DetectCallBack, LiveCallBack, RecognizeCallBack, SnapShotCallBack {

    /**
     * Intent extra keys that initConfig copies into static Config fields; the server URL, key and
     * secret end up in the SDK init call in onCreate, and a missing string extra leaves its Config
     * field null.
     */
    public static final String KEY_FACE_SERVER_URL = "face_verify_server_url";
    public static final String KEY_FACE_VERIFY_TIMEOUT = "key_face_verify_timeout";
    public static final String KEY_FACE_SERVER_APIKEY = "key_face_verify_server_apikey";
    public static final String KEY_FACE_SERVER_APISECRET = "key_face_verify_server_apisecret";

    /**
     * Flow switches and thresholds read by initConfig; their defaults are set there, not here.
     */
    public static final String KEY_RESULT_PAGE_OPEN = "result_page_open";
    public static final String KEY_DISCRETE_OPEN = "key_discrete_open";
    public static final String KEY_LIPS_OPEN = "key_lips_open";
    public static final String KEY_LIPS_COUNT = "lips_count";
    public static final String KEY_LIPS_SCORE = "lips_score";
    public static final String KEY_FACE_VERIFY_TYPE = "face_verify_type";
    public static final String KEY_FACE_SCORE_THRESHOLD = "face_score_threshold";
    public static final String KEY_REMOTE_FACE_IMG_URL = "remote_face_img_url";
    public static final String KEY_LOCAL_FACE_IMG_PATH = "local_face_image_path";
    public static final String KEY_RECORD_PATH = "record_path";

    /**
     * Values for KEY_FACE_VERIFY_TYPE; executeStep step 4 picks no verification, faceVerifyByImg
     * or faceVerifyByUrl from them.
     */
    public static final int FACE_VERIFY_TYPE_NONE = 0;   //无人证核验模式
    public static final int FACE_VERIFY_TYPE_LOCAL = 1;  //本地人证核验模式
    public static final int FACE_VERIFY_TYPE_REMOTE = 2; //远程人证核验模式

    /**
     * Extra keys of the result intent built by setFaceResult and onActivityResult; RETURN_TIP_MSG
     * carries the integer result code, not text.
     */
    public static final String RETURN_IS_LIVING = "return_is_living";
    public static final String RETURN_IS_FACE_RECOGNIZE = "return_is_face_recognize";
    public static final String RETURN_TIP_MSG = "return_tip_msg";

    public static final String RETURN_BESTFACE_IMG_PATH = "return_best_face";
    public static final String RETURN_FACE_SCORE = "return_face_score";
    public static final String RETURN_FACE_SESSION_ID = "return_face_session_id";

    private final String TAG = getClass().getSimpleName();

    CameraTextureView mTextureView;
    CustomViewPager mViewPager;
    ViewPagerAdapter viewPagerAdapter;
    ArrayList<View> viewList;
    /**
     * view1 is the start page (index 0), view2 the countdown page (index 1), and view3 to view7
     * are the pages for steps 0 to 4, at index 2 + nStep.
     */
    View view1, view2, view3, view4, view5, view6, view7;

    TextView face_first_tip_tv;
    TextView face_timer_tv;
    RelativeLayout face_timer_rl;
    ImageView face_timer_cycle_img;

    RoundProgressBarWidthNumber face_step_procress;
    TextView face_step_tv;
    ImageView face_step_img;
    Button face_start_bt;

    private AnimationDrawable animationDrawable;

    /**
     * Message codes handled by MainHandler. The handler casts msg.obj, so senders must match:
     * UPDATE_FACE_TIMMER carries a String, while UPDATE_STEP_PROCRESS and SET_RESULT carry an
     * Integer.
     */
    static final int UPDATE_UI = 100;
    static final int NEXT_STEP = 101;
    static final int TOAST_TIP = 106;
    static final int UPDATE_FACE_TIMMER = 108;
    static final int UPDATE_STEP_PROCRESS = 109;

    static final int START_RECOGNIZE_NOD = 110;
    static final int START_RECOGNIZE_EYE = 111;
    static final int START_RECOGNIZE_HEADROTATE = 112;
    static final int START_RECOGNIZE_MOUTHOPEN = 113;
    static final int START_LIVING_LIPS = 114;
    static final int START_FACE_DETECT = 115;
    static final int START_SNAPSHOT = 116;
    static final int START_FACEVERIFY = 117;
    static final int UPDATE_MESSAGE = 118;
    static final int UPDATE_LIPS_OPEN = 119;
    static final int UPDATE_LIPS_CLOSED = 120;
    static final int BEST_FACE = 121; //最佳人脸图像
    /**
     * SET_RESULT codes sent in this class: 1 lip score too low, 2 action not standard, 3 action
     * timed out, 4 liveness passed with no verification, 5 verification passed, 6 verification
     * failed, 7 verification returned code 807.
     */
    static final int SET_RESULT = 122; //显示结果
    static final int DIALOG_RESULT_STREAM = 123;


    /**
     * Tick counters for startTimerRunnable; both are reset on every call to it and again in
     * onResume.
     */
    int faceTimerCount = 6;  //动作识别的计数
    int faceMouthTimerCount = 10;  //张嘴识别计数
    private int resultType;
    /**
     * Index of the current step, from 0 to 4; doNextStep raises it and executeStep reads it, and a
     * few paths jump it ahead to skip disabled steps.
     */
    int nStep = 0;
    MainHandler mMainHandler;
    boolean isFristDetectFace = false;
    boolean Isfirst = true;
    /**
     * Set in onStop and cleared in onResume; while true, NEXT_STEP messages are dropped.
     */
    boolean isStop;
    /**
     * Holds only the most recently created timer, so removeCallbacks cancels just that one;
     * doNextStep removes it before the next step builds a new one.
     */
    Runnable faceTimerRunnable;
    /**
     * Three distinct action codes in 1 to 4, drawn once in initData and kept across resumes; steps
     * 0 to 2 use them in order.
     */
    int[] liveGroup;
    SoundPool sndPool;
    /**
     * Holds a sample id from poolMap, not a stream id; DIALOG_RESULT_STREAM replays whichever
     * prompt was set last.
     */
    int currentStreamID;
    /**
     * ViewPager index of the page for the current step, always 2 + nStep once executeStep has run.
     */
    int mCurrentItem;  //当前页面的下标

    private Map<String, Integer> poolMap;
    /**
     * Static so the SDK singleton stays reachable from the handler and the callbacks; it is
     * assigned in initData, which must run before the init call at the end of onCreate.
     */
    public static LansatecFaceSDK lansatecFaceSDK;

    /**
     * Outcome fields returned to the caller; face_session_id and face_score stay at their defaults
     * unless a verification result arrives.
     */
    private boolean is_living = false;
    private boolean is_face_pass = false;
    private String face_session_id = "";
    private String best_face_path = null;
    private double face_score = 0.00d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lansatec_activity_facedect);

        // initView must run before anything touches the views, and initData must run before the
        // SDK init call below, because it assigns lansatecFaceSDK.
        initView();
        initSoundPool();
        // When the flag is set, the intent extras overwrite Config; otherwise the values already
        // in Config are used as they stand.
        if (Config.isLoadConfig) {
            initConfig(getIntent());
        }
        initData();  //加载数据

        // Each launch logs into external storage under lansatec/, in a folder named by the minute
        // of the launch. Launches within the same minute share that folder.
        SimpleDateFormat sf = new SimpleDateFormat("yyMMddHHmm");
        String logFile = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("lansatec")
                .append(File.separator).append(sf.format(new Date())).toString();

        FileUtil.mkDir(logFile);
        // Later files, such as best_face.jpg from getBestFace, go into this per-launch folder.
        Config.publicFilePath = logFile;

        // 初始化云从科技SDK，单例模式
        initRet = lansatecFaceSDK.init(Config.faceServer, Config.face_verify_timeout_setting, Config.apiKey, Config.apiSecret);
    }

    /**
     * Return value of the SDK init call in onCreate; onClick starts detection and recording only
     * when it is 0.
     */
    int initRet;

    /**
     * Copies launch options into static Config. The defaults apply when an extra is absent: result
     * page on, action checks on, lip check on, 5 lip counts, lip score 60, no verification,
     * timeout 10 and score threshold 0.5.
     */
    private void initConfig(Intent data) {
        Config.isResultPage = data.getBooleanExtra(KEY_RESULT_PAGE_OPEN, true);
        Config.isHeadormouthSetting = data.getBooleanExtra(KEY_DISCRETE_OPEN, true);
        Config.isLipsSetting = data.getBooleanExtra(KEY_LIPS_OPEN, true);
        Config.lips_count_setting = data.getIntExtra(KEY_LIPS_COUNT, 5);
        Config.lipsScoreThreshold = data.getIntExtra(KEY_LIPS_SCORE, 60);
        Config.face_verify_type_setting = data.getIntExtra(KEY_FACE_VERIFY_TYPE, 0);//无人证核验模式
        Config.face_verify_timeout_setting = data.getIntExtra(KEY_FACE_VERIFY_TIMEOUT, 10);
        Config.scoreThreshold = data.getDoubleExtra(KEY_FACE_SCORE_THRESHOLD, 0.5); //得分阈值
        Config.remotePhotoURL = data.getStringExtra(KEY_REMOTE_FACE_IMG_URL);
        Config.localPhotoPath = data.getStringExtra(KEY_LOCAL_FACE_IMG_PATH);
        Config.recordPath = data.getStringExtra(KEY_RECORD_PATH);

        // getStringExtra gives null for a missing key, so these are passed to the SDK init as null
        // when not supplied.
        Config.faceServer = data.getStringExtra(KEY_FACE_SERVER_URL);

        Config.apiKey = data.getStringExtra(KEY_FACE_SERVER_APIKEY);

        Config.apiSecret = data.getStringExtra(KEY_FACE_SERVER_APISECRET);
    }

    /**
     * Creates the handler, fetches the SDK singleton and registers this activity for the detect,
     * live and recognize callbacks. It also draws liveGroup as three distinct codes from
     * randomCommon(1, 5, 3).
     */
    private void initData() {
        mMainHandler = new MainHandler();
        lansatecFaceSDK = LansatecFaceSDK.getInstance();
        setAllCallBack();  //设置回调

        //动作活体检测
        liveGroup = randomCommon(1, 5, 3);
    }

    private void initSoundPool() {
        poolMap = new HashMap<String, Integer>();
        // A pool limited to one stream, so starting a new prompt cuts off the one still playing
        // when both share priority 1.
        sndPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        // Nine samples are loaded under string keys; play calls look them up in poolMap by these
        // keys.
        poolMap.put("main", sndPool.load(this, R.raw.lansatec_main, 1));
        poolMap.put("detection_type_mouth_open", sndPool.load(this, R.raw.lansatec_live_mouth, 1));
        poolMap.put("detection_type_yaw_left", sndPool.load(this, R.raw.lansatec_live_left, 1));
        poolMap.put("detection_type_yaw_right", sndPool.load(this, R.raw.lansatec_live_right, 1));
        poolMap.put("detection_type_pitch_up", sndPool.load(this, R.raw.lansatec_live_top, 1));
        poolMap.put("detection_type_pitch_down", sndPool.load(this, R.raw.lansatec_live_down, 1));
        poolMap.put("next_step", sndPool.load(this, R.raw.lansatec_good, 1));
        poolMap.put("detection_type_eye_blink", sndPool.load(this, R.raw.lansatec_live_eye, 1));
        poolMap.put("close", sndPool.load(this, R.raw.lansatec_live_close, 1));
    }

    /**
     * Saves the SDK's best face image at most once per launch. While best_face_path is empty, each
     * BEST_FACE message retries. Once a bitmap is written as a JPEG at quality 90, later calls
     * keep the first path.
     */
    private void getBestFace() {
        if (NullUtils.isEmpty(best_face_path)) {
            Bitmap mBestBitmap = lansatecFaceSDK.getBestFaceImage();
            if (mBestBitmap != null) {
                best_face_path = Config.publicFilePath + "/best_face.jpg";
                ImgUtil.saveJPGE_After(mBestBitmap, best_face_path, 90);
            }
        }
    }

    /**
     * 动态设置相机预览大小
     */
    private void initView() {
        mTextureView = (CameraTextureView) findViewById(R.id.preview);

        mTextureView.setKeepScreenOn(true);
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The height is scaled to a 480:640 ratio of the screen width; for a 1080 px wide screen
        // this gives 1080 * 640 / 480 = 1440 px.
        int mHeight = (640 * mWidth) / 480;
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(mWidth, mHeight);
        mTextureView.setLayoutParams(mParams);
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Only view1 carries the start button; the five step pages share one layout and are told
        // apart by their list index.
        view1 = inflater.inflate(R.layout.lansatec_layout_facedect_start, null);
        face_start_bt = view1.findViewById(R.id.bt_startdect);
        view2 = inflater.inflate(R.layout.lansatec_layout_facedect_step_start, null);
        view3 = inflater.inflate(R.layout.lansatec_layout_facedect_step, null);
        view4 = inflater.inflate(R.layout.lansatec_layout_facedect_step, null);
        view5 = inflater.inflate(R.layout.lansatec_layout_facedect_step, null);
        view6 = inflater.inflate(R.layout.lansatec_layout_facedect_step, null);
        view7 = inflater.inflate(R.layout.lansatec_layout_facedect_step, null);

        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        viewList.add(view6);
        viewList.add(view7);

        // The adapter serves this fixed list, so its order must match the 2 + nStep page indexing
        // used by executeStep.
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(viewPagerAdapter);

        face_first_tip_tv = (TextView) findViewById(R.id.tv_tip);
        face_timer_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
        face_timer_cycle_img = (ImageView) findViewById(R.id.pb_circle);
        face_timer_tv = (TextView) findViewById(R.id.face_timer_tv);

        // Starts with the tip shown and the timer area hidden; onResume restores the same state.
        face_first_tip_tv.setVisibility(View.VISIBLE);
        face_timer_rl.setVisibility(View.GONE);

        face_start_bt.setOnClickListener(this);
    }


    /**
     * 设置SDK的检测、活体和识别回调
     */
    private void setAllCallBack() {
        // The snapshot callback is not registered here; it is passed directly to snapShot in
        // START_SNAPSHOT.
        LansatecFaceSDK.setDetectCallBack(this);
        LansatecFaceSDK.setLiveCallBack(this);
        LansatecFaceSDK.setRecognizeCallBack(this);
    }

    /**
     * 执行下一步动作
     */
    public void executeStep() {
        // Dispatches on nStep after a NEXT_STEP message. Steps 0 to 2 run the actions in
        // liveGroup, step 3 runs the lip check and step 4 ends liveness and starts verification. A
        // disabled step moves nStep forward and posts NEXT_STEP at once, without the 2 s delay
        // that doNextStep uses.
        mCurrentItem = 2 + nStep;
        switch (nStep) {
            case 0:
                if (Config.isHeadormouthSetting) {
                    executeLiving(liveGroup[0]);
                } else {
                    // With action checks off, the flow jumps straight to step 3, the lip check,
                    // and skips all three random actions.
                    nStep = 3;
                    mMainHandler.sendEmptyMessage(NEXT_STEP);
                }
                break;
            case 1:
                executeLiving(liveGroup[1]);
                break;
            case 2:
                executeLiving(liveGroup[2]);
                break;
            case 3:
                if (Config.isLipsSetting) {
                    // Code 5 selects the lip step in executeLiving; liveGroup never holds 5, so
                    // the lip step only runs here.
                    executeLiving(5);
                } else {
                    nStep++;
                    mMainHandler.sendEmptyMessage(NEXT_STEP);
                }
                break;
            case 4:
                // Stops any action timer left running, so it cannot report a timeout (code 3)
                // after liveness has passed.
                mMainHandler.removeCallbacks(faceTimerRunnable);
                is_living = true;
                // With no verification configured, the flow ends here with code 4 and never shows
                // the waiting page.
                if (Config.face_verify_type_setting == FACE_VERIFY_TYPE_NONE) {
                    mMainHandler.obtainMessage(SET_RESULT, 4).sendToTarget();
                    return;
                } else if (FACE_VERIFY_TYPE_LOCAL == Config.face_verify_type_setting) {
                    lansatecFaceSDK.faceVerifyByImg(Config.localPhotoPath);
                } else if (FACE_VERIFY_TYPE_REMOTE == Config.face_verify_type_setting) {
                    lansatecFaceSDK.faceVerifyByUrl(Config.remotePhotoURL);
                }

                // Step 4 reuses the same step layout as the action pages, rebinding its views and
                // switching it to a waiting state with a spinning ring until OnFaceVerifyResult
                // posts SET_RESULT.
                View stepPage = viewList.get(mCurrentItem);
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                face_step_tv.setText("人证合一检测中");
                face_step_img.setImageResource(R.drawable.combine);
                face_step_procress.setVisibility(View.GONE);
                mViewPager.setCurrentItem((mCurrentItem), true);

                face_timer_rl.setVisibility(View.VISIBLE);  //校验旋转图片
                face_timer_cycle_img.setImageResource(R.drawable.aflive_camera_timer_cycle);
                face_timer_tv.setText("");
                Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.lansatec_cycle_anim);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnimation.setInterpolator(lin);
                face_timer_cycle_img.startAnimation(rotateAnimation);

                break;
        }
    }

    /**
     * 如果不是SDK自动跳回的话，需要调用此方法传递results
     *
     * @param resultType
     * @param isSDKActivity
     */
    private void setFaceResult(final int resultType, final boolean isSDKActivity) {
        // The code is kept in resultType so onActivityResult can return it later. With the result
        // page enabled, FaceRecognizeResultActivity shows the code first. Otherwise the outcome
        // fields go straight back to the caller and this activity finishes.
        this.resultType = resultType;
        if (isSDKActivity) {
            Intent resultIntent = new Intent(this, FaceRecognizeResultActivity.class);
            resultIntent.putExtra(FaceRecognizeResultActivity.KEY_RESULT_TYPE, resultType);
            // The request code is not checked in onActivityResult; only the result code decides
            // whether to relay.
            startActivityForResult(resultIntent, 23);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RETURN_IS_LIVING, is_living);//拿到活体检测的信息
            resultIntent.putExtra(RETURN_IS_FACE_RECOGNIZE, is_face_pass);//是否拿到人脸检测的信息
            resultIntent.putExtra(RETURN_TIP_MSG, this.resultType);//拿到tip相关的信息
            resultIntent.putExtra(RETURN_FACE_SESSION_ID, face_session_id);//拿到本次会话的id
            resultIntent.putExtra(RETURN_FACE_SCORE, face_score);//拿到得分情况
            resultIntent.putExtra(RETURN_BESTFACE_IMG_PATH, best_face_path);//拿到图片存储的地址
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result page answers with RESULT_RELAY, the same extras as the direct path in
        // setFaceResult are returned and this activity finishes; any other result code leaves it
        // open.
        if (resultCode == FaceRecognizeResultActivity.RESULT_RELAY) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RETURN_IS_LIVING, is_living);
            resultIntent.putExtra(RETURN_IS_FACE_RECOGNIZE, is_face_pass);
            resultIntent.putExtra(RETURN_TIP_MSG, resultType);
            resultIntent.putExtra(RETURN_FACE_SESSION_ID, face_session_id);
            resultIntent.putExtra(RETURN_FACE_SCORE, face_score);
            resultIntent.putExtra(RETURN_BESTFACE_IMG_PATH, best_face_path);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 执行动作活体检测
     *
     * @param current 当前活体检测动作
     */
    private void executeLiving(final int current) {
        // Binds the shared face_step_* fields to the current page before posting the start
        // message. MainHandler and startTimerRunnable then write to those views. Codes: 1 head
        // turn, 2 mouth open, 3 head pitch, 4 eye blink, 5 lips; any other code does nothing.
        View stepPage = viewList.get(mCurrentItem);
        switch (current) {
            case 1:
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                mMainHandler.obtainMessage(START_RECOGNIZE_HEADROTATE).sendToTarget();
                break;
            case 2:
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                mMainHandler.obtainMessage(START_RECOGNIZE_MOUTHOPEN).sendToTarget();
                break;
            case 3:
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                mMainHandler.obtainMessage(START_RECOGNIZE_NOD).sendToTarget();
                break;
            case 4:
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                mMainHandler.obtainMessage(START_RECOGNIZE_EYE).sendToTarget();
                break;
            case 5:
                face_step_procress = stepPage.findViewById(R.id.lansatec_face_step_procress);
                face_step_tv = stepPage.findViewById(R.id.lansatec_face_step_tv);
                face_step_img = stepPage.findViewById(R.id.lansatec_face_step_img);
                mMainHandler.obtainMessage(START_LIVING_LIPS).sendToTarget();
                break;
        }
    }

    @Override
    public void OnFaceVerifyResult(int resultCode, double face_score, String face_session_id) {

        // The session id and score are stored whatever the result code is, so they reach the
        // caller even on failure.
        this.face_session_id = face_session_id;
        this.face_score = face_score;
        mMainHandler.obtainMessage(BEST_FACE).sendToTarget();
        // A pass needs result code 0 and a score strictly above the threshold; with the default
        // 0.5, a score of 0.5 gives code 6 and 0.51 gives code 5.
        if (resultCode == 0 && face_score > Config.scoreThreshold) {
            is_face_pass = true;
            mMainHandler.obtainMessage(SET_RESULT, 5).sendToTarget();
        } else if (resultCode == 807) {
            is_face_pass = false;
            mMainHandler.obtainMessage(SET_RESULT, 7).sendToTarget();
        } else {
            is_face_pass = false;
            mMainHandler.obtainMessage(SET_RESULT, 6).sendToTarget();
        }
    }

    @Override
    public void OnHeadRotateDetectResult(int code) {
        // Any of the four direction codes stops rotation detection and advances; other codes are
        // ignored, so the step timer keeps running toward a timeout.
        if (code == FaceEnumResult.EnumLocalHeadRotateDetectYawR) {
            lansatecFaceSDK.stopHeadRotateDetect();
            doNextStep();
        } else if (code == FaceEnumResult.EnumLocalHeadRotateDetectYawL) {
            lansatecFaceSDK.stopHeadRotateDetect();
            doNextStep();
        } else if (code == FaceEnumResult.EnumLocalHeadRotateDetectPitchU) {
            lansatecFaceSDK.stopHeadRotateDetect();
            doNextStep();
        } else if (code == FaceEnumResult.EnumLocalHeadRotateDetectPitchD) {
            lansatecFaceSDK.stopHeadRotateDetect();
            doNextStep();
        }
    }



    //执行到下一步
    private void doNextStep() {
        // Common success path for each action and the lip step: it plays the success prompt,
        // cancels the step timer and moves nStep forward. The 2000 ms delay keeps the finished
        // page visible while the prompt plays before the next step starts.
        if (sndPool != null) {
            currentStreamID = poolMap.get("next_step");
            sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
        }
        if (faceTimerRunnable != null) {
            mMainHandler.removeCallbacks(faceTimerRunnable);
        }
        nStep++;
        mMainHandler.sendEmptyMessageDelayed(NEXT_STEP, 2000);
    }

    @Override
    public void OnMouthDetectResult(int code) {
        // Posts BEST_FACE on every mouth callback, so the best face is saved on the first one that
        // yields an image.
        mMainHandler.obtainMessage(BEST_FACE).sendToTarget();
        if (code == FaceEnumResult.EnumLocalDetectMouthOpen) {
            lansatecFaceSDK.stopMouthOpenDetect();
            doNextStep();
        }
    }

    @Override
    public void OnEyeDetectResult(int code) {
        mMainHandler.obtainMessage(BEST_FACE).sendToTarget();
        // Eye callbacks also post BEST_FACE before the blink check; only the blink code stops
        // detection and advances.
        if (code == FaceEnumResult.EnumLocalDetectBlinkEye) {
            lansatecFaceSDK.stopEyeDetect();
            doNextStep();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each time the screen returns, the flow starts over from the start page. The steps,
        // counters and tip are reset, but the actions in liveGroup stay as they were drawn.
        super.onResume();
        isStop = false;
        nStep = 0;
        faceTimerCount = 6;
        faceMouthTimerCount = 10;
        face_first_tip_tv.setVisibility(View.VISIBLE);
        face_timer_rl.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
        currentStreamID = poolMap.get("main");
        // play returns 0 when the sample is not ready yet, for example on the first resume right
        // after initSoundPool.
        int streamId = sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
        if (streamId == 0) {
            sndPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Plays the main prompt once the load with sample id 9 completes;
                    // initSoundPool loads nine samples in total.
                    if (sampleId == 9) {
                        currentStreamID = poolMap.get("main");
                        sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the flag so a later onCreate reads its intent extras again through initConfig.
        Config.isLoadConfig = true;

        // Releases the SDK and the sound pool; neither is usable after this, and onResume would
        // fail on the released pool.
        lansatecFaceSDK.destroy();
        sndPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStop makes the handler drop NEXT_STEP, so a delayed step cannot resume the flow after
        // the screen is hidden; a pending one is removed too, so it cannot run after onResume.
        isStop = true;
        mMainHandler.removeMessages(NEXT_STEP);

        // Stops recording, the step timer, sound and live detection. An action detection that was
        // already started is not stopped here.
        lansatecFaceSDK.stopRecord();
        isFristDetectFace = false;
        if (faceTimerRunnable != null) {
            mMainHandler.removeCallbacks(faceTimerRunnable);
        }
        // currentStreamID holds a sample id, not the id of the playing stream, so the playing prompt
        // is paused through the pool.
        sndPool.autoPause();
        lansatecFaceSDK.stopDetectFace();
    }

    /**
     * Running sum of lip scores for the current lip step, reset in START_LIVING_LIPS and compared
     * with Config.lipsScoreThreshold at the last count.
     */
    int lipsPbScore; //嘴型总分数
    /**
     * Starts as the zero char, so the first shape reported always counts as a change.
     */
    char prevShape;  //之前的嘴型

    @Override
    public void onLipsStart(int index, char shape) {
        // Counts past lips_count_setting are ignored, and so are repeats of the same shape. As a
        // result each open or close prompt plays once per change, not once per callback.
        if (index > Config.lips_count_setting) return;

        if (prevShape == shape) return;

        prevShape = shape;

        // Only '1' counts as open; any other shape char shows the closed prompt.
        if ('1' == shape) {
            mMainHandler.obtainMessage(UPDATE_LIPS_OPEN).sendToTarget();
        } else {
            mMainHandler.obtainMessage(UPDATE_LIPS_CLOSED).sendToTarget();
        }
    }

    @Override
    public void onLipsResult(int index, float score) {
        // The compound assignment adds the float and truncates the sum back to int; for example 30
        // + 12.7 gives 42.
        lipsPbScore += score;
        mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, lipsPbScore).sendToTarget();
        // The decision waits for the final count: with the defaults (5 counts, threshold 60), a
        // sum of 60 or more at index 5 advances, and anything lower ends with code 1. Before index
        // 5, only the progress bar changes.
        if (lipsPbScore >= Config.lipsScoreThreshold && index == Config.lips_count_setting) {
            mMainHandler.obtainMessage(BEST_FACE).sendToTarget();
            doNextStep();
        } else if (lipsPbScore < Config.lipsScoreThreshold && index == Config.lips_count_setting) {
            is_living = false;
            mMainHandler.obtainMessage(SET_RESULT, 1).sendToTarget();
        }
    }

    @Override
    public void OnDetectFaceStatus(int status) {
    }

    @Override
    public void OnDetectFaceInfo(int x, int y, int width, int height, float ex_top_x, float ex_top_y, float ex_buttom_x, float ex_buttom_y, float left_eye_x, float left_eye_y, float right_eye_x, float right_eye_y) {
        LogUtils.LOGV(TAG, "width=" + width);
        // Only the width is logged; the face box does not affect the flow.
        if (width > 0) {
            int[] face = new int[]{
                    x,
                    y,
                    width,
                    height,};
        }
    }

    @Override
    public void OnActionNotStandard() {
        // Ends the flow at once with code 2, whatever step is running.
        mMainHandler.obtainMessage(SET_RESULT, 2).sendToTarget();
    }

    @Override
    public void onClick(View view) {
        // When init returned 0, live detection starts and recording begins if a record path was
        // given. The countdown starts either way, and when it finishes it sets nStep to 0 and
        // posts NEXT_STEP.
        if (view.getId() == R.id.bt_startdect) {
            if (initRet == 0) {
                mMainHandler.sendEmptyMessage(START_FACE_DETECT);
                if (NullUtils.isNotEmpty(Config.recordPath)) {
                    lansatecFaceSDK.startRecord(Config.recordPath);
                }
            }
            mViewPager.setCurrentItem(1, true);
            face_first_tip_tv.setVisibility(View.GONE);
            face_timer_rl.setVisibility(View.VISIBLE);
            face_timer_cycle_img.setImageResource(R.drawable.aflive_camera_timer_cycle_red);
            startTimerRunnable(1);
        }
    }

    /**
     * Builds and schedules a repeating timer on the main handler. Type 1 is the pre-start
     * countdown. Types 2 (head turn or pitch), 3 (mouth) and 4 (eye) count the action time on the
     * step progress bar and end the flow with code 3 when time runs out.
     */
    private void startTimerRunnable(final int timerType) {
        faceTimerCount = 6;
        faceMouthTimerCount = 10;
        faceTimerRunnable = new Runnable() {
            public void run() {
                if (timerType == 1) {
                    // The count starts at 6 and each tick shows the value before decrementing. The
                    // ticks display 5, 4, 3, 2, 1, 0 and finally -1, when the countdown stops.
                    // That is seven ticks 600 ms apart, about 4.2 s.
                    String timerCount = String.valueOf(faceTimerCount - 1);
                    faceTimerCount--;
                    mMainHandler.obtainMessage(UPDATE_FACE_TIMMER, timerCount).sendToTarget();
                    if (faceTimerCount >= 0) {
                        mMainHandler.postDelayed(faceTimerRunnable, 600);
                    } else {
                        mMainHandler.removeCallbacks(faceTimerRunnable);
                        face_timer_rl.setVisibility(View.GONE);
                        nStep = 0;
                        mMainHandler.sendEmptyMessage(NEXT_STEP);
                    }
                }
                // Ten ticks show counts 10 down to 1; the first comes after 500 ms and the rest
                // 1000 ms apart, so the step times out after about 9.5 s.
                if (timerType == 2) {
                    mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, faceMouthTimerCount).sendToTarget();
                    faceMouthTimerCount--;
                    if (faceMouthTimerCount > 0) {
                        mMainHandler.postDelayed(faceTimerRunnable, 1000);
                    } else {
                        mMainHandler.removeCallbacks(faceTimerRunnable);
                        face_timer_rl.setVisibility(View.GONE);
                        is_living = false;
                        mMainHandler.obtainMessage(SET_RESULT, 3).sendToTarget();
                    }
                }
                if (timerType == 3) {
                    mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, faceMouthTimerCount).sendToTarget();
                    faceMouthTimerCount--;
                    if (faceMouthTimerCount > 0) {
                        mMainHandler.postDelayed(faceTimerRunnable, 1000);
                    } else {
                        mMainHandler.removeCallbacks(faceTimerRunnable);
                        face_timer_rl.setVisibility(View.GONE);
                        is_living = false;
                        mMainHandler.obtainMessage(SET_RESULT, 3).sendToTarget();
                    }
                }
                // Same count as types 2 and 3, but ticks are 500 ms apart, so the blink step times
                // out after about 5 s.
                if (timerType == 4) {
                    mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, faceMouthTimerCount).sendToTarget();
                    faceMouthTimerCount--;
                    if (faceMouthTimerCount > 0) {
                        mMainHandler.postDelayed(faceTimerRunnable, 500);
                    } else {
                        mMainHandler.removeCallbacks(faceTimerRunnable);
                        face_timer_rl.setVisibility(View.GONE);
                        is_living = false;
                        mMainHandler.obtainMessage(SET_RESULT, 3).sendToTarget();
                    }
                }
            }
        };
        // Shows the starting value 6 at once; the first tick after 600 ms changes it to 5.
        if (timerType == 1) {
            faceTimerCount = 6;
            face_timer_tv.setText(faceTimerCount + "");
            mMainHandler.postDelayed(faceTimerRunnable, 600);
        }
        // Relies on face_step_procress having been bound by executeLiving for the current page.
        // The bar is set to full at 10 and counts down from there.
        if (timerType == 2 || timerType == 3 || timerType == 4) {
            mMainHandler.postDelayed(faceTimerRunnable, 500);
            faceMouthTimerCount = 10;
            face_step_procress.setMax(faceMouthTimerCount);
            face_step_procress.setProgress(faceMouthTimerCount);
        }
    }

    /**
     * 在n个数中随机抽取m个，
     */
    public static int[] randomCommon(int min, int max, int n) {
        // Returns null when more values are asked for than the range holds. Each draw is
        // (int)(random * (max - min)) + min, so values fall in min to max - 1; with (1, 5, 3) each
        // pick is in 1 to 4.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            // Duplicates are rejected by scanning the whole result array, including unfilled zero
            // slots, and the loop draws again until n distinct values are filled.
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < n; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }

        return result;
    }

    /**
     * @ClassName: MainHandler
     * @Description: 主线程Handler
     */
    public class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, since the handler is created in onCreate. SDK callbacks
            // reach the views only through these messages, except the timer updates, which also
            // run on this looper.
            switch (msg.what) {
                case START_FACE_DETECT: //检测实时检测
                    lansatecFaceSDK.startDetectFace();
                    break;
                case START_RECOGNIZE_HEADROTATE:  //左右转头
                    // Picks 0 or 1 at random, then maps it to code 1 (turn left) or 2 (turn
                    // right); the same code is passed to startHeadRotateDetect.
                    int direction = (int) (Math.random() * 4) % 2;
                    switch (direction + 1) {
                        case 1:
                            face_step_img.setImageResource(R.drawable.lansatec_left_anim);
                            animationDrawable = (AnimationDrawable) face_step_img.getDrawable();
                            animationDrawable.start();
                            face_step_tv.setText("向左转头");
                            currentStreamID = poolMap.get("detection_type_yaw_left");
                            sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                            break;
                        case 2:
                            face_step_img.setImageResource(R.drawable.aflive_camera_headrotation_ani);
                            animationDrawable = (AnimationDrawable) face_step_img.getDrawable();
                            animationDrawable.start();
                            face_step_tv.setText("向右转头");
                            if (sndPool != null) {
                                currentStreamID = poolMap.get("detection_type_yaw_right");
                                sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                            }
                            break;
                    }
                    mViewPager.setCurrentItem((mCurrentItem), true);
                    // Detection and the type 2 timer start together; whichever comes first ends
                    // the step, a direction code through doNextStep or the timeout through code 3.
                    lansatecFaceSDK.startHeadRotateDetect(direction + 1, 15.0, 5); //头部转动
                    startTimerRunnable(2);
                    break;
                case START_RECOGNIZE_NOD:  //抬头或点头
                    // Picks code 3 (look up) or 4 (nod down) at random; these continue the
                    // direction codes used for head turns.
                    int pitchDirection = (int) (Math.random() * 4) % 2 + 3;
                    switch (pitchDirection) {
                        case 3:
                            face_step_img.setImageResource(R.drawable.aflive_camera_headrotation_pitch_up_ani);
                            animationDrawable = (AnimationDrawable) face_step_img.getDrawable();
                            animationDrawable.start();
                            face_step_tv.setText("缓慢抬头");
                            currentStreamID = poolMap.get("detection_type_pitch_up");
                            sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                            break;
                        case 4:
                            face_step_img.setImageResource(R.drawable.lansatec_down_anim);
                            animationDrawable = (AnimationDrawable) face_step_img.getDrawable();
                            animationDrawable.start();
                            face_step_tv.setText("缓慢点头");
                            if (sndPool != null) {
                                currentStreamID = poolMap.get("detection_type_pitch_down");
                                sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                            }
                            break;
                    }
                    mViewPager.setCurrentItem((mCurrentItem), true);
                    lansatecFaceSDK.startHeadRotateDetect(pitchDirection, 15.0, 5); //头部转动
                    startTimerRunnable(2);
                    break;
                case START_RECOGNIZE_MOUTHOPEN:  //张嘴
                    face_step_img.setImageResource(R.drawable.aflive_camera_mouthopening);
                    face_step_tv.setText("张嘴并保持");
                    if (sndPool != null) {
                        currentStreamID = poolMap.get("detection_type_mouth_open");
                        sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    }
                    mViewPager.setCurrentItem(mCurrentItem, true);
                    // The mouth step uses the type 3 timer; success arrives through
                    // OnMouthDetectResult.
                    lansatecFaceSDK.startOpenMouthDetect(5);
                    startTimerRunnable(3);
                    break;
                case START_RECOGNIZE_EYE: //眨眼
                    face_step_img.setImageResource(R.drawable.lansatec_eye_anim);
                    animationDrawable = (AnimationDrawable) face_step_img.getDrawable();
                    animationDrawable.start();
                    face_step_tv.setText("眨眼");
                    currentStreamID = poolMap.get("detection_type_eye_blink");
                    sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    lansatecFaceSDK.startEyeDetect(5);  //眨眼检测
                    mViewPager.setCurrentItem(mCurrentItem, true);
                    startTimerRunnable(4);
                    break;
                case START_LIVING_LIPS: //开始数唇型
                    // The lip step reuses the progress bar as a score gauge out of 100 and starts
                    // no timer, so it only ends through onLipsResult.
                    face_step_procress.setMax(100);
                    face_step_procress.setProgress(0);
                    lipsPbScore = 0;
                    mViewPager.setCurrentItem(mCurrentItem, true);
                    lansatecFaceSDK.startLipsDetect(Config.lips_count_setting, 2000);
                    break;
                case NEXT_STEP: //下一步
                    // Drops the step while the activity is stopped, so a late callback cannot move
                    // the flow forward in the background.
                    if (!isStop) executeStep();
                    break;
                case UPDATE_FACE_TIMMER: //人脸检测更新时间
                    // The countdown text is a String built in the timer runnable.
                    String time = (String) msg.obj;
                    face_timer_tv.setText(time);
                    break;
                case UPDATE_LIPS_OPEN: //数唇，张嘴时回调
                    face_step_img.setImageResource(R.drawable.aflive_camera_mouthopening);
                    face_step_tv.setText("张嘴");
                    if (sndPool != null) {
                        currentStreamID = poolMap.get("detection_type_mouth_open");
                        sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    }
                    break;
                case UPDATE_LIPS_CLOSED: //数唇，闭嘴时回调
                    face_step_img.setImageResource(R.drawable.combine);
                    face_step_tv.setText("闭嘴");

                    if (sndPool != null) {
                        currentStreamID = poolMap.get("close");
                        sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    }
                    break;

                case UPDATE_MESSAGE: //播报消息提示
                    break;
                case SET_RESULT: //设置结果
                    // Clears the spinner after the result is handled; on the direct return path
                    // the activity is already finishing.
                    Integer result = (Integer) msg.obj;
                    setFaceResult(result, Config.isResultPage);
                    if (face_timer_cycle_img != null) {
                        face_timer_cycle_img.clearAnimation();
                    }
                    break;
                case BEST_FACE:
                    getBestFace();
                    break;
                case START_SNAPSHOT: //快照
                    // Writes the frame to the app's external files directory; the outcome comes
                    // back through OnSnapShot.
                    String path = getExternalFilesDir(null).getAbsolutePath() + "/mobilebank_snapshot.jpg"; //应用外部存储目录
                    lansatecFaceSDK.snapShot(path, 1000, FaceRecognizeActivity.this);  // 截取当前帧
                    break;
                case UPDATE_STEP_PROCRESS: //接收进度条
                    // The Integer is a remaining tick count from the timer or the running lip
                    // score, depending on the step.
                    Integer score = (Integer) msg.obj;
                    face_step_procress.setProgress(score.intValue());
                    break;
                case DIALOG_RESULT_STREAM: //重新播放当前音频
                    // currentStreamID is a sample id, so this replays the last prompt set rather
                    // than resuming a paused stream.
                    sndPool.play(currentStreamID, 1, 1, 0, 0, 1);
                    break;

                case START_FACEVERIFY: //开始人脸认证
                    // With action checks off, nStep is set to 2 before NEXT_STEP, so executeStep
                    // resumes from that step.
                    if (!Config.isHeadormouthSetting) {
                        nStep = 2;
                    }
                    mMainHandler.sendEmptyMessage(NEXT_STEP);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Serves the fixed page list; each page is one of the Views built in initView, not a fragment.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public ViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;//构造方法，参数是页卡列表
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view frees it from its parent, so instantiateItem can add the same View
            // again later.
            container.removeView(mListViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the View itself as the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Results of a two-image comparison are ignored in this flow.
     */
    @Override
    public void OnVerifyTwoImgResult(int resultCode, double score, String session_id) {

    }

    /**
     * The snapshot outcome is ignored; only the file written to the given path remains.
     */
    @Override
    public void OnSnapShot(int resultCode) {

    }

}
