/*
 * Shows notification switches for phone, messages and a set of chat and social apps, each kept in
 * step with the settings object returned by WatchApplication.getMessageUtils(). When the view is
 * created, initView reads every getter into its switch and decides which rows the current watch
 * type shows. Only after that does setListener attach this fragment as the check listener, so
 * loading the switches does not write anything back. From then on, onCheckedChanged passes each
 * toggle straight to the matching setter, keyed by switch id. The back row finishes the host
 * activity.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;

public class MessageFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Each switch pairs with one getter in initView and one setter in onCheckedChanged. Adding a
     * switch means changing setListener, initView and onCheckedChanged together.
     */
    @BindView(R.id.switch_phone)
    Switch mSwtichPhone;
    @BindView(R.id.switch_message)
    Switch mSwtichMessage;
    @BindView(R.id.switch_wechat)
    Switch mSwtichWechat;
    @BindView(R.id.switch_QQ)
    Switch mSwtichQQ;
    @BindView(R.id.switch_Skype)
    Switch mSwtichSkype;
    @BindView(R.id.switch_WhatsApp)
    Switch mSwtichWhatsApp;
    @BindView(R.id.switch_Facebook)
    Switch mSwtichFacebook;
    @BindView(R.id.switch_LinkedIn)
    Switch mSwtichLinkedIn;
    @BindView(R.id.switch_Twitter)
    Switch mSwtichTwitter;
    @BindView(R.id.switch_Viber)
    Switch mSwtichViber;
    @BindView(R.id.switch_Line)
    Switch mSwtichLine;
    @BindView(R.id.switch_hangouts)
    Switch mSwtichHangouts;
    @BindView(R.id.switch_Instagram)
    Switch mSwtichInstagram;
    @BindView(R.id.switch_KakaoTalk)
    Switch mSwtichKakaoTalk;
    @BindView(R.id.switch_Vkontakte)
    Switch mSwtichVkontakte;
    @BindView(R.id.switch_Snapchat)
    Switch mSwtichSnapchat;
    @BindView(R.id.switch_Gmail)
    Switch mSwtichGmail;
    @BindView(R.id.switch_Flickr)
    Switch mSwtichFlickr;
    @BindView(R.id.switch_Tumblr)
    Switch mSwtichTumblr;
    @BindView(R.id.switch_Pinterest)
    Switch mSwtichPinterest;
    @BindView(R.id.switch_YouTube)
    Switch mSwtichYouTube;
    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * The visibility of these rows is set by watch type in initView.
     */
    @BindView(R.id.ll_linkedIn)
    LinearLayout mLayoutLink;
    @BindView(R.id.ll_viber)
    LinearLayout mLayoutViber;
    /**
     * Opens OtherMessageActivity when tapped; initView sets its visibility.
     */
    @BindView(R.id.ll_other_message)
    LinearLayout mLayoutOtherMessage;
    /**
     * Shown in initView only for TYPE_S2Pro, TYPE_S8, TYPE_WD006, TYPE_S6Pro and TYPE_S4.
     */
    @BindView(R.id.layout_ute_add_message)
    LinearLayout mLayoutUteAddMessage;

    private static final String TAG = "MessageFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments; all of the screen's state comes from WatchApplication when the view is
     * created.
     */
    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_message, container, false);

    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // initView must come before setListener. If the listener were attached first, each
        // setChecked that changes a switch would call a setter with the value just read.
        initView();
        setListener();

    }

    /**
     * Registers this fragment on all 21 switches. The single handler tells them apart by view id.
     */
    private void setListener() {
        mSwtichPhone.setOnCheckedChangeListener(this);
        mSwtichMessage.setOnCheckedChangeListener(this);
        mSwtichWechat.setOnCheckedChangeListener(this);
        mSwtichQQ.setOnCheckedChangeListener(this);
        mSwtichSkype.setOnCheckedChangeListener(this);
        mSwtichWhatsApp.setOnCheckedChangeListener(this);
        mSwtichFacebook.setOnCheckedChangeListener(this);
        mSwtichLinkedIn.setOnCheckedChangeListener(this);
        mSwtichTwitter.setOnCheckedChangeListener(this);
        mSwtichViber.setOnCheckedChangeListener(this);
        mSwtichLine.setOnCheckedChangeListener(this);
        mSwtichHangouts.setOnCheckedChangeListener(this);
        mSwtichInstagram.setOnCheckedChangeListener(this);
        mSwtichKakaoTalk.setOnCheckedChangeListener(this);
        mSwtichVkontakte.setOnCheckedChangeListener(this);
        mSwtichSnapchat.setOnCheckedChangeListener(this);
        mSwtichGmail.setOnCheckedChangeListener(this);
        mSwtichFlickr.setOnCheckedChangeListener(this);
        mSwtichTumblr.setOnCheckedChangeListener(this);
        mSwtichPinterest.setOnCheckedChangeListener(this);
        mSwtichYouTube.setOnCheckedChangeListener(this);

        // Wired by hand rather than with @OnClick. A tap launches OtherMessageActivity from the
        // fragment's context.
        mLayoutOtherMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), OtherMessageActivity.class));
            }
        });
    }

    /**
     * Reads every flag from WatchApplication.getMessageUtils() when the view is created. onResume
     * does not repeat this, so the switches keep these values until the view is rebuilt.
     */
    private void initView() {
        mTitle.setText(getResources().getString(R.string.watch_message));
        mSwtichPhone.setChecked(WatchApplication.getMessageUtils().getPhone());
        mSwtichMessage.setChecked(WatchApplication.getMessageUtils().getMessage());
        mSwtichWechat.setChecked(WatchApplication.getMessageUtils().getWechat());
        mSwtichQQ.setChecked(WatchApplication.getMessageUtils().getQQ());
        mSwtichSkype.setChecked(WatchApplication.getMessageUtils().getSkype());
        mSwtichWhatsApp.setChecked(WatchApplication.getMessageUtils().getWhatsApp());
        mSwtichFacebook.setChecked(WatchApplication.getMessageUtils().getFacebook());
        mSwtichLinkedIn.setChecked(WatchApplication.getMessageUtils().getLinkedIn());
        mSwtichTwitter.setChecked(WatchApplication.getMessageUtils().getTwitter());
        mSwtichViber.setChecked(WatchApplication.getMessageUtils().getViber());
        mSwtichLine.setChecked(WatchApplication.getMessageUtils().getLine());
        mSwtichHangouts.setChecked(WatchApplication.getMessageUtils().getHangouts());
        mSwtichInstagram.setChecked(WatchApplication.getMessageUtils().getInstagram());
        mSwtichKakaoTalk.setChecked(WatchApplication.getMessageUtils().getKaKaoTalk());
        mSwtichVkontakte.setChecked(WatchApplication.getMessageUtils().getVkontakte());
        mSwtichSnapchat.setChecked(WatchApplication.getMessageUtils().getSnapchat());
        mSwtichGmail.setChecked(WatchApplication.getMessageUtils().getGmail());
        mSwtichFlickr.setChecked(WatchApplication.getMessageUtils().getFlickr());
        mSwtichTumblr.setChecked(WatchApplication.getMessageUtils().getTumblr());
        mSwtichPinterest.setChecked(WatchApplication.getMessageUtils().getPinterest());
        mSwtichYouTube.setChecked(WatchApplication.getMessageUtils().getYouTube());

        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            mLayoutOtherMessage.setVisibility(View.GONE);

        } else {
            mLayoutOtherMessage.setVisibility(View.GONE);
        }

        // The non-short-circuit | evaluates every getType() comparison but gives the same result
        // as ||. For example, TYPE_W4 matches the first test, so the LinkedIn and Viber rows show.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4 |
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro |
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mLayoutLink.setVisibility(View.VISIBLE);
            mLayoutViber.setVisibility(View.VISIBLE);
        } else {
            mLayoutLink.setVisibility(View.GONE);
            mLayoutViber.setVisibility(View.GONE);
        }

        // Same list as above without TYPE_W4, so a TYPE_W4 watch shows LinkedIn and Viber but not
        // this add-message layout. A type in neither list hides all three rows.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro ||
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro
                | WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mLayoutUteAddMessage.setVisibility(View.VISIBLE);
        } else {
            mLayoutUteAddMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Does not reload the switches; the values set in customOnViewCreated stay until the view is
     * recreated.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only ll_back is bound here, and the default branch ignores any other id.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the switch's new state straight to the matching setter, with no conflict check or
     * revert. A switch id not listed falls to default and is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_phone:
                WatchApplication.getMessageUtils().setPhone(isChecked);
                break;
            case R.id.switch_message:
                WatchApplication.getMessageUtils().setMessage(isChecked);
                break;
            case R.id.switch_wechat:
                WatchApplication.getMessageUtils().setWechat(isChecked);
                break;
            case R.id.switch_QQ:
                WatchApplication.getMessageUtils().setQQ(isChecked);
                break;
            case R.id.switch_Skype:
                WatchApplication.getMessageUtils().setSkype(isChecked);
                break;
            case R.id.switch_WhatsApp:
                WatchApplication.getMessageUtils().setWhatsApp(isChecked);
                break;
            case R.id.switch_Facebook:
                WatchApplication.getMessageUtils().setFacebook(isChecked);
                break;
            case R.id.switch_LinkedIn:
                WatchApplication.getMessageUtils().setLinkedIn(isChecked);
                break;
            case R.id.switch_Twitter:
                WatchApplication.getMessageUtils().setTwitter(isChecked);
                break;
            case R.id.switch_Viber:
                WatchApplication.getMessageUtils().setViber(isChecked);
                break;
            case R.id.switch_Line:
                WatchApplication.getMessageUtils().setLine(isChecked);
                break;
            case R.id.switch_hangouts:
                WatchApplication.getMessageUtils().setHangouts(isChecked);
                break;
            case R.id.switch_Instagram:
                WatchApplication.getMessageUtils().setInstagram(isChecked);
                break;
            case R.id.switch_KakaoTalk:
                // The getter and setter are spelled KaKaoTalk while the field is KakaoTalk;
                // matching is by view id only.
                WatchApplication.getMessageUtils().setKaKaoTalk(isChecked);
                break;
            case R.id.switch_Vkontakte:
                WatchApplication.getMessageUtils().setVkontakte(isChecked);
                break;
            case R.id.switch_Snapchat:
                WatchApplication.getMessageUtils().setSnapchat(isChecked);
                break;
            case R.id.switch_Gmail:
                WatchApplication.getMessageUtils().setGmail(isChecked);
                break;
            case R.id.switch_Flickr:
                WatchApplication.getMessageUtils().setFlickr(isChecked);
                break;
            case R.id.switch_Tumblr:
                WatchApplication.getMessageUtils().setTumblr(isChecked);
                break;
            case R.id.switch_Pinterest:
                WatchApplication.getMessageUtils().setPinterest(isChecked);
                break;
            case R.id.switch_YouTube:
                WatchApplication.getMessageUtils().setYouTube(isChecked);
                break;
            default:
                break;
        }
    }

}
