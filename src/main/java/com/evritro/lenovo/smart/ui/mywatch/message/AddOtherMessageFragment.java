/*
 * Lists every package the package manager returns, each with its icon and label, in a ListView.
 * Every row has a checkbox whose state the adapter keeps by list position, and a click on the box
 * also shows the app's name in a toast. Reading the packages and building the list happen once, in
 * customOnViewCreated. The back view is wired to onViewClicked by the binding class, which
 * finishes the host activity.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AddOtherMessageFragment extends BaseFragment {
    @BindView(R.id.lv_appinfo)
    ListView mLvAppInfo;
    @BindView(R.id.tv_title)
    TextView mTitle;

    public AddOtherMessageFragment() {
    }

    public static AddOtherMessageFragment newInstance() {
        return new AddOtherMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_other_message, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // A literal rather than a string resource, so this title stays the same whatever the
        // device language is.
        mTitle.setText("软件推送");
        // Any exception while reading packages is only printed; the list is then left without an
        // adapter and shows nothing.
        try {
            List<AppInfo> appInfos = null;
            appInfos = new ArrayList<>();
            PackageManager pm = getContext().getPackageManager();
            //获取所有已安装的包
            List<PackageInfo> installPackages = pm.getInstalledPackages(0);
            for (int i = 0; i < installPackages.size(); i++) {
                PackageInfo packageInfo = installPackages.get(i);
                AppInfo appInfo = new AppInfo();
                //获取应用program的名字
                appInfo.appName = packageInfo.applicationInfo.loadLabel(getContext().getPackageManager()).toString();
                appInfo.packageName = packageInfo.packageName;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;
                appInfo.appIcon = packageInfo.applicationInfo.loadIcon(getContext().getPackageManager());
                appInfos.add(appInfo);
            }
            // The row layout id given here is the one getView inflates for each row.
            MyAdapter adapter = new MyAdapter(getContext(), R.layout.other_message_list_item, appInfos);
            mLvAppInfo.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // Only the back view is routed here, so other ids do nothing.
        if (view.getId() == R.id.ll_back) {
            getBaseActivity().finish();
        }
    }

    /**
     * getView is overridden so that each row uses its own layout with an icon, a title and a
     * checkbox, not the base class's single text view.
     */
    class MyAdapter extends ArrayAdapter<AppInfo> {
        private int resource;
        private Context mContext;
        /**
         * Keyed by list position; a position that was never stored reads as false, so every box
         * starts unchecked.
         */
        private final SparseBooleanArray mCheckedItems = new SparseBooleanArray();
        public MyAdapter(Context context, int textViewResourceId, List<AppInfo> objects) {
            super(context, textViewResourceId, objects);
            this.mContext = context;
            this.resource = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddOtherMessageFragment.MyAdapter.ViewHolder holder = null;
            // A new row is inflated once and its child views are cached in the tag; a reused row
            // takes its holder back from the tag and skips the lookups.
            if (convertView == null) {
                holder = new AddOtherMessageFragment.MyAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(resource, null);
                holder.image = (ImageView) convertView.findViewById(R.id.ItemImage);
                holder.title = (TextView) convertView.findViewById(R.id.ItemTitle);
                holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.ck_add_message);
                convertView.setTag(holder);
            } else {
                holder = (AddOtherMessageFragment.MyAdapter.ViewHolder) convertView.getTag();
            }
            holder.image.setImageDrawable(getItem(position).appIcon);
            holder.title.setText(getItem(position).appName);
            // This sets the box to the state recorded for this item, so a reused row shows the
            // check mark of the app it now holds.
            final int itemPosition = position;
            holder.checkBox.setChecked(mCheckedItems.get(itemPosition));
            // The anonymous listener can only capture final locals, and holder is reassigned
            // above, so a final copy is needed.
            final AddOtherMessageFragment.MyAdapter.ViewHolder finalHolder = holder;
            // Each bind sets a new listener, replacing the one from the row's last item, so a
            // click is recorded under the position now shown.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs after the click has toggled the box, so isChecked is the
                    // new state. Because the key is the position, the list order must stay fixed
                    // for the stored states to match their apps.
                    mCheckedItems.put(itemPosition, ((AppCompatCheckBox) v).isChecked());
                    Toast.makeText(mContext, finalHolder.title.getText().toString(), Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }

        /**
         * Holds the three child views of one row so that reused rows do not look them up again.
         */
        final class ViewHolder {
            public ImageView image;
            public TextView title;
            public AppCompatCheckBox checkBox;
        }
    }
    
}
