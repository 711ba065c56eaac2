/*
 * Asks the repository for the instruction image and, on a successful result code, passes its URL
 * and size to the view. A URL is skipped when it ends with the device's Bluetooth name prefix
 * followed by "_0". start only calls loadInstruction, so the request is made each time the
 * presenter starts.
 */
package com.evritro.lenovo.smart.ui.mywatch.instruction;

import android.content.Context;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.InstructionsBean;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;

public class InstructionPresenter implements InstructionContract.Presenter {

    private InstructionContract.View mInstructionView;
    private NewatchRepository mWatchRepo;
    private Context mContext;

    public InstructionPresenter(Context mContext, InstructionContract.View mInstructionView) {
        this.mContext = mContext;
        this.mInstructionView = mInstructionView;
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void loadInstruction() {
        // Makes no request when the language id is 0 or less; the view then gets no callback at
        // all.
        if (SystemUtils.getLanguageId() > 0) {
            mWatchRepo.getInstruction(mContext, new BaseObserver<InstructionsBean>(mContext, "说明书加载") {
                @Override
                protected void onSuccees(BaseEntry<InstructionsBean> t) throws Exception {
                    if (OkUtils.checkResult(t.getCode())) {
                        String mBleName=WatchApplication.getDeviceTools().get_ble_name();
                        // Keeps only the text before the first underscore, so a name like "ABC_12"
                        // becomes "ABC".
                        if (mBleName != null && mBleName.length() > 0 && mBleName.contains("_")) {
                                    mBleName = mBleName.substring(0, mBleName.indexOf("_"));
                                }
                        // A null name falls back to "WatchS2"; an empty name stays empty, which
                        // makes the suffix just "_0".
                        if(mBleName==null)
                            mBleName="WatchS2";
                        // With the prefix "ABC", a URL ending in "ABC_0" is not shown. Only data
                        // and URL are checked for null here, not the image info.
                        if (t.getData() != null && t.getData().getUrl() != null && !t.getData().getUrl().endsWith(mBleName+"_0")) {
                            mInstructionView.showImage(t.getData().getUrl(), t.getData().getImageInfo().getWidth(), t.getData().getImageInfo().getHeight());
                        }
                    }

                }

                // Failures are ignored, so the view keeps whatever it showed before.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                }
            });
        }
    }

    @Override
    public void start() {
        loadInstruction();
    }

}
