/*
 * Validates and submits a password change. The old, new and confirm fields must each hold at least
 * six characters, and new must equal confirm, before both passwords are Des3-encoded with
 * LoginUtil.DES3_KEY and passed to ModifyPasswordUtil.modifyPassword. The Done button runs the
 * full check and sends. The keyboard actions on each field repeat the checks for that field and
 * the ones above it, so errors surface one field at a time while typing. The screen closes only
 * when the server returns result "1" or the back handler runs.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.ModifyPasswordRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.ModifyPasswordUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

public class SettingsModifyPasswordActivity extends BaseActivity {

    /**
     * The fields' text is read fresh on every check, so the button and each keyboard action always
     * see what is currently typed.
     */
    private EditText mEtold;
    private EditText mEtNew;
    private EditText mEtNewConfirm;
    private TextView mTvDone;

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settngs_modify_password_activity);
        ((TextView)findViewById(R.id.tvSettingsTitle)).setText(R.string.settings_ativity_modular_modify_password);
        mEtold=(EditText)findViewById(R.id.etOld);
        mEtNew=(EditText)findViewById(R.id.etNew);
        mEtNewConfirm=(EditText)findViewById(R.id.etNewConfirm);
        mTvDone=(TextView)findViewById(R.id.tvDone);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in field order and stop at the first failure, so only one message
                // shows. An empty field has length 0 and fails the six-character check. For
                // example, old "abc12" (five characters) stops here, while old "abc123", new
                // "secret1" and confirm "secret2" pass the lengths and stop at the equality check.
                if(mEtold.getText().toString()==null||mEtold.getText().toString().length()<6) {
                    ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_length);
                    return;
                }
                if(mEtNew.getText().toString()==null||mEtNew.getText().toString().length()<6) {
                    ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_new_length);
                    return;
                }
                if(mEtNewConfirm.getText().toString()==null||mEtNewConfirm.getText().toString().length()<6) {
                    ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_confirm_length);
                    return;
                }
                if(!mEtNew.getText().toString().equals(mEtNewConfirm.getText().toString())) {
                    ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_confirm_error);
                    return;
                }
                // Both passwords are encoded before sending. Any exception from encoding or from
                // starting the request is printed to the stack trace, no message is shown, and the
                // screen stays open.
                try {
                    String loginPwd = Des3.encode(mEtold.getText().toString(), LoginUtil.DES3_KEY);
                    String newPwd = Des3.encode(mEtNew.getText().toString(), LoginUtil.DES3_KEY);
                    ModifyPasswordUtil.modifyPassword(SettingsModifyPasswordActivity.this, loginPwd, newPwd, new ModifyPasswordUtil.IModifyPasswordUtil() {
                        @Override
                        public void success(ModifyPasswordRsp result, List<ModifyPasswordRsp> resultList) {
                            // Compared ignoring case. On "1" the screen closes, and on any other
                            // result nothing happens here; request failures show the error text
                            // instead.
                            if(result.getResult().equalsIgnoreCase("1")){
                                finishActivity(ActivityAnimation.PUSH_RIGHT);
                            }
                        }
                        @Override
                        public void error(String errorMsg) {
                            ToastUtil.show(SettingsModifyPasswordActivity.this, errorMsg);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }



            }
        });
        // Returning true consumes the Next action, so the cursor stays on a field that fails.
        // Returning false lets the keyboard move on as usual.
        mEtold.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if(actionId== EditorInfo.IME_ACTION_NEXT){
                    if(mEtold.getText().toString()==null||mEtold.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_length);
                    return true;
                    }
                }
                return false;
            }
        });

        // Re-checks the old password first so the earliest bad field is reported, then checks the
        // new one.
        mEtNew.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if(actionId== EditorInfo.IME_ACTION_NEXT){
                    if(mEtold.getText().toString()==null||mEtold.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_length);
                        return true;
                    }
                    if(mEtNew.getText().toString()==null||mEtNew.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_new_length);
                        return true;
                    }
                }
                return false;
            }
        });

        // On Done all four checks run in the same order as the button, but a pass returns false
        // and does not submit; only the Done button sends the change.
        mEtNewConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if(actionId== EditorInfo.IME_ACTION_DONE){
                    if(mEtold.getText().toString()==null||mEtold.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_length);
                        return true;
                    }
                    if(mEtNew.getText().toString()==null||mEtNew.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_new_length);
                        return true;
                    }
                    if(mEtNewConfirm.getText().toString()==null||mEtNewConfirm.getText().toString().length()<6) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_confirm_length);
                        return true;
                    }
                    if(!mEtNew.getText().toString().equals(mEtNewConfirm.getText().toString())) {
                        ToastUtil.show(SettingsModifyPasswordActivity.this,R.string.settings_ativity_modular_modify_password_confirm_error);
                        return true;
                    }

                }
                return false;
            }
        });

    }

    /**
     * Closes without saving anything typed.
     */
    public void onBack(View view){
        finishActivity(ActivityAnimation.PUSH_RIGHT);
    }
}
