/*
 * A base fragment that casts its host context to BaseActivity on attach, so attaching it to any
 * other activity throws ClassCastException.
 */
package com.evrinix.ygl.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BaseActivity activity = (BaseActivity) context;
    }

}
