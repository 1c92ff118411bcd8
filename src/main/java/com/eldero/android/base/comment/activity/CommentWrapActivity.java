/*
 * Hosts CommentListFragment in main_fram, passing the launching intent's "bundle" extra to it as
 * arguments.
 */
package com.eldero.android.base.comment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.jsgs.activity.R;

public class CommentWrapActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidemenu_frame_center);
        
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if(intent!=null){
            // getBundleExtra gives null when the extra is absent; the fragment then keeps its
            // empty ids.
            bundle = intent.getBundleExtra("bundle"); 
        }
        
        Fragment mFrag = new CommentListFragment();
        mFrag.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, mFrag).commit();
    }
    
}
