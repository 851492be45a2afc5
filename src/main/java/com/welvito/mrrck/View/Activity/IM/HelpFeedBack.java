/*
 * Shows the help and feedback menu. It opens fixed web pages, opens the feedback screen, and runs
 * an update check. A tap on check_update shows a progress dialog and asks IMLogic for the latest
 * version, using the inherited handler. handlerMsg closes the dialog, reads the update flag and
 * url, and offers a download dialog. Confirming the dialog downloads mrrck.apk into SAVE_APK_PATH
 * on a worker thread. When the download finishes, myhHandler checks that the apk has this app's
 * package name and signatures before it launches the system installer.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvito.mrrck.Control.Logic.IMLogic;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Imp.SmartDownloadProgressListener;
import com.welvito.mrrck.Model.Imp.SmartFileDownloader;
import com.welvito.mrrck.Model.Utils.FileUtils;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedBack extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mOpinionFeedback = null;
    private ImageView mBackView = null;
    private RelativeLayout function_introduce, help_center, to_score, check_update;
    private Context mContext;
    private ResponseBean responseBean;
    /**
     * Intent extra keys for the page address and the page title handed to MyWebViewActivity.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";

    // 下载完成后启动安装
    Handler myhHandler = new Handler() {
        // The message contents are ignored. The apk path is rebuilt here, so the file name must
        // stay the same as the one passed to download() in showDownloadDialog.
        public void handleMessage(Message msg) {
            File apk = new File(StaticVariable.SAVE_APK_PATH + "mrrck.apk");
            // A package that fails the signer check is never handed to the installer. The user
            // sees a toast instead.
            if (!hasSameSigner(apk)) {
                ToastUtil.showLongToast(mContext, "安装包校验失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is started from a Handler callback, so it is flagged as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type is what routes the file to the system package
            // installer.
            intent.setDataAndType(
                    Uri.fromFile(apk),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        }
    };

    // 安装包须与当前应用同包名、同签名
    private boolean hasSameSigner(File apk) {
        // Returns true only when every check passes. The archive must parse, it must carry at
        // least one signature, its package name must equal this app's, and its signature set must
        // equal the installed app's signature set.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // The signatures are compared as sets, so order and repeats do not matter. Installed
            // {A,B} against archive {B,A} matches, but {A} against {A,B} does not.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, this is treated as a mismatch.
            return false;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // The request dialog is closed before the switch, so every reply closes it, whatever its
        // arg1 or outcome.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.arg1) {
            // arg1 118 marks the reply to the update check made in onClick.
            case 118:
                String result = msg.obj.toString();
                responseBean = Parser.parseResponse(result);

                // what 0 carries the server's answer. Any other what shows the server's msg text
                // as a toast.
                if (msg.what == 0) {
                    Log.d("tag", result);
                    // Only result "1000" is acted on. Any other result code produces no feedback
                    // here.
                    if (responseBean.getResult().equalsIgnoreCase("1000")) {
                        String datas = responseBean.getData();
                        try {

                            JSONObject js = new JSONObject(datas);
                            // A missing or null "update" key shows nothing at all. So does a
                            // missing "url" for flags 1 and 2.
                            if (js.has("update") && !js.isNull("update")) {
                                int updateFlag = js.getInt("update");
                                // Flag 1 offers an update the user may cancel. Flag 2 offers one
                                // with no cancel button. Any other value reports that there is no
                                // newer version.
                                if (updateFlag == 1) {
                                    if (js.has("url") && !js.isNull("url")) {

                                        String url = js.getString("url");

                                        showDownloadDialog(false, url);
                                    }

                                } else if (updateFlag == 2) {
                                    if (js.has("url") && !js.isNull("url")) {
                                        String url = js.getString("url");

                                        showDownloadDialog(true, url);
                                    }
                                } else {
                                    ToastUtil.showLongToast(mContext, "没有需要更新的版本");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    ToastUtil.showLongToast(mContext, responseBean.getMsg());
                }
                break;

            default:
                break;
        }
    }

    // 弹出更新对话框，flag 为 true 时不提供取消按钮
    private void showDownloadDialog(boolean flag, final String url) {


        // The forced-update branch builds the dialog without a negative button.
        if (flag == true) {

            Dialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("下载提示").setMessage("有新版本是否更新")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            String path = url;

                            File dir = FileUtils
                                    .getFile(StaticVariable.SAVE_APK_PATH);
                            Log.i("===========dir", dir.getPath());
                            // download() returns at once because the transfer runs on its own
                            // thread. The toast below therefore appears before the download
                            // finishes.
                            download(path, dir, "mrrck.apk");
                            ToastUtil.showLongToast(mContext, "更新已在后台运行！");

                        }
                    }).create();
            alertDialog.show();

        } else {
            Dialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("下载提示").setMessage("有新版本是否更新")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            String path = url;

                            File dir = FileUtils
                                    .getFile(StaticVariable.SAVE_APK_PATH);
                            Log.i("===========dir", dir.getPath());
                            download(path, dir, "mrrck.apk");

                            ToastUtil.showLongToast(mContext, "更新已在后台运行！");
                            // This branch dismisses the dialog explicitly after starting the
                            // download.
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();

        }

    }

    /**
     * Each call starts a new thread. Calling it twice runs two downloads to the same file name.
     */
    private void download(final String path, final File dir,
                          final String filename) {

        Log.i("HelpFeedBack", "download -> path -> " + path);

        new Thread(new Runnable() {

            @Override
            public void run() {
                SmartFileDownloader loader = null;
                try {
                    // The loader is given this activity, the url, the target directory, the
                    // literal 1 and the file name.
                    loader = new SmartFileDownloader(HelpFeedBack.this, path, dir, 1, filename);
                    loader.download(new SmartDownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {

                            Log.e("size  xiazai_apk",
                                    size + "----------------------------");
                        }

                        @Override
                        public void onDownloadCompleted(boolean done) {

                            // A completion with done false posts nothing, so no install is
                            // attempted.
                            if (done) {
                                // Posting to myhHandler moves the signer check and startActivity
                                // off this worker thread and onto the handler's thread.
                                myhHandler.sendEmptyMessage(0);
                            }

                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // initView wires the click listeners before initData sets mContext. The check-update path
        // and the toasts rely on mContext, which is assigned right after.
        initView();

        initData();
    }

    protected void initView() {
        mOpinionFeedback = (RelativeLayout) findViewById(R.id.opinion_feedback);
        mOpinionFeedback.setOnClickListener(this);

        mBackView = (ImageView) findViewById(R.id.left_res_title);
        mBackView.setOnClickListener(this);

        function_introduce = (RelativeLayout) findViewById(R.id.function_introduce);
        function_introduce.setOnClickListener(this);

        help_center = (RelativeLayout) findViewById(R.id.help_center);
        help_center.setOnClickListener(this);

        check_update = (RelativeLayout) findViewById(R.id.check_update);
        check_update.setOnClickListener(this);

        to_score = (RelativeLayout) findViewById(R.id.to_score);
        to_score.setOnClickListener(this);

    }

    protected void initData() {
        // mContext is the context for every toast, the progress dialog and the IMLogic call.
        mContext = HelpFeedBack.this;
    }

    @Override
    public void onClick(View arg0) {
        // The if-chain handles feedback and back. The switch below handles the other rows, so a
        // click on one of these two ids matches no case and falls to default.
        if (arg0.getId() == R.id.opinion_feedback) {
            jumpToPage(OpinionFeedBack.class, null, false);
        } else if (arg0.getId() == R.id.left_res_title) {
            finish();
        }

        switch (arg0.getId()) {

            // The page address for this row is fixed rather than taken from the server.
            case R.id.function_introduce:
                // url 固定
                Intent function_intro_intent = new Intent(HelpFeedBack.this,
                        com.welvito.mrrck.View.Activity.MyWebViewActivity.class);
                function_intro_intent.putExtra(URL, "http://api.app.example/page/feature");
                function_intro_intent.putExtra(TITLE, getString(R.string.function_intro));
                startActivity(function_intro_intent);

                break;
            case R.id.help_center:
                Intent faqs_intro_intent = new Intent(HelpFeedBack.this,
                        com.welvito.mrrck.View.Activity.MyWebViewActivity.class);
                faqs_intro_intent.putExtra(URL, "http://api.app.example/page/help");
                // Only the help-center page gets the extra "type" value 1.
                faqs_intro_intent.putExtra("type", 1);

                faqs_intro_intent.putExtra(TITLE, getString(R.string.help_center));
                startActivity(faqs_intro_intent);

                break;
            case R.id.to_score:

                Intent score_intent = new Intent(HelpFeedBack.this,
                        com.welvito.mrrck.View.Activity.MyWebViewActivity.class);
                score_intent.putExtra(URL, "http://api.app.example/page/score");
                score_intent.putExtra(TITLE, getString(R.string.give_mark));

                startActivity(score_intent);
                break;

            case R.id.check_update:

                // This dialog is closed in handlerMsg when the reply arrives.
                showNetRequestDialog(mContext);
                // The inherited handler is passed so that the reply comes back through handlerMsg
                // with arg1 118.
                IMLogic.getInstance(mContext).checkupdate(handler);
                break;
            default:
                break;
        }
    }
}
