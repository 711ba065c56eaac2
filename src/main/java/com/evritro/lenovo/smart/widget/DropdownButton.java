/*
 * A centred single-line text that shows the chosen item's name followed by a small arrow and, when
 * tapped, opens a modal list of all names anchored to it. setData stores the list and shows its
 * first item; a pick updates the text, closes the list and reports the picked index to the
 * listener. Positions in the popup match indexes in the stored list.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.evritro.lenovo.smart.data.bean.DropBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择按钮：显示当前选中项的名称，点击弹出全部名称的列表，选中后回调其位置
 */
public class DropdownButton extends TextView {

    /**
     * Appended to every shown name, so getText never equals a bare item name.
     */
    private static final String ARROW = " \u25BE";

    /**
     * Stored as given, not copied, so later changes to the caller's list show in the next popup.
     */
    private List<DropBean> mData = new ArrayList<>();
    private OnDropItemSelectListener mListener;
    private ListPopupWindow mPopup;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    /**
     * 设置下拉数据，按钮显示第一项
     */
    public void setData(List<DropBean> data) {
        // Null becomes an empty list so showPopup can test isEmpty.
        mData = data == null ? new ArrayList<DropBean>() : data;
        if (mData.size() > 0) {
            setText(mData.get(0).getName() + ARROW);
        } else {
            setText("");
        }
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
        this.mListener = listener;
    }

    private void showPopup() {
        if (mData.isEmpty()) {
            return;
        }
        // Names are collected on each tap, so the popup always matches the current data.
        List<String> names = new ArrayList<>();
        for (DropBean bean : mData) {
            names.add(bean.getName());
        }
        // A new popup is built on every tap and held in mPopup so the item click can dismiss it.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(mData.get(position).getName() + ARROW);
                mPopup.dismiss();
                if (mListener != null) {
                    // Called after the text is set and the popup closed; with no listener a pick
                    // still updates the text.
                    mListener.onDropItemSelect(position);
                }
            }
        });
        mPopup.show();
    }

    public interface OnDropItemSelectListener {
        void onDropItemSelect(int position);
    }
}
