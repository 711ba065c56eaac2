/*
 * Shows the bind-matching guide picture. It swaps in a second picture, loaded through Glide, when
 * the host activity's intent carries bindNewC2 equal to 1.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

public class BindMatchesFragment extends BaseFragment{

    /**
     * Default picture. It is hidden only for the new-C2 case.
     */
    @BindView(R.id.iv_bind_matches)
    ImageView ivBindMatches;
    @BindView(R.id.iv_bind_matches_c2)
    ImageView ivBindMatchesC2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bind_matches, container, false);
    }

    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);

        // Reads the flag from the host activity's intent. A missing extra gives 0, which keeps the
        // default picture.
        int is_new_c2 = getActivity().getIntent().getIntExtra("bindNewC2",0);
        Log.e("XWatchBind",is_new_c2+"");
        // The second picture is loaded whether or not it ends up visible.
        Glide.with(this)
                .load(R.drawable.bind_c2)
                .into(ivBindMatchesC2);
        // Only the value 1 swaps visibility. Any other value leaves the layout's own visibility
        // settings.
        if (is_new_c2==1){
            ivBindMatches.setVisibility(View.GONE);
            ivBindMatchesC2.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
