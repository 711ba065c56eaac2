/*
 * Base for the account-screen fragments. onCreateView inflates the layout id the subclass returns,
 * then onViewCreated calls initView and afterwards setUpData, so views found in initView are ready
 * when setUpData wires them. getView looks ids up in that root view.
 */
package com.evritro.lenovo.smart.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The account screens' fragment: inflates setLayoutResourceID(), then initView() finds the views
 * and setUpData() wires them.
 */
public abstract class BaseLoginFragment extends Fragment {
    /**
     * Set in onAttach and never cleared here.
     */
    protected Context mContext;
    private View mRootView;

    public abstract int setLayoutResourceID();

    public abstract void initView();

    protected void setUpData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResourceID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpData();
    }

    /**
     * The cast is unchecked, so the type the caller assigns to decides T, and a wrong type fails
     * with a ClassCastException at the assignment. mRootView is null before onCreateView, so an
     * earlier call throws.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) mRootView.findViewById(id);
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
