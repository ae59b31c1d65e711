/*
 * Shows one body-sign measurement in detail: onCreate reads a SignData and a type code from the
 * intent extras, initView binds the layout's views to fields, and initData fills those views from
 * that SignData. The type code picks one of three range bars, a four-, three- or two-section bar,
 * and decides how the hint string's '-'-separated values and the section labels are placed on it.
 * initData reads the fields set by onCreate and initView, so it has to run after both. The back
 * button is the only click handled.
 */
package com.raldenex.ryfitsport.activity.data;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.SignData;
import com.raldenex.ryfitsport.view.RoundView;
import com.raldenex.ryfitsport.view.SectionThreeView;
import com.raldenex.ryfitsport.view.SectionTwoView;
import com.raldenex.ryfitsport.view.SectionView;

/**
 * 体征数据详细界面
 *
 */
public class SignSingleDetailedActivity extends BaseActivity implements View.OnClickListener {

    private RoundView mRoundView;
    private TextView mTvContent;
    private SectionView mSectionView;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvType1;
    private TextView mTvType2;
    private TextView mTvType3;
    private TextView mTvType4;
    private TextView mTvSuggest;
    private ImageView mIvPic;
    private TextView mTvType;
    /**
     * Boundary value labels of the four-section bar, filled from the first three parts of the
     * hint.
     */
    private TextView mTvValue1;
    private TextView mTvValue2;
    private TextView mTvValue3;
    /**
     * Containers of the four-, three- and two-section bars; for each type it handles, initData
     * shows one of them and hides the other two.
     */
    private LinearLayout mLlFour;
    private LinearLayout mLlThree;
    private LinearLayout mLlTwo;
    private SectionThreeView mSectionThreeView;
    private TextView mTvThreeValue1;
    private TextView mTvThreeValue2;
    private TextView mTvThreeType1;
    private TextView mTvThreeType2;
    private TextView mTvThreeType3;
    private SectionTwoView mSectionTwoView;
    private TextView mTvTwoValue1;
    private TextView mTvTwoType1;
    private TextView mTvTwoType2;
    private TextView mTvTwoType3;
    /**
     * Measurement passed in by the caller under the key signSingleData; it is read once in
     * onCreate.
     */
    private SignData data;
    /**
     * 体征类型
     */
    private int ryfitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and both extras are set before super.onCreate, so they are already in place
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_sign_data_single_detailed);
        data = getIntent().getExtras().getParcelable("signSingleData");
        // A missing ryfit_type extra gives 0, which selects the four-section bar.
        ryfitType = getIntent().getExtras().getInt("ryfit_type", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRoundView = (RoundView) findViewById(R.id.roundview);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mSectionView = (SectionView) findViewById(R.id.sectionview);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvType1 = (TextView) findViewById(R.id.tv_type1);
        mTvType2 = (TextView) findViewById(R.id.tv_type2);
        mTvType3 = (TextView) findViewById(R.id.tv_type3);
        mTvType4 = (TextView) findViewById(R.id.tv_type4);
        mTvSuggest = (TextView) findViewById(R.id.tv_suggest);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvValue1 = (TextView) findViewById(R.id.tv_value1);
        mTvValue2 = (TextView) findViewById(R.id.tv_value2);
        mTvValue3 = (TextView) findViewById(R.id.tv_value3);

        mLlFour = (LinearLayout) findViewById(R.id.ll_four);
        mLlThree = (LinearLayout) findViewById(R.id.ll_three);
        mLlTwo = (LinearLayout) findViewById(R.id.ll_two);
        mSectionThreeView = (SectionThreeView) findViewById(R.id.sectionview_three);
        mTvThreeValue1 = (TextView) findViewById(R.id.tv_three_value1);
        mTvThreeValue2 = (TextView) findViewById(R.id.tv_three_value2);

        mTvThreeType1 = (TextView) findViewById(R.id.tv_three_type1);
        mTvThreeType2 = (TextView) findViewById(R.id.tv_three_type2);
        mTvThreeType3 = (TextView) findViewById(R.id.tv_three_type3);

        mSectionTwoView = (SectionTwoView) findViewById(R.id.sectionview_two);
        mTvTwoValue1 = (TextView) findViewById(R.id.tv_two_value1);

        mTvTwoType1 = (TextView) findViewById(R.id.tv_two_type1);
        mTvTwoType2 = (TextView) findViewById(R.id.tv_two_type2);
        mTvTwoType3 = (TextView) findViewById(R.id.tv_two_type3);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hint text per measurement, indexed by data.getPosition(); the ten entries cover
        // positions 0 to 9, so their order must follow that position numbering.
        String signMessages[] = {getResources().getString(R.string.body_fat_text_hint),
                getResources().getString(R.string.moisture_content_text_hint),
                getResources().getString(R.string.muscle_scale_text_hint),
                getResources().getString(R.string.visceral_fat_text_hint),
                getResources().getString(R.string.subcutaneous_fat_text_hint),
                getResources().getString(R.string.bone_mass_text_hint),
                getResources().getString(R.string.body_age_text_hint),
                getResources().getString(R.string.bmi_text_hint),
                getResources().getString(R.string.weight_text_hint),
                getResources().getString(R.string.basic_metabolism_hint)};
        if (data != null) {
            mRoundView.setShowRoundAngla(data.getMax(), data.getShowNumber(), data.getColor());
            mTvContent.setText(data.getData());
            String dateTime = data.getCheckDate();
            // Keeps only the text before the first space, e.g. 'D T' becomes 'D'; a check date
            // with no space makes indexOf return -1, and substring then throws.
            mTvDate.setText(dateTime.substring(0, dateTime.indexOf(" ")));
            mTvTime.setText(data.getAmOrPm());
            // Position 8 shows the record's own marked words instead of the fixed hint at index 8.
            if (data.getPosition() == 8) {
                mTvSuggest.setText(data.getMarkedWords());
            } else {
                mTvSuggest.setText(signMessages[data.getPosition()]);
            }

            // The content is recolored only when isSignType is 1; otherwise it keeps its layout
            // color.
            if (data.getIsSignType() == 1) {
                mTvContent.setTextColor(data.getSectionColor());
            }
            mIvPic.setImageResource(data.getPic());
            mTvType.setText(data.getContent());
        }
        // 四段显示
        if (ryfitType == 0 || ryfitType == 7 || ryfitType == 8) {
            mLlFour.setVisibility(View.VISIBLE);
            mLlThree.setVisibility(View.GONE);
            mLlTwo.setVisibility(View.GONE);
            // The hint needs at least three '-'-separated parts, e.g. 'a-b-c' gives a, b and c;
            // with fewer parts strs[2] throws.
            if (data.getHint() != null) {
                String[] strs = data.getHint().split("-");
                mTvValue1.setText(strs[0]);
                mTvValue2.setText(strs[1]);
                mTvValue3.setText(strs[2]);
            }
            mSectionView.setShowLocation(100, data.getPercentage());
        } else if (ryfitType == 1 || ryfitType == 2 || ryfitType == 3 || ryfitType == 4 || ryfitType == 5) {
            mLlFour.setVisibility(View.GONE);
            mLlThree.setVisibility(View.VISIBLE);
            mLlTwo.setVisibility(View.GONE);
            String[] strs = data.getHint().split("-");
            mTvThreeValue1.setText(strs[0]);
            mTvThreeValue2.setText(strs[1]);

            String flat = getResources().getString(R.string.flat);
            String normal = getResources().getString(R.string.normal);
            String uptilted = getResources().getString(R.string.uptilted);
            String overtop = getResources().getString(R.string.overtop);
            // 平直，正常 ,偏高 ,过高
            if (ryfitType == 1 || ryfitType == 2 || ryfitType == 4 || ryfitType == 5) {
                mTvThreeType1.setText(flat);
                mTvThreeType2.setText(normal);
                mTvThreeType3.setText(uptilted);
                mSectionThreeView.setShowLocation(90, data.getPercentage(), 1);
            } else {
                mTvThreeType1.setText(normal);
                mTvThreeType2.setText(uptilted);
                mTvThreeType3.setText(overtop);
                mSectionThreeView.setShowLocation(90, data.getPercentage(), 0);
            }
        } else if (ryfitType == 6 || ryfitType == 9) {
            mLlFour.setVisibility(View.GONE);
            mLlThree.setVisibility(View.GONE);
            mLlTwo.setVisibility(View.VISIBLE);
            mTvTwoValue1.setText(data.getHint().split("-")[0]);
            // Type 6 keeps only the middle label and passes mode 2; type 9 hides the middle label
            // and passes mode 1.
            if (ryfitType == 6) {
                mTvTwoType1.setVisibility(View.GONE);
                mTvTwoType3.setVisibility(View.GONE);
                mSectionTwoView.setShowLocation(100, data.getPercentage(), 2);
            } else {
                mTvTwoType2.setVisibility(View.GONE);
                mSectionTwoView.setShowLocation(100, data.getPercentage(), 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered in initView, so any other id falls through to default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
