/*
 * Shows an exit confirmation screen over the Cocos2d-x game, picking a portrait or landscape
 * layout from the current orientation. Its resume and pause callbacks are passed on to the
 * Cocos2d-x helper and GL view, and onDestroy clears AppActivity's static flag for an open exit
 * dialog. Yes ends the game, while No closes only this screen.
 */
package com.valtario.lib.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.catalystgames.brainteasingriddleschallenges.R;
import com.google.android.gms.ads.AdView;
import com.valtario.lib.Constant;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ExitDialog extends AppCompatActivity {

    Button btn_yes, btn_no;


    @Override
    protected void onResume () {
        super.onResume();
        Cocos2dxHelper.onResume();
        Cocos2dxGLSurfaceView.getInstance().onResume();
    }

    @Override
    protected void onPause () {
        super.onPause();
        Cocos2dxHelper.onPause();
        Cocos2dxGLSurfaceView.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivity.isActiveExitDialog = false;
    }


    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each layout has its own button IDs, so the lookups must match the inflated layout; a
        // mismatch gives null buttons and the listener setup below throws.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          setContentView(R.layout.exit_dialog_portrait);
          btn_yes = findViewById(R.id.btnyes_p);
          btn_no = findViewById(R.id.btnno_p);
        } else {
          setContentView(R.layout.exit_dialog_landscape);
          btn_yes = findViewById(R.id.btnyes_l);
          btn_no = findViewById(R.id.btnno_l);
        }
        if(Constant.SHOULD_SHOW_EXIT_ADS) {
            AdView mAdView = findViewById(R.id.adview);
            mAdView.setVisibility(View.GONE);
        } else {
            AdView mAdView = findViewById(R.id.adview);
            mAdView.setVisibility(View.GONE);
    }

        btn_yes.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Finishes the activity held by Cocos2dxHelper, then System.exit(0) ends the whole
                // process, this screen included.
                Cocos2dxHelper.getActivity().finish();
                System.exit(0);
            }
        });

        btn_no.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Closes only this screen, so onDestroy then resets the flag.
                finish();
            }
        });
    }
}
