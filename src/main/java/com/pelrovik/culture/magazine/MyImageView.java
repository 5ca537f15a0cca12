/*
 * An ImageView whose measured size ignores the parent's measure specs. Its width is half of the
 * screen width less 60 dp, and its height is that width divided by a ratio taken from the ratio
 * attribute or set through setRatio.
 */
package com.pelrovik.culture.magazine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelrovik.util.DensityTool;
import com.pelrovik.wxsx.R;

public class MyImageView extends ImageView {  

    WindowManager windowManager ;
    DisplayMetrics outMetrics;

	private float ratio;
    private Context mContext;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
		// 读取自定义属性中的宽高比
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
		// Reads the ratio attribute of the MyImageView styleable; 0 when it is not set.
		ratio = typedArray.getFloat(R.styleable.MyImageView_ratio, 0);
		typedArray.recycle();

        windowManager = ((WindowManager)(getContext()).getSystemService(Context.WINDOW_SERVICE));
        outMetrics = new DisplayMetrics();
        // Screen metrics are read once, here, and onMeasure keeps using these stored values.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
	}

	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  

        // For example, a 1080 px screen at density 3 makes 15 dp = 45 px, so the width is (1080 -
        // 180) / 2 = 450 px.
        int width = (outMetrics.widthPixels - DensityTool.dp2px(mContext, 15) * 4) / 2 ;
        // A ratio of 0.75 gives a 600 px height for that width; a ratio of 0 makes width / ratio
        // infinite, which the int cast turns into Integer.MAX_VALUE.
        setMeasuredDimension(width, (int) (width / ratio));
	}
	
	/**
	 * Only stores the value; the new height applies at the next measure pass.
	 */
	public void setRatio(float ratio) {  
        this.ratio = ratio;  
    }  
  
}
