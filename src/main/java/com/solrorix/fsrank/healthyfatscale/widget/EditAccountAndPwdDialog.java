/*
 * Builds a modal dialog that collects an account and a password and hands both to a caller's
 * listener. The constructor only caches the default display. `builder()` must run before any
 * setter, because it inflates the layout, assigns every view field and creates the `Dialog` that
 * the setters and button handlers use. The save button checks both fields before calling the
 * listener, and leaves dismissing to that listener. The ignore button calls its listener and then
 * dismisses.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;

public class EditAccountAndPwdDialog {
	private Context context;
	private Display display;
	private Dialog dialog;
	private TextView txt_title;
	private TextView tvSave;
	private TextView tvIgnore;
	private ClearEditText cetInputSolrorix;
	private EditText etInputPwd;
	private CheckBox mCbShowPsw;
	private LinearLayout lLayout_bg;
	public EditAccountAndPwdDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so `builder()` can size the dialog relative to the screen width.
		display = windowManager.getDefaultDisplay();
	}

	public EditAccountAndPwdDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit_account_pwd, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		cetInputSolrorix = (ClearEditText) view.findViewById(R.id.cetInputSolrorix);
		etInputPwd = (EditText) view.findViewById(R.id.etInputPwd);
		mCbShowPsw = (CheckBox)view.findViewById(R.id.mCbShowPsw);
		tvIgnore = (TextView) view.findViewById(R.id.tvIgnore);
		tvSave = (TextView) view.findViewById(R.id.tvSave);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Sets the dialog background to 80% of the display width, for example 1080 px wide gives
		// (int)(1080 * 0.8) = 864 px, with height wrapping its content.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

		//可选显示密码复选框
		mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			//密码可选显示
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switches the password field between plain visible text and masked input,
				// following the checkbox state.
				if (isChecked){
					etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else {
					etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		return this;
	}

	public EditAccountAndPwdDialog setTitle(String title) {
		// An empty string falls back to the default title resource, and any other value is shown
		// as given.
		if ("".equals(title)) {
			txt_title.setText(R.string.accountAndPwd);
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public EditAccountAndPwdDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public EditAccountAndPwdDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public EditAccountAndPwdDialog setPositiveButton(String text,
                                                     final ConfirmClickListener listener) {
		if ("".equals(text)) {
			tvSave.setText(R.string.save);
		} else {
			tvSave.setText(text);
		}
		// This handler never dismisses the dialog itself; the listener receives the `Dialog` so it
		// can close it after handling the input.
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field, or one holding its prompt text, shows an error, takes focus and
				// stops here, so the listener is never called without an account and password.
				if (cetInputSolrorix.getText().toString().equals("") || cetInputSolrorix.getText().toString().equals(context.getString(R.string.inputSolroRix))) {
					cetInputSolrorix.setError(context.getString(R.string.inputSolroRix));
					cetInputSolrorix.requestFocus();
					return;
				}
				if (etInputPwd.getText().toString().equals("") || etInputPwd.getText().toString().equals(context.getString(R.string.inputPwd))){
					etInputPwd.setError(context.getString(R.string.inputPwd));
					etInputPwd.requestFocus();
					return;
				}

				// With a null listener a valid click passes the checks but has no further effect.
				if (listener != null) {
					listener.onConfirmClick(dialog,cetInputSolrorix.getText().toString(),etInputPwd.getText().toString());
				}
			}
		});
		return this;
	}

	public EditAccountAndPwdDialog setNegativeButton(String text,
                                                     final View.OnClickListener listener) {
		if ("".equals(text)) {
			tvIgnore.setText(R.string.ignore);
		} else {
			tvIgnore.setText(text);
		}

		tvIgnore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, and the dialog is dismissed after it returns.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * `dialog` stays null until `builder()` runs, so before that `show()`, `dismiss()` and
	 * `isShow()` do nothing or return false.
	 */
	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()){
				dialog.show();
			}
		}
	}
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
	public boolean isShow(){
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/**
	 * Receives the dialog plus the account and password text, and is only called once both fields
	 * hold something other than empty or their prompt text.
	 */
	public interface ConfirmClickListener {
		void onConfirmClick(Dialog dialog, String account, String pwd);
	}
}
