/*
 * Lets the user pick a watch model and starts setup for it. customOnViewCreated sets the title,
 * right-aligns six title texts under an Arabic locale and, while the device permission flag is 0,
 * shows a consent dialog whose buttons set it to 1. Each model tap in onViewClicked stores a
 * connect-type string and selects an AdapterManager.WatchType on WatchApplication. It then either
 * calls initSDK and opens WatchInitActivity at once, or, for a user whose id is 1 on three of the
 * models, leaves those two steps to the confirm button of showHintDialog.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.Locale;

public class ChooseWatchFragment extends BaseFragment {

    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * Six heading texts whose gravity changes only for an Arabic locale; they have no click
     * handling of their own.
     */
    @BindView(R.id.tv_title_one)
    TextView mTvOne;
    @BindView(R.id.tv_title_two)
    TextView mTvTwo;
    @BindView(R.id.tv_title_three)
    TextView mTvThree;
    @BindView(R.id.tv_title_four)
    TextView mTvFour;
    @BindView(R.id.tv_title_five)
    TextView mTvFive;
    @BindView(R.id.tv_title_six)
    TextView mTvSix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments: at click time the fragment reads the user from the repository and the
     * watch state from WatchApplication.
     */
    public static ChooseWatchFragment newInstance() {
        return new ChooseWatchFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery, not the inflater, adds the
        // returned view to container.
        return inflater.inflate(R.layout.fragment_choose_watch, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(getResources().getString(R.string.title_lenovo_device));

        // Locale language codes are lowercase ISO 639 codes, so only an Arabic default locale
        // matches here; every other locale keeps the gravity from the layout.
        if (Locale.getDefault().getLanguage().equals("ar")){
            mTvOne.setGravity(Gravity.END);
            mTvTwo.setGravity(Gravity.END);
            mTvThree.setGravity(Gravity.END);
            mTvFour.setGravity(Gravity.END);
            mTvFive.setGravity(Gravity.END);
            mTvSix.setGravity(Gravity.END);
        }
        // The dialog appears only while this returns 0. Both of its buttons write 1, so after any
        // button press it stops appearing. Closing it with the back key runs neither button, so
        // the value stays 0 and the dialog returns the next time the view is created.
        if (WatchApplication.getDeviceTools().get_permission() == 0){
            showPermissionDialog();
        }
    }

    /**
     * A single handler covers the back row and the seven model rows. The binding class attaches a
     * listener to each of these ids, and the switch below picks the branch by view id.
     */
    @OnClick({R.id.ll_back, R.id.ll_wd001, R.id.ll_wxp, R.id.ll_ute, R.id.ll_s8, R.id.ll_wd006, R.id.ll_s6pro, R.id.ll_s4})
    public void onViewClicked(View view) {
        // The user is looked up on every click, including back. Its id decides whether the hint
        // dialog comes first for the S8 and WD006 rows.
        WatchInfo.UserInfo.User loginUser = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.ll_wd001:
                // Every model case keeps the same order: connect-type string, then watch type,
                // then initSDK on the object getWatchInstance() returns, then WatchInitActivity.
                // The type is set before getWatchInstance() is asked for that object.
                WatchApplication.getDeviceTools().setWatchConnectType("W3");
                WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W3);
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                break;
            case R.id.ll_wxp:
                WatchApplication.getDeviceTools().setWatchConnectType("W4");
                WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W4);
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                break;
            case R.id.ll_ute:
                WatchApplication.getDeviceTools().setWatchConnectType("UTE");
                // Same id == 1 test as the S8 and WD006 cases, but here the user is read again
                // rather than taken from loginUser.
                if (NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId()).id == 1) {
                    // The watch type is set even when the dialog is shown, because the dialog's
                    // confirm button calls initSDK without choosing a type itself.
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
                    showHintDialog();
                } else {
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
                    WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }

                break;
            case R.id.ll_s8:
                WatchApplication.getDeviceTools().setWatchConnectType("S8");
                // Worked case: a user with id 1 tapping S8 gets TYPE_S8 set and the hint dialog.
                // Any other id gets TYPE_S8, then initSDK and WatchInitActivity at once.
                if (loginUser.id == 1) {
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S8);
                    showHintDialog();
                } else {
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S8);
                    WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }
                break;
            case R.id.ll_wd006:
                WatchApplication.getDeviceTools().setWatchConnectType("WD006");
                if (loginUser.id == 1) {
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_WD006);
                    showHintDialog();
                } else {
                    WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_WD006);
                    WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }
                break;
            // S6Pro and S4, like W3 and W4, never show the hint dialog, whatever the user id.
            case R.id.ll_s6pro:
                WatchApplication.getDeviceTools().setWatchConnectType("S6Pro");
                WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S6Pro);
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                break;
            case R.id.ll_s4:
                WatchApplication.getDeviceTools().setWatchConnectType("WS4");
                WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S4);
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                break;
        }

    }

    /**
     * Builds a bottom-anchored, full-width notice that shows the guest_prompt string. Its confirm
     * button finishes the setup deferred by onViewClicked by calling initSDK and opening
     * WatchInitActivity.
     */
    public void showHintDialog() {
        final Dialog dialog;
        View serviceView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_notification_disturb, null);
        TextView mConfirm = (TextView) serviceView.findViewById(R.id.tv_ok);
        TextView mSummary = (TextView) serviceView.findViewById(R.id.tv_summary);
        mSummary.setText(getString(R.string.guest_prompt));
        //对话框
        dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(serviceView);
        //获取dialog的window对象,改变宽度
        Window window = dialog.getWindow();
        // Gravity, animation and width are set on the window after setContentView. The width
        // change applies only once setAttributes writes lp back.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        //这种写法可以控制对话框显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches run the same two steps, so every watch type that reaches this
                // dialog gets initSDK and WatchInitActivity.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro){
                    WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }else {
                    WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }
                dialog.dismiss();
            }
        });

        // Touches outside cannot close the dialog, but the back key still can. Closing it that way
        // leaves the connect type and watch type set, with no initSDK call and no navigation.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Consent popup built from poplayout and sized to its content. tv_ok and tv_no both dismiss it
     * and set the permission flag to 1.
     */
    private void showPermissionDialog(){
        View serviceView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.poplayout, null);
        TextView mConfirm = (TextView) serviceView.findViewById(R.id.tv_ok);
        TextView mNO = (TextView) serviceView.findViewById(R.id.tv_no);
        final Dialog mUpdateDialog = new Dialog(getBaseActivity(), R.style.benio_dialog_bg);
        mUpdateDialog.setContentView(serviceView);
        Window window = mUpdateDialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // show() runs before setCancelable and setCanceledOnTouchOutside, and both settings still
        // apply to the showing dialog. The back key can therefore close it without a button, which
        // leaves the flag at 0.
        mUpdateDialog.show();
        mUpdateDialog.setCancelable(true);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        //确认
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
                WatchApplication.getDeviceTools().set_permission(1);
            }
        });

        mNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
                WatchApplication.getDeviceTools().set_permission(1);
            }
        });

    }

}
