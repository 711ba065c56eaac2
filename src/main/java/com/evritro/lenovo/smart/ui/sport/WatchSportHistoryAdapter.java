/*
 * Fills the rows of a watch sport history list, one row per WatchSport entry. onCreateViewHolder
 * inflates the row layout and wraps it in SportHolder, which looks up each child view once.
 * onBindViewHolder reads the entry at the given position from the inherited mList and fills in
 * calories, heart rate, date, duration, step count, a year header, and a sport icon with its
 * label. The year header depends on the previous entry, so rows group by year only when entries of
 * the same year sit next to each other. The icon and label come from one of two switch tables,
 * chosen by the watch type the application reports.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.app.Activity;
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
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.StringUtils;

import java.util.Locale;

/**
 * The element type is the nested WatchSport record. mList and mContext are not declared in this
 * class, so they come from BaseListAdapter.
 */
public class WatchSportHistoryAdapter extends BaseListAdapter<WatchInfo.WatchSportInfo.WatchSport> {

    /**
     * The Activity is handed straight to BaseListAdapter, and this class keeps no state of its
     * own.
     */
    public WatchSportHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply to the row while the list
        // decides when to attach it. Each new row gets its own SportHolder.
        return new SportHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sport_watch_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, final int position) {
        // The cast holds because onCreateViewHolder in this class only creates SportHolder
        // instances.
        SportHolder holder = (SportHolder) viewholder;
        // Only the language code is compared, so an Arabic locale with any country takes this
        // branch, and this branch puts each unit ahead of its value.
        if(Locale.getDefault().getLanguage().equals("ar")){
            // Locale.CHINA fixes the decimal separator to a point whatever the device locale is,
            // so calories of 12.5 format as 12.50 before subZeroAndDot is applied. The unit is
            // prepended with no space, so kcal is followed directly by that result.
            holder.tvDistance.setText(  "kcal" + StringUtils.subZeroAndDot(String.format( Locale.CHINA,"%.2f", mList.get(position).calories))
                   );
            // A sportHR of 120 shows as BPM 120 here and as 120 BPM in the other branch.
            holder.tvSpeed.setText( "BPM " + mList.get(position).sportHR );
        }else{
            // The number is formatted the same way as in the Arabic branch, but the unit follows
            // the value, again with no space between them.
            holder.tvDistance.setText( StringUtils.subZeroAndDot(String.format( Locale.CHINA,"%.2f", mList.get(position).calories)) + "kcal" );
            holder.tvSpeed.setText( mList.get(position).sportHR + " BPM" );
        }
        // Date and duration text come from DateUtils helpers applied to startTime and duration. On
        // the next line, the empty-string prefix turns the formatSecond result into a String
        // before setText.
        holder.tvDate.setText( DateUtils.getSportDate(mList.get(position).startTime) );
        holder.tvDuring.setText( "" + DateUtils.formatSecond(mList.get(position).duration));
        // This is the year of the current entry, and it decides whether the row shows a year
        // header.
        String year = DateUtils.getYear(mList.get(position).startTime);

        // The first row always shows its year. Each later row shows it only when its year differs
        // from the previous entry's year. For entries with years A, A, B, headers appear on rows 0
        // and 2 only.
        if (position == 0) {
            holder.tvYear.setText(year);
            holder.tvYear.setVisibility(View.VISIBLE);
        } else {
            // The text is set before the comparison because the comparison reads the year back
            // from the view. Both outcomes set visibility explicitly because holders are reused
            // and may arrive with the header hidden or shown from an earlier row.
            holder.tvYear.setText(year);
            if (position != 0) {
                if (holder.tvYear.getText().equals(DateUtils.getYear(mList.get(position - 1).startTime))) {
                    holder.tvYear.setVisibility(View.GONE);
                } else {
                    holder.tvYear.setText(year);
                    holder.tvYear.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only sport types 0, 1 and 2 show the recorded step count. Every other type formats the
        // same step_unit string with the literal -- instead, so the step text is always rewritten,
        // even on a reused row.
        if( mList.get(position).sportType==0 || mList.get(position).sportType==2||mList.get(position).sportType==1) {
            holder.tvStep.setText(mContext.getResources().getString(R.string.step_unit, mList.get(position).step));
        }else {
            holder.tvStep.setText(mContext.getResources().getString(R.string.step_unit, "--"));
        }
        // The watch type is read from the application on every bind. The S6Pro table and the other
        // table support different sport types, so the same sportType can get an icon and label on
        // one watch type and none on the other.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            // This table has 20 cases: 0, 1, 3, 5, 6, 7, 9, 13, 15, 19, 21, 23 and 25 through 32.
            // Any other type sets neither icon nor label in this call, so a new type needs its own
            // case here.
            switch ( mList.get(position).sportType) {
                case 0:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6huwaipao));
                    // Every label in both tables is the sport name followed by a colon and a
                    // space. Types shared by both tables use the same string resource but a
                    // different icon.
                    holder.tv_type.setText( mContext.getResources().getString(R.string.run) + ": ");
                    break;
                case 1:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6huwaijianzou));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_walk) + ": ");
                    break;
                case 3:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6huwaiqixing));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.bike) + ": ");
                    break;
                case 5:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6lanqiu));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_basketball) + ": ");
                    break;
                case 6:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6yumaoqiu));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_badminton) + ": ");
                    break;
                case 7:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6zuqiu));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_football) + ": ");
                    break;
                case 9:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6tiaoshen));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_jump_rope) + ": ");
                    break;
                case 13:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6bangqiu));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_baseball) + ": ");
                    break;
                case 15:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6banqiu));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_cricket) + ": ");
                    break;
                case 19:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6yujia));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_yoga) + ": ");
                    break;
                case 21:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6paobuji));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_treadmill) + ": ");
                    break;
                case 23:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6huachuanji));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_boating) + ": ");
                    break;
                case 25:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6ziyouxunlian));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.share_data_freetraining) + ": ");
                    break;
                case 26:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6shineiqixing));
                    // Cases 26 through 32 exist only in the S6Pro table. The other table stops at
                    // 25.
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_indoor_cycling) + ": ");
                    break;
                case 27:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6huaban));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_skateboard) + ": ");
                    break;
                case 28:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6hexinxunlian));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_core_training) + ": ");
                    break;
                case 29:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6tuoyuanji));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_elliptical_machine) + ": ");
                    break;
                case 30:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6wudao));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_dance) + ": ");
                    break;
                case 31:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6quanji));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_boxing) + ": ");
                    break;
                case 32:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.s6ziyouboji));
                    holder.tv_type.setText( mContext.getResources().getString(R.string.sport_title_free_sparring) + ": ");
                    break;
            }
        } else{
            // This table serves every watch type other than S6Pro. It covers 0 through 25 except
            // 11, and none of these cases leaves the icon or label unset.
            switch ( mList.get(position).sportType) {
                case 0:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_run_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.run) + ": ");
                    break;
                case 1:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_walk_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_walk) + ": ");
                    break;
                case 2:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_climb_health));
                    // Type 2 gets an icon and label only here. It also shows steps, per the step
                    // check above, on both watch types.
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_climb) + ": ");
                    break;
                case 3:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bike_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.bike) + ": ");
                    break;
                case 4:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_pingpong_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_pingpong) + ": ");
                    break;
                case 5:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_basketball_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_basketball) + ": ");
                    break;
                case 6:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_badmonton_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_badminton) + ": ");
                    break;
                case 7:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_football_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_football) + ": ");
                    break;
                case 8:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_swim_health));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_swim) + ": ");
                    break;
                case 9:
                    // From type 9 on, this table's icons drop the _health suffix used by types 0
                    // through 8, so icon resource names here follow no single pattern.
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tiaosheng));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_jump_rope) + ": ");
                    break;
                case 10:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wangqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_tennis) + ": ");
                    break;
                case 12:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ganlanqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_rugby) + ": ");
                    break;
                case 13:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bangqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_baseball) + ": ");
                    break;
                case 14:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paiqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_volleyball) + ": ");
                    break;
                case 15:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.banqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_cricket) + ": ");
                    break;
                case 16:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.qugunqiu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_hockey) + ": ");
                    break;
                case 17:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tiaowu));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_dance) + ": ");
                    break;
                case 18:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.donggandanche));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_spinning) + ": ");
                    break;
                case 19:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yujia));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_yoga) + ": ");
                    break;
                case 20:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yangwoqizuo));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_sit_up) + ": ");
                    break;
                case 21:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paobuji));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_treadmill) + ": ");
                    break;
                case 22:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tichao));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_gymnastics) + ": ");
                    break;
                case 23:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.huachuan));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_boating) + ": ");
                    break;
                case 24:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.kaihetiao));
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_jumping_jack) + ": ");
                    break;
                case 25:
                    holder.iv_sport_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ziyouxunlian));
                    // As in the S6Pro table, types with no case, such as 11 here, leave the icon
                    // and label as the holder last showed them.
                    holder.tv_type.setText(mContext.getResources().getString(R.string.share_data_freetraining) + ": ");
                    break;
            }
        }
    }


    /**
     * Holds the row's child views, found once when the row is created so that binding does not
     * search the view tree on every call. Each id must exist in item_sport_watch_history.
     * Otherwise findViewById returns null, and binding that field throws.
     */
    static class SportHolder extends BaseHolder {

        /**
         * In onBindViewHolder this view receives the calorie text, not a distance.
         */
        private TextView tvDistance;
        private TextView tvDate;
        /**
         * This view receives the formatted duration of the entry.
         */
        private TextView tvDuring;
        /**
         * In onBindViewHolder this view receives the heart rate with its BPM unit.
         */
        private TextView tvSpeed;
        /**
         * This view receives either the step count or -- from the step_unit string, depending on
         * sport type.
         */
        private TextView tvStep;
        /**
         * This view receives the sport name with a trailing colon and space from whichever switch
         * table applies.
         */
        private TextView tv_type;
        /**
         * This view is looked up here but not read in onBindViewHolder.
         */
        private LinearLayout item;
        /**
         * The icon is set only by the switch tables, so a type without a case keeps the previous
         * drawable.
         */
        private ImageView iv_sport_icon;
        /**
         * This is the year header, shown or hidden per row by comparing years with the previous
         * entry.
         */
        private TextView tvYear;

        /**
         * The casts assume the layout's views have these exact classes. A different view class at
         * any of these ids throws ClassCastException when the row is created.
         */
        public SportHolder(View view) {
            super(view);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvDuring = (TextView) view.findViewById(R.id.tv_during);
            tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
            tvStep = (TextView) view.findViewById(R.id.tv_step);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            // This view is cast to LinearLayout, so the element with id item must be a
            // LinearLayout or a subclass of it.
            item = (LinearLayout) view.findViewById(R.id.item);
            iv_sport_icon = (ImageView) view.findViewById(R.id.iv_sport_icon);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
        }
    }

}
