/*
 * Presents a one-field edit screen. The caller passes a title through intent extras, and that
 * title labels both the toolbar and the input hint. A save tap returns the typed text to the
 * caller as an activity result under the key txtStr. Empty input is refused with a toast and the
 * screen stays open.
 */
package com.pelrovik.user.accountsecurity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.ClearEditText;
import com.pelrovik.wxsx.R;

public class PersonalInfoEditActivity extends BaseActivity {
	@BindView(R.id.id_tl_head_personalinfo_edit)
	Toolbar tl_head;
	@BindView(R.id.personalinfo_edit_txt_id)
	ClearEditText editTxt;
	@BindView(R.id.personalinfo_save_id)
	Button btnSave;
	
	@BindView(R.id.toolbar_personalinfo_ls_title_edit) TextView titleText;
	private  int requestCode;
	private String titleName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personalinfo_edit);
		super.onCreate(savedInstanceState);
		setSupportActionBar(tl_head);
		ActionBar ab =getSupportActionBar();
		if(ab!=null){
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowTitleEnabled(false);
		}
		tl_head.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { // 返回到上一个页面
					finish();
			}
		});
		
		Intent intent = getIntent();
		if(intent != null){
			// If the activity was started without extras, getExtras returns null and the first
			// read throws. The exception is swallowed, so the title and hint stay as the layout
			// defines them.
			try{
				Bundle dataBundle = intent.getExtras();
				requestCode = dataBundle.getInt("request_code");
				titleName = dataBundle.getString("title_name");
				titleText.setText(titleName);
				// For example, a title of 昵称 gives the hint 请输入昵称.
				editTxt.setHint("请输入" + titleName);
			}
			catch(Exception e){
				
			}
		}
		initControl();
	}

	private void initControl(){
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a null or empty text is rejected. Whitespace-only input passes and is
				// returned as it is.
				if(editTxt.getText() == null || 
						editTxt.getText().toString().equals("")){
					Toast.makeText(PersonalInfoEditActivity.this, "请输入" + titleName, Toast.LENGTH_SHORT).show();
				}
				else {
					String txt = editTxt.getText().toString();
					Intent intent = new Intent();
					Bundle bundle  = new Bundle();
					bundle.putString("txtStr", txt);
					intent.putExtras(bundle);
					// RESULT_OK with the text lets the starting activity read it in its result
					// callback, and finish closes this screen right after.
					PersonalInfoEditActivity.this.setResult(Activity.RESULT_OK,intent);
					PersonalInfoEditActivity.this.finish();
				}
			}
		});
	}

	@Override
	public boolean isNeedNet() {
		return false;
	}
}
