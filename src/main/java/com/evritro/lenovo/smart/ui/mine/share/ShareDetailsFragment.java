/*
 * Shows the details screen for one sharing target, named by the title passed in, and lets the user
 * bind or unbind Google Fit through SharePresenter. customOnViewCreated fills the title texts and
 * sets the button label from the presenter's current bind state. The button acts only when the
 * title equals the share_google_fit string. The presenter reports later bind changes through
 * showBind, and sign-in results reach it through onActivityResult.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ShareDetailsFragment extends BaseFragment implements ShareContact.View {
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.tv_app)
  TextView mTvApp;
  @BindView(R.id.tv_prompt_one)
  TextView mTvPromptOne;
  @BindView(R.id.tv_prompt_two)
  TextView mTvPromptTwo;
  @BindView(R.id.tv_prompt)
  TextView mTvPrompt;
  @BindView(R.id.btn_ok)
  TextView mBtnOk;

  /**
   * newInstance overwrites this and may set it to null. The empty default applies only when the
   * fragment is created some other way.
   */
  private String mSTitle = "";

  private SharePresenter mPresenter;


  @Override
  public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_share_details, container, false);
  }

  public static ShareDetailsFragment newInstance(String mSTitle) {
    ShareDetailsFragment fragment = new ShareDetailsFragment();
    fragment.mSTitle = mSTitle;
    return fragment;
  }

  @Override
  protected void customOnViewCreated(View view) {
    super.customOnViewCreated(view);
    if (mSTitle != null){
      mTitle.setText(mSTitle);
      mTvApp.setText(mSTitle);
      // Each of the three prompt resources is a format string that takes the title as its
      // argument.
      mTvPrompt.setText(getResources().getString(R.string.google_fit_prompt, mSTitle));
      mTvPromptOne.setText(getResources().getString(R.string.google_fit_prompt_one, mSTitle));
      mTvPromptTwo.setText(getResources().getString(R.string.google_fit_prompt_two, mSTitle));
    }

    // The fragment is passed as both the second and third argument. mPresenter exists only from
    // this line on, and both onViewClicked and onActivityResult depend on it.
    mPresenter = new SharePresenter(getBaseActivity(),this,this);
    if (mPresenter.isGoogleFitBind()) {
      mBtnOk.setText(getResources().getString(R.string.google_fit_unbind));
    } else {
      mBtnOk.setText(getResources().getString(R.string.google_fit_bind));
    }
  }

  @OnClick({R.id.ll_back,R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        getBaseActivity().finish();
        break;
      case R.id.btn_ok:
        // Any other title, including an empty or null one, makes the button do nothing.
        if(mSTitle != null && mSTitle.length() > 0 && mSTitle.equals(getResources().getString(R.string.share_google_fit))){

          if (mPresenter.isGoogleFitBind()) {
            mPresenter.unBindGoogleFit();
            // Unbinding updates the label at once. The binding branch below leaves it unchanged,
            // so the label changes only if showBind is called.
            mBtnOk.setText(getResources().getString(R.string.google_fit_bind));
          } else {
            mPresenter.sunbscrerib();
          }
        }
        break;
    }
  }

  @Override
  public void showBind(boolean isBind) {
    try {
        if (isBind) {
          mBtnOk.setText(getBaseActivity().getResources().getString(R.string.google_fit_unbind));
        } else {
          mBtnOk.setText(getBaseActivity().getResources().getString(R.string.google_fit_bind));
        }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mPresenter.handleSignInResult(requestCode, data, resultCode);
  }
}
