/*
 * Shows a club's invite page: a QR code drawn from the club's code string, the club ID with a copy
 * button, and a share panel with WeChat, QQ and Weibo targets. Club data arrives through
 * setClubEntity, and refrushData draws it only once the views are injected and an entity is set,
 * so either may come first. Checking the share box shows the panel and, on the first click,
 * uploads the QR bitmap; the uploaded file's URL goes into shareUrl. Every share button needs that
 * URL to build a shareClub.htm link and sends a capture of this fragment's view with it.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;
import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.ralravel.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.util.ScreenShot;
import com.raldenex.ryfitsport.util.ShareUtil;
import com.raldenex.ryfitsport.util.club.ClubHeadUtil;
import com.raldenex.ryfitsport.util.club.MsgTextViewUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 俱乐部-邀请好友Fragment
 */
public class ClubInviteFragment extends BaseClubFragment {

    private static final String TAG = ClubInviteFragment.class.getSimpleName();

    @ViewInject(R.id.ivClubCode)
    private ImageView mClubCode;
    @ViewInject(R.id.tvClubId)
    private TextView mClubId;
    @ViewInject(R.id.tvCopyClubId)
    private TextView mCopyClubId;
    @ViewInject(R.id.tvCpoyDone)
    private TextView mCopyDone;
    @ViewInject(R.id.rlYaoQin)
    private View mYaoqin;
    @ViewInject(R.id.cbShare)
    private CheckBox mShare;

    private ClipboardManager clipboardManager;

    @ViewInject(R.id.shareLayer)
    private View shareLayer;

    private String shareUrl;

    private ClubSelectFragment clubSelectFragment;

    @Override
    protected void onBeforeCreateView(Context context) {
        // Created once, before the view, so the invite row can hand the current club to the same
        // instance each time it switches to it.
        clubSelectFragment = ClubFragmentFactory.createFragment(ClubSelectFragment.class);
    }

    @Override
    protected View onCreateView(Context context) {
        return inflateView(R.layout.fragment_clubinvite);
    }

    @Override
    public void onLoadNetData() {

    }

    @Override
    protected void onViewCreated() {
        // The share panel and the dim middle layer start hidden and match the unchecked share box.
        shareLayer.setVisibility(View.INVISIBLE);
        setMiddleLayerVisibility(false);
        // Must be set before refrushData below, or its guard would skip drawing even when an
        // entity is already set.
        isCreated = true;
        clipboardManager = (ClipboardManager) clubActivity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        refrushData();
    }

    private boolean isCreated = false;

    private void refrushData() {
        // Either call order works. setClubEntity before the view exists leaves the drawing to
        // onViewCreated, and onViewCreated without an entity waits for setClubEntity.
        if (isCreated && clubEntity != null) {
            // Regenerated on every refresh. The bitmap is also kept in clubCode because the share
            // upload sends it.
            clubCode = generateQRCode(clubEntity.getCodeStr());
            mClubCode.setImageBitmap(clubCode);
            mClubId.setText(clubEntity.getClubId());
        }
    }

    @Override
    protected void onMiddleLayerClick(View layer) {
        // Tapping the dim layer unchecks the box, and onCheckedChanged then hides both the layer
        // and the share panel.
        mShare.setChecked(false);
    }

    @Override
    protected void onHidden() {

    }

