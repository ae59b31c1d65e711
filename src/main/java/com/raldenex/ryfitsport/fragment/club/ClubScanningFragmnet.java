/*
 * Reads a club id from a QR code, either live through the camera view or from a picked and cropped
 * photo, and hands it to the club search screen. Both paths accept only text starting with
 * "RyFitSport:" and take whatever follows the last colon as the id; other text restarts the live
 * preview after a delay. The ZXing instance is created in onViewCreated and then follows the
 * fragment lifecycle: it is started and resumed in onResume, paused in onPause and destroyed in
 * onDestroy.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.solvavia.zxing.ZXing;
import cn.solvavia.zxing.ZXingCallBack;
import cn.solvavia.zxing.view.ScanningLine;
import cn.solvavia.zxing.view.ScanningView;
import cn.solvavia.zxing.view.ZXingUtil;
import cn.solvavia.zxing.view.ZXingView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.view.TakePhotoPicturePopuwindow4Fragment;
import com.google.zxing.Result;

/**
 * @function 二维码扫描
 *
 */
public class ClubScanningFragmnet extends BaseClubFragment
{
    private static final String TAG = ClubScanningFragmnet.class.getSimpleName();
    @ViewInject(R.id.scanningView)
    private ScanningView scanningView;
    @ViewInject(R.id.scanningLine)
    private ScanningLine scanningLine;

    private ZXing zXing;
    // 扫描view
    private ZXingView zXingView;
    /**
     * Receives the scanned club id through setClubId before the activity switches to
     * ClubSearchFragment.
     */
    private ClubSearchFragment clubSearchFragment;// 俱乐部搜索

    @Override public void onLoadNetData()
    {

    }

    @Override protected void onBeforeCreateView(Context context)
    {
        this.clubSearchFragment = ClubFragmentFactory.createFragment(ClubSearchFragment.class);
    }

    @Override protected View onCreateView(Context context)
    {

        return inflateView(R.layout.fragment_scanning);
    }

    @Override protected void onViewCreated()
    {
        // The ZXing view is looked up from the fragment's root view; ZXing.init binds the scanner
        // to it, and the callback below handles each decode.
        this.zXingView = (ZXingView)this.getView().findViewById(R.id.zxingview);
        zXing = ZXing.init(clubActivity, zXingView);
        zXing.setZXingCallBack(new ZXingCallBack()
        {
            @Override public void onGetResult(Result result, Bitmap bitmap)
            {
                String text = result.getText();
                if (text != null && text.startsWith("RyFitSport:"))
                {
                    // Takes the text after the last colon; for example, "RyFitSport:1024" gives
                    // "1024" and "RyFitSport:a:7" gives "7".
                    String clubId = text.substring(text.lastIndexOf(":") + 1);
                    clubSearchFragment.setClubId(clubId);
                    // setClubId runs before this screen is popped and the switch is made, so the
                    // search fragment already holds the id when it is shown.
                    clubActivity.popBack();
                    clubActivity.switchFragment(ClubFragmentFactory.createFragment(ClubHomeFragment.class), ClubSearchFragment.class);
                }
                else
                {
                    // Text that is null or lacks the prefix lets the scanner resume after the
                    // delay instead of stopping.
                    zXing.restartPreviewAfterDelay(2000);
                }
            }

            @Override public boolean onOutOfTime()
            {
                return true;
            }
        });
    }

    @Override protected void onMiddleLayerClick(View layer)
    {

    }

    @Override protected void onHidden()
    {

    }

    @OnClick({R.id.tvPhoto})
    private void selectPhoto(View view)
    {
        switch (view.getId())
        {
            case R.id.tvPhoto:
                // Opens the photo picker for this fragment, so its result returns to
                // onActivityResult.
                TakePhotoPicturePopuwindow4Fragment.selectPhoto(this);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image comes back either as a Uri, which is sent on to cropping, or as a bitmap
        // in the extras under "data".
        if (requestCode == 12323 && resultCode == Activity.RESULT_OK)
        {
            Log.i(TAG,"sdfsdfsdfsdfsdfsdfsdf");
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null)// 图片路径不为空
            {
                TakePhotoPicturePopuwindow4Fragment.startCutPicture(this, mImageCaptureUri);
            }
            else
            // 图片在intent中
            {
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    Bitmap photo = extras.getParcelable("data");

                }
            }
        }
        else if (requestCode == TakePhotoPicturePopuwindow4Fragment.TAKE_PHOTO_CUT_PICTURE_REQ && resultCode == Activity.RESULT_OK)
        {
            Log.i(TAG,"sdfsdfsdfs======================dfsdfsdfsdf");
            if (data != null)
            {
                // The cropped bitmap comes back as the "data" extra and is decoded with the same
                // prefix and last-colon rule as a live scan.
                Bitmap photo = data.getParcelableExtra("data");
                if (photo != null)
                {
                    String result = ZXingUtil.decode(photo);
                    if (result != null && result.startsWith("RyFitSport:"))
                    {
                        String clubId = result.substring(result.lastIndexOf(":") + 1);
                        clubSearchFragment.setClubId(clubId);
                        clubActivity.popBack();
                        clubActivity.switchFragment(ClubFragmentFactory.createFragment(ClubHomeFragment.class), ClubSearchFragment.class);
                    }
                    else
                    {
                        zXing.restartPreviewAfterDelay(2000);
                    }
                }

            }
        }
    }

    @Override public void onStart()
    {
        super.onStart();

    }

    @Override public void onResume()
    {
        super.onResume();
        // The scanner is started and resumed together here and paused in onPause, which ties it to
        // the fragment's resumed state; zXing is assigned in onViewCreated, which must run first.
        zXing.onStart();
        zXing.onResume();
    }

    @Override public void onPause()
    {
        super.onPause();
        zXing.onPause();

    }

    @Override public void onStop()
    {
        super.onStop();

    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        zXing.onDestroy();
    }
}
