/*
 * Connects HuoConfirmSendNewActivity to its layout. The constructor finds each required view by id
 * under a root view, assigns it to the matching activity field, and sets debounced listeners on
 * six views that all call the activity's onClick(View). Besides the confirm-screen controls it
 * shares with the 2022 binding, it binds several EditText inputs and the dtHuoInfoBeizhu view,
 * which is both a field and a click target. unbind() nulls every field it set and removes the six
 * listeners. It works once per instance, because the target reference marks a live binding.
 */
package com.obsato.yifaexp.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class HuoConfirmSendNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private HuoConfirmSendNewActivity target;

  /**
   * Stored only for unbind(), which clears its listener; the activity's dtHuoInfoBeizhu field
   * points at the same view.
   */
  private View beizhuClickView;

  private View xieyiClickView;

  private View mingxiClickView;

  private View confirmClickView;

  /**
   * This view and endUserInfoClickView have no activity field; they are bound only for clicks, so
   * unbind() can reach them only through these references.
   */
  private View startUserInfoClickView;

  private View endUserInfoClickView;

  /**
   * Looks up views under the window's decor view, which finds them only after the activity has set
   * its content view.
   */
  public HuoConfirmSendNewActivity_ViewBinding(HuoConfirmSendNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. If any required id is missing, construction throws
   * partway, the fields assigned before it stay set, and no Unbinder is returned.
   */
  public HuoConfirmSendNewActivity_ViewBinding(final HuoConfirmSendNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHuoConfirmSendNewStartStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartStr, "field 'tvHuoConfirmSendNewStartStr'", TextView.class);
    target.tvHuoConfirmSendNewEndStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndStr, "field 'tvHuoConfirmSendNewEndStr'", TextView.class);
    target.tvHuoInfoLeixing = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoLeixing, "field 'tvHuoInfoLeixing'", TextView.class);
    // Requested as EditText, so the lookup throws if the layout has another view type under this
    // id; the same holds for the other EditText fields here.
    target.tvHuoInfoLeixingXuanze = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoLeixingXuanze, "field 'tvHuoInfoLeixingXuanze'", EditText.class);
    target.tvHuoInfoTiJi = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoTiJi, "field 'tvHuoInfoTiJi'", EditText.class);
    target.tvHuoInfoZhongliang = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoZhongliang, "field 'tvHuoInfoZhongliang'", TextView.class);
    target.tvHuoInfoZhongliangXuanze = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoZhongliangXuanze, "field 'tvHuoInfoZhongliangXuanze'", EditText.class);
    target.rlHuoInfoZhongliang = Utils.findRequiredViewAsType(source, R.id.rlHuoInfoZhongliang, "field 'rlHuoInfoZhongliang'", RelativeLayout.class);
    target.tvHuoInfoJiasnshu = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoJiasnshu, "field 'tvHuoInfoJiasnshu'", EditText.class);
    // Fetched once as a View and then cast, so the field and the click listener share one
    // instance; the description mentions both for the error message.
    view = Utils.findRequiredView(source, R.id.dtHuoInfoBeizhu, "field 'dtHuoInfoBeizhu' and method 'onClick'");
    target.dtHuoInfoBeizhu = Utils.castView(view, R.id.dtHuoInfoBeizhu, "field 'dtHuoInfoBeizhu'", TextView.class);
    beizhuClickView = view;
    // Each listener holds the final target, so every clicked view keeps the activity reachable
    // until unbind() detaches it. Clicks reach the shared onClick(View) after debouncing, so
    // onClick must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbHuoConfirmSendNewYueyue = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewYueyue, "field 'sbHuoConfirmSendNewYueyue'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewSongHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewSongHuo, "field 'sbHuoConfirmSendNewSongHuo'", SwitchMultiButton.class);
    target.cbBanana = Utils.findRequiredViewAsType(source, R.id.cb_banana, "field 'cbBanana'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvHuoConfirmXieyi, "field 'tvHuoConfirmXieyi' and method 'onClick'");
    target.tvHuoConfirmXieyi = Utils.castView(view, R.id.tvHuoConfirmXieyi, "field 'tvHuoConfirmXieyi'", TextView.class);
    xieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoConfirmSendNewPrice = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPrice, "field 'tvHuoConfirmSendNewPrice'", TextView.class);
    target.llHuoInfoMingxiPrice = Utils.findRequiredViewAsType(source, R.id.llHuoInfoMingxiPrice, "field 'llHuoInfoMingxiPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi' and method 'onClick'");
    target.tvHuoInfoMingxi = Utils.castView(view, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi'", TextView.class);
    mingxiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huo_confirm, "field 'tvHuoConfirm' and method 'onClick'");
    target.tvHuoConfirm = Utils.castView(view, R.id.tv_huo_confirm, "field 'tvHuoConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoConfirmSendNewStartUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartUserInfo, "field 'tvHuoConfirmSendNewStartUserInfo'", TextView.class);
    target.tvHuoConfirmSendNewEndUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndUserInfo, "field 'tvHuoConfirmSendNewEndUserInfo'", TextView.class);
    target.tvHuoConfirmSendNewSongda = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewSongda, "field 'tvHuoConfirmSendNewSongda'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vfHuoConfirmSendNewPinDan, "field 'viewFlipper'", ViewFlipper.class);
    target.tvHuoConfirmSendNewPinDan = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPinDan, "field 'tvHuoConfirmSendNewPinDan'", TextView.class);
    // Only a listener is set here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.llHuoConfirmSendNewStartUserInfo, "method 'onClick'");
    startUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHuoConfirmSendNewEndUserInfo, "method 'onClick'");
    endUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuoConfirmSendNewActivity target = this.target;
    // this.target is read into a local and then cleared, so a repeated call fails here instead of
    // hitting the already-nulled click views with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHuoConfirmSendNewStartStr = null;
    target.tvHuoConfirmSendNewEndStr = null;
    target.tvHuoInfoLeixing = null;
    target.tvHuoInfoLeixingXuanze = null;
    target.tvHuoInfoTiJi = null;
    target.tvHuoInfoZhongliang = null;
    target.tvHuoInfoZhongliangXuanze = null;
    target.rlHuoInfoZhongliang = null;
    target.tvHuoInfoJiasnshu = null;
    target.dtHuoInfoBeizhu = null;
    target.sbHuoConfirmSendNewYueyue = null;
    target.sbHuoConfirmSendNewQuHuo = null;
    target.sbHuoConfirmSendNewSongHuo = null;
    target.cbBanana = null;
    target.tvHuoConfirmXieyi = null;
    target.tvHuoConfirmSendNewPrice = null;
    target.llHuoInfoMingxiPrice = null;
    target.tvHuoInfoMingxi = null;
    target.tvHuoConfirm = null;
    target.tvHuoConfirmSendNewStartUserInfo = null;
    target.tvHuoConfirmSendNewEndUserInfo = null;
    target.tvHuoConfirmSendNewSongda = null;
    target.viewFlipper = null;
    target.tvHuoConfirmSendNewPinDan = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous listener; the fields are nulled afterwards so this binding stops holding the
    // views.
    beizhuClickView.setOnClickListener(null);
    beizhuClickView = null;
    xieyiClickView.setOnClickListener(null);
    xieyiClickView = null;
    mingxiClickView.setOnClickListener(null);
    mingxiClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    startUserInfoClickView.setOnClickListener(null);
    startUserInfoClickView = null;
    endUserInfoClickView.setOnClickListener(null);
    endUserInfoClickView = null;
  }
}
