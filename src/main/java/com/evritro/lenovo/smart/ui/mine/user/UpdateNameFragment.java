/*
 * Lets the user edit the nickname. The current name from newInstance is shown cut to 16
 * characters, MaxLengthWatcher caps further typing at 16, and OK saves the trimmed text. Saving
 * writes the name to the locally stored user through MinePresenter, then sends it to the server
 * through NewatchRepository and reports the outcome with a toast. The back row closes the hosting
 * activity.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.MinePresenter;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.widget.ClearEditText;
import com.evritro.lenovo.smart.widget.MaxLengthWatcher;

public class UpdateNameFragment extends BaseFragment {

    @BindView(R.id.et_content)
    ClearEditText mEtContent;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private Context mContext;
    /**
     * Set by newInstance before the view exists and read once in initView; it may be null when the
     * "name" extra is absent, which TextUtils.isEmpty covers.
     */
    private String mNick = "";
    private NewatchRepository mWatchRepo;
    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_update_name, container, false);
    }

    /**
     * Stores the nickname straight on the new instance for initView to read when the view is
     * created.
     */
    public static UpdateNameFragment newInstance(String nick) {

        UpdateNameFragment fragment = new UpdateNameFragment();
        fragment.mNick = nick;
        return fragment;
    }
    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(getBaseActivity().getResources().getString(R.string.user_info_change_nick));
        // Runs here so the edit text is filled once the view exists.
        initView();
    }

    @OnClick({R.id.ll_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.btn_ok:
                saveNickname();
                break;
        }
    }

    /**
     * Empty or blank input is rejected. The local user is updated before the server call; success
     * is shown only once the server takes the name, a refusal or a failed call shows the network
     * error.
     */
    private void saveNickname() {
        // Input is trimmed first, so a name of only spaces becomes empty and is rejected with the
        // prompt.
        String nickname = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(getResources().getString(R.string.user_info_change_nick_prompt));
            return;
        }
        // Without a stored user nothing is saved and no message is shown.
        WatchInfo.UserInfo.User user = new MinePresenter((getBaseActivity())).getUser();
        if (user == null) {
            return;
        }
        user.nickname = nickname;
        new MinePresenter(getBaseActivity()).updateUser(user);
        // "nickname" names the field sent to userEdit; when OkUtils.checkResult rejects the
        // response code, onSuccees shows net_error and the local copy keeps the new name.
        NewatchRepository.getInstance().userEdit(getBaseActivity(), "nickname", user.nickname, new BaseObserver<BaseBean>(getBaseActivity(), "更新") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                LogUtils.e("UpdateName", "success");
                ToastUtils.show(mContext.getResources().getString(OkUtils.checkResult(t.getCode()) ? R.string.update_success : R.string.net_error));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ToastUtils.show(mContext.getResources().getString(R.string.net_error));
            }
        });

    }

    /**
     * Cuts the name to 16 characters before setText so the initial text fits the watcher's limit;
     * a 20-character name keeps its first 16 and the cursor goes to index 16, the end.
     */
    private void initView() {
        if (!TextUtils.isEmpty(mNick)) {
            if (mNick.length() > 16) {
                mNick = mNick.substring(0, 16);
            }
            mEtContent.setText(mNick);
            mEtContent.setSelection(mNick.length());
        }
        // Added after setText, so the initial text does not pass through the watcher.
        MaxLengthWatcher watcher = new MaxLengthWatcher(16, mEtContent);
        mEtContent.addTextChangedListener(watcher);
    }
}
