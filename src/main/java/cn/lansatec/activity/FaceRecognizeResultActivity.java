package cn.lansatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

/**
 * Shows the result of FaceRecognizeActivity (extra facedect_result_type, 1..7). OK returns result
 * code 31, which makes the caller hand its results back; restart (or back) returns RESULT_CANCELED,
 * and the caller starts the flow again.
 */
public class FaceRecognizeResultActivity extends Activity implements View.OnClickListener {

    public static final String KEY_RESULT_TYPE = "facedect_result_type";
    public static final int RESULT_RELAY = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lansatec_activity_facedect_result);
        int type = getIntent().getIntExtra(KEY_RESULT_TYPE, 0);
        ImageView iv_result = (ImageView) findViewById(R.id.iv_result);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        // 4 (liveness only) and 5 (verified) are passes, everything else a failure.
        boolean pass = type == 4 || type == 5;
        iv_result.setImageResource(pass ? R.drawable.lansatec_face_result_success : R.drawable.lansatec_face_result_failded);
        tv_tip.setText(tipOf(type));
        findViewById(R.id.bt_ok).setOnClickListener(this);
        findViewById(R.id.bt_restart).setOnClickListener(this);
    }

    private int tipOf(int type) {
        switch (type) {
            case 1:
                return R.string.facedectfail_lips;
            case 2:
                return R.string.facedectfail_actionblend;
            case 3:
                return R.string.facedectfail_timeout;
            case 4:
                return R.string.facedect_ok;
            case 5:
                return R.string.face_verfy_ok;
            case 6:
                return R.string.face_verfy_fail;
            default:
                return R.string.facedec_net_fail;
        }
    }

    @Override
    public void onClick(View view) {
        setResult(view.getId() == R.id.bt_ok ? RESULT_RELAY : RESULT_CANCELED);
        finish();
    }
}
