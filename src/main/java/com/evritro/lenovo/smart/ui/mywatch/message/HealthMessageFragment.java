/*
 * Shows the health reminder settings for the connected watch: sit, drink and medicine switches,
 * all backed by one shared Message object saved through WatchPresenter. When the view is created,
 * the fragment builds the presenter and hides the drink and medicine rows on watch types that do
 * not list them. On each resume it reloads Message, sets the switches from its repeat flags and
 * only then attaches the check listener. A switch change writes its repeat flag into Message and
 * saves it through the presenter. Turning drink or medicine on is refused when
 * SystemUtils.checkListDiff flags its time list against the alarm list or against the other
 * reminder's list. Row clicks open HealthDetailsMessageActivity with a title extra.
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
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.List;

public class HealthMessageFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_medicine)
    Switch mSwtichMedicine;
    @BindView(R.id.switch_drink)
    Switch mSwtichDrink;
    @BindView(R.id.switch_sit)
    Switch mSwtichSit;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_drink)
    LinearLayout mLayoutDrink;
    @BindView(R.id.ll_medicine)
    LinearLayout mLayoutMedicine;

    /**
     * Created in customOnViewCreated. The lifecycle and listener methods below all use it, so none
     * of them may run before the view exists.
     */
    WatchPresenter mPresenter;
    /**
     * Holds the reminder state for all three switches. It is fetched in onResume and changed in
     * place before each updateMessage call, so it stays null until the first resume.
     */
    WatchInfo.MessageInfo.Message mMessage;
    private static final String TAG = "HealthMessageFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HealthMessageFragment newInstance() {
        HealthMessageFragment fragment = new HealthMessageFragment();
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_health_message, container, false);

    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new WatchPresenter(getContext());
        // The drink row shows only for TYPE_W4, TYPE_S6Pro and TYPE_S4, and the medicine row only
        // for TYPE_W4. For example, TYPE_S4 keeps drink visible but hides medicine.
        mLayoutDrink.setVisibility((WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4 ||
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro ||
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) ? View.VISIBLE : View.GONE);
        mLayoutMedicine.setVisibility(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Attached after initView so that its setChecked calls, on the first resume, do not run
     * onCheckedChanged and save the loaded values straight back.
     */
    private void setListener() {
        mSwtichSit.setOnCheckedChangeListener(this);
        mSwtichDrink.setOnCheckedChangeListener(this);
        mSwtichMedicine.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.watch_health));
        // A repeat value of 1 means on. Any other value, including 0, leaves the switch off.
        mSwtichSit.setChecked(mMessage.sitRepeat == 1);
        mSwtichDrink.setChecked(mMessage.drinkRepeat == 1);
        mSwtichMedicine.setChecked(mMessage.medicineRepeat == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume. It must be assigned before initView, which dereferences
        // it.
        mMessage = mPresenter.getMessage();
        initView();
        setListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.ll_sit, R.id.ll_back, R.id.ll_drink, R.id.ll_medicine})
    public void onViewClicked(View view) {
        // The intent is built for every case, but ll_back finishes the host activity instead of
        // starting it.
        Intent intent = new Intent(getBaseActivity(), HealthDetailsMessageActivity.class);
        switch (view.getId()) {
            case R.id.ll_sit:
                // The "title" extra carries the localized reminder name to the details screen.
                intent.putExtra("title", getResources().getString(R.string.message_sit));
                startActivity(intent);
                break;
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.ll_drink:
                intent.putExtra("title", getResources().getString(R.string.message_drink));
                startActivity(intent);
                break;
            case R.id.ll_medicine:
                intent.putExtra("title", getResources().getString(R.string.message_medicine));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each switch to its repeat flag (1 for on, 0 for off). It saves the whole Message
     * through updateMessage and then calls the matching per-reminder update. Any id not listed
     * does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_sit:
                if (isChecked)
                    mMessage.sitRepeat = 1;
                else
                    mMessage.sitRepeat = 0;
                mPresenter.updateMessage(mMessage);
                mPresenter.updateSit();
                break;
            case R.id.switch_drink:
                if (isChecked){
                    // SystemUtils builds a time list from drinkStart, drinkEnd and drinkInterval.
                    // The list is compared first with the alarm times and then with the medicine
                    // times.
                    List<Long> drinkTimeList =
                            SystemUtils.getListByStartAndEndTime(mMessage.drinkStart, mMessage.drinkEnd, mMessage.drinkInterval);
                    if(SystemUtils.checkListDiff(drinkTimeList,mPresenter.getAlarmTimeList(getBaseActivity()))) {
                        // Unchecking the switch re-enters this method with isChecked false. That
                        // call sets drinkRepeat to 0 and saves it, and the return then skips
                        // enabling it here.
                        buttonView.setChecked(false);
                        mPresenter.showNotice(getResources().getString(R.string.message_prompt_alarm));
                        return;
                    }
                    // This test runs only after the alarm test passes, so each refused attempt
                    // shows one notice.
                    if(SystemUtils.checkListDiff(drinkTimeList,mPresenter.getMedicineTimeList(getBaseActivity()))){
                        buttonView.setChecked(false);
                        mPresenter.showNotice(getResources().getString(R.string.message_prompt_medicine));
                        return;
                    }
                    mMessage.drinkRepeat = 1;
                }
                else
                    mMessage.drinkRepeat = 0;
                mPresenter.updateMessage(mMessage);
                mPresenter.updateDrink();
                break;
            case R.id.switch_medicine:
                if (isChecked){
                    // Same guard as for drink: the medicine time list is checked against the alarm
                    // times and then against the drink times.
                    List<Long> medicineTimeList =
                            SystemUtils.getListByStartAndEndTime(mMessage.medicineStart, mMessage.medicineEnd, mMessage.medicineInterval);
                    if(SystemUtils.checkListDiff(medicineTimeList,mPresenter.getAlarmTimeList(getBaseActivity()))){
                        // As for drink, unchecking re-enters this method with isChecked false,
                        // which saves medicineRepeat as 0.
                        buttonView.setChecked(false);
                        mPresenter.showNotice(getResources().getString(R.string.message_prompt_alarm));
                        return;
                    }
                    if(SystemUtils.checkListDiff(medicineTimeList,mPresenter.getDrinkTimeList(getBaseActivity()))){
                        buttonView.setChecked(false);
                        mPresenter.showNotice(getResources().getString(R.string.message_prompt_drink));
                        return;
                    }
                    mMessage.medicineRepeat = 1;
                }
                else
                    mMessage.medicineRepeat = 0;
                mPresenter.updateMessage(mMessage);
                mPresenter.updateMedicine();
                break;
        }

    }

}
