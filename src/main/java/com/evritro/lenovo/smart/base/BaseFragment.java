/*
 * Subclasses build the view in customOnCreateView and set it up in customOnViewCreated; the
 * binding kept in mUnbinder lives only as long as the view, so a fragment whose view is recreated
 * binds afresh each time.
 */
package com.evritro.lenovo.smart.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view comes from customOnCreateView; its ButterKnife fields are bound before
 * customOnViewCreated runs and unbound with the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // savedInstanceState is dropped here; subclasses get only the inflater and the container.
        return customOnCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        customOnViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips the unbind when no binding was made, and clearing the field keeps a later call
        // from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public BaseActivity getBaseActivity() {
        // The cast requires a BaseActivity host, any other host throws ClassCastException, and a
        // detached fragment gets null.
        return (BaseActivity) getActivity();
    }

    public abstract View customOnCreateView(LayoutInflater inflater, ViewGroup container);

    protected void customOnViewCreated(View view) {
    }
}
