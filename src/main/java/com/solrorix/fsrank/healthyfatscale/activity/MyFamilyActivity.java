/*
 * Shows household members in a grid and lets the user switch rows into delete mode. Members are
 * read from the database into MyFamily items, followed by one null entry. The item list is rebuilt
 * on every resume and whenever one of two tagged events arrives. The right-hand button flips a
 * shared isDelete flag and marks every row except the first and the trailing null. The adapter
 * redraws from the same families list.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.adapter.MyFamilyAdapter;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.MyFamily;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class MyFamilyActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.GVMyFamily)
    GridView GVMyFamily;

    private MyFamilyAdapter familyAdapter;
    /**
     * The adapter gets this same list instance. Changes made in deleteMember reach the grid
     * through notifyDataSetChanged, without a new adapter.
     */
    private List<MyFamily> families = new ArrayList<MyFamily>();
    /**
     * This tracks whether the grid currently shows delete marks. It is reset to false on every
     * reload.
     */
    private boolean isDelete = false;

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        // This registration is paired with unregister in onDestroy. Between those two calls, the
        // @Subscriber methods below receive posts.
        EventBus.getDefault().register(this);
        mTvTitle.setText(getString(R.string.myFamily));
        mTvRight.setText("");
        mTvRight.setBackgroundResource(R.drawable.delete_fatdata_selector);
    }

    /**
     * The list reloads on every resume, so changes made on other screens show up on return. Any
     * delete mode still on is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMember();
        LogUtil.e("-----onResume----");
    }

    /**
     * 从数据库加载全部成员，末尾追加一个空项
     */
    private void initMember() {
        // Each reload builds a fresh adapter instead of refreshing the old one, and every row
        // starts with its delete mark cleared, as delete mode ends.
        families.clear();
        isDelete = false;
        if (familyAdapter != null) {
            familyAdapter = null;
        }
        // A null or empty result still yields a grid. families then holds only the trailing null
        // entry.
        List<AllMember.MemberInfo> memberList = DataManager.selectAllMemberInfo();
        if (memberList != null && !memberList.isEmpty()) {
            for (int i = 0; i < memberList.size(); i++) {
                MyFamily family = new MyFamily();
                family.setName(memberList.get(i).getName());
                family.setAvatar(memberList.get(i).getAvatar());
                family.setGender(memberList.get(i).getGender());
                family.setMemberID(memberList.get(i).getId());
                family.setDelete(false);
                families.add(family);
            }
        }
        LogUtil.e("---families--" + families);
        // The grid always has one more cell than there are members. The adapter must handle a null
        // item in the last position.
        families.add(null);
        familyAdapter = new MyFamilyAdapter(mContext, families);
        GVMyFamily.setAdapter(familyAdapter);
    }

    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvRight:
                deleteMember();
                break;
        }
    }

    // 切换成员的删除状态
    private void deleteMember() {
        // Stopping at size minus 1 skips the trailing null entry. With no members, the list has
        // size 1 and the loop body never runs.
        for (int i = 0; i < families.size() - 1; i++) {
            MyFamily family = families.get(i);
            family.setAvatar(family.getAvatar());
            family.setName(family.getName());
            family.setGender(family.getGender());
            if (i == 0) {  // 此member为当前用户自身，不可删除
                family.setDelete(false);
            } else {
                // The new mark is the opposite of the current flag. Starting from isDelete false,
                // rows 1 and up get true, and a second tap sets them back to false.
                family.setDelete(!isDelete); // 此处设置删除按钮
            }
            families.set(i, family);
        }
        // The flag flips only after every row has been marked, so the loop reads the old state
        // throughout.
        isDelete = !isDelete;
        LogUtil.e("--------families------" + families);
        familyAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for posts tagged "delete_member_home" and reloads only when the
     * payload equals that tag. Reloading also ends delete mode.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "delete_member_home")
    public void deleteOneMember(String result) {
        LogUtil.e("---result---" + result);
        if (result.equals("delete_member_home")) {
            initMember();
        }
    }

    /**
     * Works the same way for the "REFRESHMEMBER" tag, reloading the grid from the database.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESHMEMBER")
    public void refreshMember(String result) {
        LogUtil.e("---result---" + result);
        if (result.equals("REFRESHMEMBER")) {
            initMember();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_my_familyn;
    }
}
