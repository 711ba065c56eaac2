/*
 * Shows a single manual image. The presenter, started once the views are bound, calls showImage
 * with the image URL and its pixel size. That call resizes the image view to the screen width and
 * a height that keeps the aspect ratio, then Glide loads the URL into it.
 */
package com.evritro.lenovo.smart.ui.mywatch.instruction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.util.DensityUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The watch's user manual: one picture from the vendor server, shown at the screen's width with
 * the picture's proportions.
 */
public class InstructionFragment extends BaseFragment implements InstructionContract.View {

    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_instruction)
    ImageView mIvInstruction;

    private InstructionPresenter mPresenter;

    public static InstructionFragment newInstance() {
        return new InstructionFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_instruction, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(R.string.watch_instruction);
        // The presenter is created only after the views exist, because its showImage callback
        // writes to mIvInstruction.
        mPresenter = new InstructionPresenter(getBaseActivity(), this);
        mPresenter.start();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        getBaseActivity().finish();
    }

    @Override
    public void showImage(String url, int width, int height) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mIvInstruction.getLayoutParams();
        params.width = screenWidth;
        // Height scales with the screen: a 750 by 1334 image on a 1080-pixel-wide screen gets 1080
        // * 1334 / 750 = 1920 pixels, integer division dropping the .96. A width of 0 or less
        // cannot be divided by, so a fixed 480 dp converted by DensityUtils is used instead.
        params.height = width > 0 ? screenWidth * height / width : DensityUtils.dip2px(getBaseActivity(), 480);
        mIvInstruction.setLayoutParams(params);
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(url).into(mIvInstruction);
    }
}
