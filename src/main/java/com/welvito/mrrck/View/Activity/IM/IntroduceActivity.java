/*
 * Edits an introduction text of at most 100 characters. The field is prefilled from the
 * "introduce" extra. When the "type" extra is "company", the title changes to the company heading.
 * Submitting returns the text to the caller under result code -2 with the same "introduce" key.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

public class IntroduceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackView = null;
    private TextView mSubmit = null;
    private EditText mInputEdit = null;
    private Context mContext = null;
    private TextView center = null;
    /**
     * These hold the cursor span captured at the moment the text goes over the limit.
     */
    private int editStart;
    private int editEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        mContext = this;

        initView();
        initData();

    }

    protected void initView() {
        mSubmit = (TextView) findViewById(R.id.right_txt_title);
        mSubmit.setOnClickListener(this);
        mInputEdit = (EditText) findViewById(R.id.input_textedit);
        mBackView = (ImageView) findViewById(R.id.left_res_title);
        mBackView.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center_txt_title);
        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.setOnClickListener(this);
        String txt = getIntent().getStringExtra("introduce");

        mInputEdit.setText(txt);

    }

    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // Any other type, or none, keeps the title set by the layout.
        if ("company".equals(type)) {
            center.setText("企业介绍");
        }
    }

    // 输入超过 100 字时删掉光标前的字符
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting inside afterTextChanged fires this watcher again, so excess text is trimmed
            // one character at a time. For example, pasting to 103 characters with the cursor at
            // the end deletes 102–103, then 101–102, then 100–101, and shows a toast on each pass.
            if (s.length() > 100) {
                editStart = mInputEdit.getSelectionStart();
                editEnd = mInputEdit.getSelectionEnd();
                ToastUtil.showShortToast(mContext, "您输入的字数已经超过了限制！");
                if (editStart > 0) {
                    s.delete(editStart - 1, editEnd);
                } else {
                    // With the cursor at position 0, there is nothing before it to remove.
                    // Everything past index 100 is cut in one step.
                    s.delete(100, s.length());
                }
                mInputEdit.setSelection(s.length());
            }
        }
    };

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.left_res_title) {
            finish();
        } else if (arg0.getId() == R.id.right_txt_title) {
            Intent intent = new Intent();
            intent.putExtra("introduce", mInputEdit.getText().toString());
            // The caller must test for -2, not RESULT_OK (-1). Leaving through the back arrow sets
            // no result.
            setResult(-2, intent);
            finish();
        }
    }

}