    /**
     * cbShare appears here and in onCheckedChanged. A click on it runs this upload logic, and its
     * checked change toggles the panel separately.
     */
    @OnClick({R.id.rlYaoQin, R.id.tvCopyClubId, R.id.tvShareWx, R.id.tvShareWxP, R.id.tvShareQQ, R.id.tvShareWb, R.id.cbShare})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rlYaoQin:
                clubSelectFragment.setMyClub(clubEntity);
                clubActivity.switchFragment(this, ClubSelectFragment.class);
                break;
            case R.id.tvCopyClubId:
                // Puts the plain club ID on the clipboard under the label "clubId", then briefly
                // shows mCopyDone through MsgTextViewUtil as confirmation.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("clubId", clubEntity.getClubId()));
                MsgTextViewUtil.showMsg2s(mCopyDone, null);
                break;
            case R.id.tvShareWx:
                mShare.setChecked(false);
                setMiddleLayerVisibility(false);
                // A null shareUrl means the QR upload has not finished or did not succeed, so
                // nothing is shared. The panel is still closed by the lines above.
                if (shareUrl == null) {
                    return;
                }
                // For club ID 1024 this gives the whole URL of /shareClub.htm?clubId=1024&picUrl=
                // followed by the uploaded file URL. The values are concatenated as they are.
                String url = SportUrl.getWholeUrl("/shareClub.htm") + "?clubId=" + clubEntity.getClubId() + "&picUrl="
                        + shareUrl;
                View view = getView();
                // Captures the fragment's current view as a bitmap, which goes along as the share
                // image.
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                ShareUtil.shareToWeiXin(clubActivity, (String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg), url,
                        (String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg), bitmap, 0);
                break;
            case R.id.tvShareWxP:
                mShare.setChecked(false);
                setMiddleLayerVisibility(false);
                if (shareUrl == null) {
                    return;
                }
                url = SportUrl.getWholeUrl("/shareClub.htm") + "?clubId=" + clubEntity.getClubId() + "&picUrl="
                        + shareUrl;
                view = getView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
                // Identical to the tvShareWx branch except for the last argument passed to
                // shareToWeiXin.
                ShareUtil.shareToWeiXin(clubActivity, (String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg), url,
                        (String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg), bitmap, 1);
                break;
            case R.id.tvShareWb:
                mShare.setChecked(false);
                setMiddleLayerVisibility(false);
                if (shareUrl == null) {
                    return;
                }
                url = SportUrl.getWholeUrl("/shareClub.htm") + "?clubId=" + clubEntity.getClubId() + "&picUrl="
                        + shareUrl;
                view = getView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
                // The Weibo path sends one combined text made of the share message with the link
                // appended, plus the captured bitmap.
                clubActivity.getClient()
                        .sendMultiMessage(
                                ((String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg)) + url,
                                bitmap);
                break;
            case R.id.tvShareQQ:
                mShare.setChecked(false);
                setMiddleLayerVisibility(false);
                if (shareUrl == null) {
                    return;
                }
                url = SportUrl.getWholeUrl("/shareClub.htm") + "?clubId=" + clubEntity.getClubId() + "&picUrl="
                        + shareUrl;
                view = getView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
                // QQ takes an image file path instead of a bitmap, so the capture is first written
                // to the cache JPEG by bitmap2File. The listener callbacks ignore every result.
                ShareUtil.share2QQ(clubActivity, (String) ResLoader.loadRes(ResType.String, R.string.club_sharemsg), url, "",
                        bitmap2File(bitmap).getPath(), new IUiListener() {
                            @Override
                            public void onError(UiError error) {

                            }

                            @Override
                            public void onComplete(Object response) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.cbShare:
                // Upload the QR code once so its public URL can be shared
                if (shareUrl == null) {
                    ClubHeadUtil.uploadHead(clubCode, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // shareUrl stays null on failure, so a later click on the box retries
                            // the upload.
                            if (info.isOK()) {
                                // The server serves the upload back at /files/<key>.
                                shareUrl = SportUrl.getWholeUrl("/files/" + key);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set only through setClubEntity. Every click branch except cbShare reads its club ID, or
     * passes it on.
     */
    private BaseClubEntityRsp.ClubEntity clubEntity;

    public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity) {
        this.clubEntity = clubEntity;
        refrushData();
    }

    /**
     * Written only by refrushData. It is the source bitmap for the share upload.
     */
    Bitmap clubCode = null;

    private Bitmap generateQRCode(String str) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Asks ZXing for a 500 by 500 QR matrix of the club's code string.
            BitMatrix bit = writer.encode(str, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(bit);
        } catch (WriterException e) {
            // On encoding failure the method returns null, and the image view is then given a null
            // bitmap.
            e.printStackTrace();
        }

        return bitmap;
    }

    @OnCompoundButtonCheckedChange(R.id.cbShare)
    private void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.cbShare:
                // Showing the middle layer with the panel lets a tap outside the panel close it
                // through onMiddleLayerClick.
                if (isChecked) {
                    setMiddleLayerVisibility(true);
                    shareLayer.setVisibility(View.VISIBLE);
                } else {
                    setMiddleLayerVisibility(false);
                    shareLayer.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void openSystemShaer() {
        // Does nothing until the QR upload has produced shareUrl.
        if (shareUrl != null) {
            // Builds the same shareClub.htm link as the share buttons, takes a screenshot named
            // "clubsnap" through ScreenShot, then hands the link to ShareUtil.shareClub.
            String url = SportUrl.getWholeUrl("/shareClub.htm") + "?clubId=" + clubEntity.getClubId() + "&picUrl="
                    + shareUrl;
            View view = getView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            view.getDrawingCache();
            ScreenShot.takeScreenShot(clubActivity, "clubsnap");
            ShareUtil.shareClub(clubActivity, url, null);
        }
    }

    public File bitmap2File(Bitmap bitmap) {
        // The fixed name photo.jpg in the external cache directory means each call overwrites the
        // previous file.
        File f = new File(clubActivity.getExternalCacheDir() + File.separator + "photo.jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));
            // JPEG at quality 80. The File is returned even if writing failed, because the
            // exception is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 将BitMatrix对象转换为Bitmap对象
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        // i runs over columns (x) and j over rows (y), matching BitMatrix.get(x, y).
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // Row-major layout with stride w. For w = 500, the module at x = 3, y = 2 lands at
                // index 3 + 2 * 500 = 1003.
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 drops the alpha channel, which is enough for opaque black and white pixels.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        // The stride argument w must equal the row width used when filling rawData, or rows would
        // shift.
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
