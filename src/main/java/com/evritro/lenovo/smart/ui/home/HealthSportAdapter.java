/*
 * Turns each HealthSportBean into one row of item_health_sport, choosing icon, title, units and
 * cell contents from its sport type. Type 0 gets the walk icon and shows calories, step count and
 * average heart rate, while types 1 and 2 get the run or bike icon and show distance, pace and
 * calories. A start time of 0 marks a bean with no recorded session, and its cells fall back to
 * "--" placeholders and today's date. For Arabic locales the unit goes before the number. Tapping
 * a row opens a sport history screen chosen by the same sport type.
 */
package com.evritro.lenovo.smart.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseHolder;
import com.evritro.lenovo.smart.base.BaseListAdapter;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.ui.sport.SportHistoryActivity;
import com.evritro.lenovo.smart.ui.sport.WatchSportHistoryActivity;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GPSUtils;

import java.util.Locale;

public class HealthSportAdapter extends BaseListAdapter<HealthSportBean> {

    private static final String TAG = "HealthSportAdapter";

    /**
     * Set on every bind from the device language. It is true only for "ar", and then heart rate
     * and calorie texts put their unit first, as in "BPM 72" instead of "72 BPM".
     */
    private boolean isCountry;

    public HealthSportAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout parameters and the list
        // attaches the row itself.
        return new SportHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_sport, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        SportHolder holder = (SportHolder) viewholder;
        final HealthSportBean sportBean = mList.get(position);
        // Read on each bind, so a language change takes effect the next time a row is bound.
        String country = Locale.getDefault().getLanguage().trim();
        if (country.equals("ar")) {
            isCountry = true;
        } else {
            isCountry = false;
        }
        boolean isWalk = false;
        // A type other than 0, 1 or 2 sets no icon, title or visibility here. Because isWalk stays
        // false, it goes through the distance and pace branch below.
        switch (sportBean.getSportType()) {
            case 0:
                // Only a type 0 row can be hidden, depending on the application's showSport().
                // Rows of type 1 and 2 are always shown.
                holder.ll_sport.setVisibility(WatchApplication.getWatchInstance().showSport() ? View.VISIBLE : View.GONE);
                holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_walk_health));
                holder.tv_sport_type.setText(mContext.getResources().getString(R.string.sport_title));
                isWalk = true;
                break;
            case 1:
                WatchApplication.getWatchInstance().showSport();
                holder.ll_sport.setVisibility(View.VISIBLE);
                holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_run_health));
                holder.tv_sport_type.setText(mContext.getResources().getString(R.string.health_run_phone));
                isWalk = false;
                break;
            case 2:
                WatchApplication.getWatchInstance().showSport();
                holder.ll_sport.setVisibility(View.VISIBLE);
                holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bike_health));
                holder.tv_sport_type.setText(mContext.getResources().getString(R.string.health_bike_phone));
                isWalk = false;
                break;
        }
        Drawable drawable;
        if (isWalk) {//走路
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_heart_small);
            holder.tv_unit.setText("kcal");
            if (sportBean.getStartTime() != 0) {
                // The int cast drops the fraction, so 123.9 calories shows as "123".
                holder.tv_sport_distance.setText((int) sportBean.getFirstCalories() + "");
                if (isCountry) {
                    holder.tv_sport_consumption.setText("BPM " + sportBean.getAverageHeart());
                } else {
                    holder.tv_sport_consumption.setText(sportBean.getAverageHeart() + " BPM");
                }
            } else {
                if (isCountry) {
                    holder.tv_sport_consumption.setText("BPM --");
                } else {
                    holder.tv_sport_consumption.setText("-- BPM");
                }
            }
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_consumption_small);
            // The unit label follows the application's ismIsMi() flag: the mi string when it is
            // true, the kilometers string otherwise.
            holder.tv_unit.setText(WatchApplication.getInstance().ismIsMi() ? mContext.getResources().getString(R.string.mi) : mContext.getResources().getString(R.string.kilometers));
            if (sportBean.getStartTime() != 0) {
                // getDistance() is a string parsed with Float.valueOf, so non-numeric text throws
                // NumberFormatException. The result of GPSUtils.showDistance is printed with two
                // decimals, and Locale.CHINA keeps "." as the decimal mark whatever the device
                // locale.
                holder.tv_sport_distance.setText(String.format(Locale.CHINA, "%.2f", GPSUtils.showDistance(Float.valueOf(sportBean.getDistance()))));
                String stepsFormat = String.format(Locale.CHINA, "%.2f", Float.valueOf(sportBean.getCalories()));
                holder.tv_sport_consumption.setText(stepsFormat + "Kcal");
            }
        }

        // The step text written here replaces the heart-rate text set on tv_sport_consumption
        // above, and for type 0 the heart rate moves to tv_sport_speed instead. When
        // getFirstStep() is 0, the step_unit string is filled with "--".
        if (isWalk) {//走路
            if (sportBean.getFirstStep() == 0) {
                holder.tv_sport_consumption.setText(mContext.getResources().getString(R.string.step_unit, "--"));
            } else {
                holder.tv_sport_consumption.setText(mContext.getResources().getString(R.string.plan_step_count, sportBean.getFirstStep()));
            }

            Drawable speedDrawable = mContext.getResources().getDrawable(R.mipmap.icon_step_small_health);
            // setCompoundDrawables uses the drawable's own bounds, so each icon is first sized to
            // its minimum width and height.
            speedDrawable.setBounds(0, 0, speedDrawable.getMinimumWidth(), speedDrawable.getMinimumHeight());
            holder.tv_sport_consumption.setCompoundDrawables(speedDrawable, null, null, null);

            //显示心率数据
            if (isCountry) {
                holder.tv_sport_speed.setText("BPM " + sportBean.getAverageHeart());
            } else {
                holder.tv_sport_speed.setText(sportBean.getAverageHeart() + " BPM");
            }
            Drawable heartDrawable = mContext.getResources().getDrawable(R.mipmap.icon_heart_small);
            // The heart icon takes the step icon's size, so both cells of a walk row show icons of
            // the same dimensions.
            heartDrawable.setBounds(0, 0, speedDrawable.getMinimumWidth(), speedDrawable.getMinimumHeight());
            holder.tv_sport_speed.setCompoundDrawables(heartDrawable, null, null, null);
        } else {//骑车或跑步
            if (sportBean.getStartTime() != 0) {
                // getSpeed() is parsed as whole seconds and split into minutes and seconds with
                // prime and double-prime marks. For example, "385" gives 385 / 60 = 6 and 385 % 60
                // = 25, shown as "06′25″". A non-integer string throws NumberFormatException.
                holder.tv_sport_speed.setText(String.format(Locale.CHINA, "%02d", Integer.valueOf(sportBean.getSpeed()) / 60) + "\u2032" + String.format(Locale.CHINA, "%02d", Integer.valueOf(sportBean.getSpeed()) % 60) + "\u2033");
            } else {
                holder.tv_sport_speed.setText("--''--''");
            }
            Drawable speedDrawable = mContext.getResources().getDrawable(R.mipmap.icon_time_small_health);

            if (sportBean.getStartTime() != 0) {
                // Calories print with two decimals, so "12.5" becomes "12.50Kcal", or "Kcal12.50"
                // for Arabic.
                String caloriesFormat = String.format(Locale.CHINA, "%.2f", Float.valueOf(sportBean.getCalories()));
                if (isCountry) {
                    holder.tv_sport_consumption.setText("Kcal" + caloriesFormat);
                } else {
                    holder.tv_sport_consumption.setText(caloriesFormat + "Kcal");
                }

            } else {
                if (isCountry) {
                    holder.tv_sport_consumption.setText("Kcal--");
                } else {
                    holder.tv_sport_consumption.setText("--Kcal");
                }
            }
            speedDrawable.setBounds(0, 0, speedDrawable.getMinimumWidth(), speedDrawable.getMinimumHeight());
            holder.tv_sport_speed.setCompoundDrawables(speedDrawable, null, null, null);
            // Attaches the calorie icon picked at the start of the non-walk branch.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_sport_consumption.setCompoundDrawables(drawable, null, null, null);
        }

        // Without a recorded session the date shows today and tv_sport_time is left as it was.
        if (sportBean.getStartTime() == 0) {
            holder.tv_sport_date.setText(DateUtils.getDateYYMM(System.currentTimeMillis()));
        } else {
            holder.tv_sport_date.setText(DateUtils.getDateYYMM(sportBean.getStartTime()));
            // The duration comes from getFirstDuration() and is formatted by
            // DateUtils.formatSecond.
            holder.tv_sport_time.setText(DateUtils.formatSecond(sportBean.getFirstDuration()));
        }

        // A new listener is set on every bind so it captures this position's bean. A type outside
        // 0, 1 and 2 starts nothing.
        holder.ll_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SportHistoryActivity.class);
                Intent watchIntent = new Intent(mContext, WatchSportHistoryActivity.class);
                switch (sportBean.getSportType()) {
                    case 0:
                        // For a type 0 row the watch history screen gets type 1. Types 1 and 2
                        // pass their own sport type to SportHistoryActivity instead.
                        watchIntent.putExtra("type", 1);
                        mContext.startActivity(watchIntent);
                        break;
                    case 1:
                    case 2:
                        intent.putExtra("type", sportBean.getSportType());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their contents.
     */
    static class SportHolder extends BaseHolder {

        LinearLayout ll_sport;
        ImageView iv_sport_icon;
        TextView tv_sport_type;
        TextView tv_sport_date;
        TextView tv_sport_distance;
        TextView tv_unit;
        TextView tv_sport_time;
        TextView tv_sport_consumption;
        TextView tv_sport_speed;

        public SportHolder(View view) {
            super(view);

            ll_sport = view.findViewById(R.id.ll_sport);
            iv_sport_icon = view.findViewById(R.id.iv_sport_icon);
            tv_sport_type = view.findViewById(R.id.tv_sport_type);
            tv_sport_date = view.findViewById(R.id.tv_sport_date);
            tv_sport_distance = view.findViewById(R.id.tv_sport_distance);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_sport_time = view.findViewById(R.id.tv_sport_time);
            tv_sport_consumption = view.findViewById(R.id.tv_sport_consumption);
            tv_sport_speed = view.findViewById(R.id.tv_sport_speed);
        }

    }
}
