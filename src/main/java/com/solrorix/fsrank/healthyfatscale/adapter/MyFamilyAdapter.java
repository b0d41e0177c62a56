/*
 * Drives a list of family members in which the last position is always an "add member" tile and
 * every earlier position shows a member's name and avatar. Tapping a member opens its editor. A
 * member flagged for deletion instead shows a delete icon that asks for confirmation and then
 * posts a delete request to the server. A successful reply removes the member's local records and
 * posts EventBus notices. If the deleted member was the active one in SettingManager, the first
 * stored member is copied into the settings in its place.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.EditPersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.MyFamily;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFamilyAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List<MyFamily> memberInfos;
  private SettingManager settingManager;
  private ZLoadingDialog zLoadingDialog;

  public MyFamilyAdapter(Context context, List<MyFamily> memberInfos) {
    this.context = context;
    this.memberInfos = memberInfos;
    settingManager = new SettingManager(context);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return memberInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return memberInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the item id, so ids shift whenever the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Fetched for every position, including the last one, whose data the add tile never reads.
    final MyFamily family = memberInfos.get(position);
    ViewHolder holder;
    // Rows are recycled. The holder is created once per inflated view and fetched from its tag
    // afterwards, so every branch below must reset each view it touches.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_family, null);
      holder = new ViewHolder();
      holder.mTvMember = (TextView) convertView.findViewById(R.id.mTvMember);
      holder.mIvMember = (ImageView) convertView.findViewById(R.id.mIvMember);
      holder.mIvDelete = (ImageView) convertView.findViewById(R.id.mIvDelete);
      holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The last index is treated as the add tile whatever it holds. A list of one entry shows only
    // the add tile, and an empty list renders nothing.
    if (position == (memberInfos.size() - 1)) {
      holder.mTvMember.setVisibility(View.GONE);
      holder.mIvDelete.setVisibility(View.GONE);
      holder.mIvMember.setImageResource(R.drawable.add_member);
      holder.rlItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putString("AddMember", context.getString(R.string.addNewMember));
          ScreenSwitch.switchActivity(context, PersonInfoActivity.class, bundle);
        }
      });
    } else {
      // A recycled view may come from the add tile, which hid the name, so visibility is restored
      // here.
      holder.mTvMember.setVisibility(View.VISIBLE);
      holder.mTvMember.setText(family.getName());
      setHead(holder, family);

      if (family.isDelete()) {
        holder.mIvDelete.setVisibility(View.VISIBLE);
        // In delete mode the row click is cleared, so only the delete icon reacts to taps.
        holder.rlItem.setOnClickListener(null);
      } else {
        holder.mIvDelete.setVisibility(View.GONE);
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The full member record is looked up by id. If none is found, the editor opens with
            // an empty bundle.
            AllMember.MemberInfo info = DataManager.selectMemberById(family.getMemberID());
            if (info != null) {
              bundle.putParcelable("REPAIREDPERSONNALINFO", info);
            }
            ScreenSwitch.switchActivity(context, EditPersonInfoActivity.class, bundle);
          }
        });
      }

      // This listener is attached to every member row even when the icon is hidden, and it only
      // fires once the icon becomes visible.
      holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String message = String.format(context.getString(R.string.deleteMember), family.getName());
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
          ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
          // The red span starts at the fixed offset 4 in the Chinese locale, and otherwise just
          // past the first "the". It always stops one character before the end. For a 20-character
          // Chinese message it covers offsets 4 to 18.
          if (TimeUtils.isZh()) {
            spannableStringBuilder.setSpan(foregroundColorSpan, 4, message.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else {
            int index = message.indexOf("the");
            spannableStringBuilder.setSpan(foregroundColorSpan, index + 3, message.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          // Passing true adds the confirm button, and only that button starts the deletion.
          showAlertDialog(spannableStringBuilder, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              deleteOneMember(family);
            }
          },true);
        }
      });
    }
    return convertView;
  }

  private class ViewHolder {
    public ImageView mIvDelete;
    public ImageView mIvMember;
    public TextView mTvMember;
    public RelativeLayout rlItem;
  }

  /**
   * An empty or null avatar falls back to the male drawable when gender is "1" and the female one
   * otherwise. A non-empty avatar is read as a hex string, decoded to bytes and then to a bitmap,
   * and shown rounded. If decoding yields null, it uses the same gender fallback.
   */
  private void setHead(ViewHolder holder, MyFamily familyInfo) {
    String head = familyInfo.getAvatar();
    if (head == null || head.equals("")) {
      if (familyInfo.getGender().equals("1")) {
        holder.mIvMember.setImageResource(R.drawable.male_a);
        LogUtil.e("-------------男的-------------");
      } else {
        holder.mIvMember.setImageResource(R.drawable.female_a);
        LogUtil.e("-------------女的-------------");
      }
    } else {
      Bitmap bitmap = BitMapTools.convertBytesToBimap(context, BitMapTools.hexStringToBytes(head));
      if (bitmap != null) {
        holder.mIvMember.setImageBitmap(BitMapTools.toRoundBitmap2(bitmap));
      } else {
        holder.mIvMember.setImageResource(familyInfo.getGender().equals("1") ? R.drawable.male_a : R.drawable.female_a);
      }
    }
  } 
  
  /**
   * One dialog is created lazily and reused. Each call reapplies the style and hint text before
   * showing it.
   */
  protected void showLoadingDialog(String text) {
      if(zLoadingDialog == null){
        zLoadingDialog = new ZLoadingDialog(context);
      }
      zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
          .setLoadingColor(Color.BLACK)//颜色
          .setHintText(text)
          .setCancelable(false)
          .setCanceledOnTouchOutside(false)
          .show();
  }
  /**
   * Does nothing if no loading dialog was ever created.
   */
  protected void closeLoadingDialog() {
      if(zLoadingDialog != null){
        zLoadingDialog.dismiss();
      }
  }
  
  /**
   * Unboxing showConfirm means a null argument throws. The cancel button is always present and
   * only dismisses.
   */
  protected void showAlertDialog(CharSequence title, DialogInterface.OnClickListener listener , Boolean showConfirm){
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(title);
      builder.setTitle(context.getString(R.string.hint));
      if(showConfirm){
          builder.setPositiveButton(context.getResources().getString(R.string.confirm), listener);
      }
      builder.setNegativeButton(context.getResources().getString(R.string.cancel), 
              new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
          });
     builder.create().show();
  }
  /**
   * The body is built by Tools.strGetJson from the action name "delete_member_home" and a single
   * "memberid" entry. The connection timeout is 8 seconds.
   */
  private void deleteOneMember(MyFamily familyInfo) {
    showLoadingDialog(context.getString(R.string.deleting));
    HashMap<String, String> dataMap = new HashMap<>();
    dataMap.put("memberid", familyInfo.getMemberID());
    String json = Tools.strGetJson("delete_member_home",dataMap);
    LogUtil.e("-------json-----"+json);
    RequestParams requestParams = new RequestParams();
    requestParams.setUri(Tools.serverUrl("http://api.example/"));
    requestParams.setAsJsonContent(true);
    requestParams.setBodyContent(json);
    requestParams.setConnectTimeout(8*1000);
    requestParams.setPriority(Priority.UI_LOW);
    x.http().post(requestParams, new Callback.CommonCallback<String>(){

      @Override
      public void onSuccess(String result) {
        
        // Characters are dropped from the front until the reply starts with '{', so "ab{...}"
        // becomes "{...}". A reply with no '{' ends up empty.
        while(!result.isEmpty() && !result.startsWith("{")){
          result = result.substring(1, result.length());
        }
        LogUtil.e("---result----"+result);
        closeLoadingDialog();
        // An error code of "0" is taken as success. Local data is removed only after that.
        if(Tools.getErrorCode(result).equals("0")){
          ToastUtils.show(context, R.string.deleteSuccess);
          DataManager.deleteMemberInfoById(familyInfo.getMemberID());
          DataManager.deleteFatDataHomeByMemberId(familyInfo.getMemberID());
          EventBus.getDefault().post("delete_member_home","delete_member_home");
          // When the deleted member was the active one, the settings are repointed before the
          // set_member event is posted.
          if(familyInfo.getMemberID().equals(settingManager.getMemberId())){
            updateCurrentMemberInfo();
          }
          EventBus.getDefault().post("ADDMEMENERINFO", "set_member");
        }else{
          ToastUtils.show(context, R.string.deleteFail);
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // onFinished also closes the dialog, so it is closed on every outcome.
        closeLoadingDialog();
        ToastUtils.show(context, R.string.please_check_net);
      }

      @Override
      public void onCancelled(CancelledException cex) {
        closeLoadingDialog();
        
      }

      @Override
      public void onFinished() {
        closeLoadingDialog();
      }
    });
  }

  /**
   * Copies the first stored member into the settings. If none remains, nothing is changed. The
   * gender is parsed as a float and truncated, so "1" and "1.0" both give 1. The age uses the
   * java.util.Date constructor, which takes the year minus 1900 and a zero-based month. A
   * 1990-05-12 birthday becomes Date(90, 4, 12).
   */
  private void updateCurrentMemberInfo() {
    AllMember.MemberInfo info = DataManager.selectFirstMemberInfo();
    if(info != null){
      settingManager.setBirthTimeStamp(info.getBirthday());
      settingManager.setSex((int) Float.parseFloat(info.getGender()));
      settingManager.setHeightFloat(Float.parseFloat(info.getHeight()));
      settingManager.setWeight(info.getWeight());
      settingManager.setNickName(info.getName());
      settingManager.setAge(TimeUtils.getAge(new Date(TimeUtils.stampToYear(info.getBirthday()) - 1900, TimeUtils.stampToMonth(info.getBirthday()) - 1,TimeUtils
            .stampToDay(info.getBirthday()))));
      settingManager.setMemberId(info.getId());
      FileUtils.saveStringToFile(info.getAvatar(), FileUtils.image);
    }
  }
}
