/*
 * Fragment base holding one loading dialog per instance. The dialog is created lazily in
 * onCreateView and shown only while the host activity is not finishing.
 */
package com.ixvora.android.activitys;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvanex.dialog.AVLoadingDialog;

public class WBBaseFragment extends Fragment {
    private AVLoadingDialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created once, so a fragment whose view is recreated reuses the same dialog.
        if(dialog==null)
        dialog=new AVLoadingDialog(getActivity(), 23);
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    //显示Dialog
    public void showDialog(){
        if(!getActivity().isFinishing())
        dialog.show();
    }
    //隐藏Dialog
    public void dismissDialog(){
        dialog.dismiss();
    }
}
