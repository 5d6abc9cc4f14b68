/*
 * Connects OtherNeedsActivity to its layout by looking up each annotated view ID in a source view
 * and assigning the result to the matching field. It also attaches click listeners that route to
 * the activity's onClick. unbind reverses this by nulling every field and detaching both
 * listeners. A binding instance can be unbound only once.
 */
package com.obsato.yifaexp.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.obsato.yifaexp.R;
import com.suke.widget.SwitchButton;

import me.shihao.library.XRadioGroup;

public class OtherNeedsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which turns any second unbind into an exception.
   */
  private OtherNeedsActivity target;

  /**
   * Both views serve as a field and as a click source, so they are kept here and unbind can detach
   * their listeners.
   */
  private View tvOtherNeedsFeiClickView;
  private View tvOtherNeedsConfirmClickView;

  /**
   * Uses the window's decor view as the search root, so any ID inside the activity's content can
   * be found.
   */
  public OtherNeedsActivity_ViewBinding(OtherNeedsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherNeedsActivity_ViewBinding(final OtherNeedsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time, naming the field in its message, when the ID is
    // missing or the view has another type. The fields are therefore non-null after binding.
    target.lsvMainSearchDiscovery = Utils.findRequiredViewAsType(source, R.id.lsvMainSearchDiscovery, "field 'lsvMainSearchDiscovery'", LabelsView.class);
    target.edOtherNeedsBaojia = Utils.findRequiredViewAsType(source, R.id.edOtherNeedsBaojia, "field 'edOtherNeedsBaojia'", EditText.class);
    target.tvOtherNeedsBaojiaPrice = Utils.findRequiredViewAsType(source, R.id.tvOtherNeedsBaojiaPrice, "field 'tvOtherNeedsBaojiaPrice'", TextView.class);
    // Looked up as a plain View first and then cast, because the same view is needed for the field
    // and for the click wiring. The message names both uses.
    view = Utils.findRequiredView(source, R.id.tvOtherNeedsFei, "field 'tvOtherNeedsFei' and method 'onClick'");
    target.tvOtherNeedsFei = Utils.castView(view, R.id.tvOtherNeedsFei, "field 'tvOtherNeedsFei'", TextView.class);
    tvOtherNeedsFeiClickView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending,
    // which keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and onClick picks its branch from the view's ID.
        target.onClick(p0);
      }
    });
    target.sbOtherNeedsSonghuo = Utils.findRequiredViewAsType(source, R.id.sbOtherNeedsSonghuo, "field 'sbOtherNeedsSonghuo'", SwitchButton.class);
    target.rbOtherNeedsWuDianti = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsWuDianti, "field 'rbOtherNeedsWuDianti'", RadioButton.class);
    target.rbOtherNeedsYouDianti = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsYouDianti, "field 'rbOtherNeedsYouDianti'", RadioButton.class);
    target.sbOtherNeedsXiezhuang = Utils.findRequiredViewAsType(source, R.id.sbOtherNeedsXiezhuang, "field 'sbOtherNeedsXiezhuang'", SwitchButton.class);
    target.cbOtherNeedsRenGong = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsRenGong, "field 'cbOtherNeedsRenGong'", CheckBox.class);
    target.cbOtherNeedsFenjian = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsFenjian, "field 'cbOtherNeedsFenjian'", CheckBox.class);
    target.cbOtherNeedsZhuanYe = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsZhuanYe, "field 'cbOtherNeedsZhuanYe'", CheckBox.class);
    target.sbOtherNeedsCangChu = Utils.findRequiredViewAsType(source, R.id.sbOtherNeedsCangChu, "field 'sbOtherNeedsCangChu'", SwitchButton.class);
    target.rbOtherNeedsDianShang = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsDianShang, "field 'rbOtherNeedsDianShang'", RadioButton.class);
    target.rbOtherNeedsHaiguan = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsHaiguan, "field 'rbOtherNeedsHaiguan'", RadioButton.class);
    target.rbOtherNeedsMatou = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsMatou, "field 'rbOtherNeedsMatou'", RadioButton.class);
    target.rbOtherNeedsQita = Utils.findRequiredViewAsType(source, R.id.rbOtherNeedsQita, "field 'rbOtherNeedsQita'", RadioButton.class);
    target.sbOtherNeedsDengTongZhi = Utils.findRequiredViewAsType(source, R.id.sbOtherNeedsDengTongZhi, "field 'sbOtherNeedsDengTongZhi'", SwitchButton.class);
    target.sbOtherNeedsBaoZhuang = Utils.findRequiredViewAsType(source, R.id.sbOtherNeedsBaoZhuang, "field 'sbOtherNeedsBaoZhuang'", SwitchButton.class);
    target.cbOtherNeedsChanRaoMo = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsChanRaoMo, "field 'cbOtherNeedsChanRaoMo'", CheckBox.class);
    target.cbOtherNeedsMujia = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsMujia, "field 'cbOtherNeedsMujia'", CheckBox.class);
    target.cbOtherNeedsZhiXiang = Utils.findRequiredViewAsType(source, R.id.cbOtherNeedsZhiXiang, "field 'cbOtherNeedsZhiXiang'", CheckBox.class);
    target.etOtherNeedsBeiZhu = Utils.findRequiredViewAsType(source, R.id.etOtherNeedsBeiZhu, "field 'etOtherNeedsBeiZhu'", EditText.class);
    // Same lookup, cast and listener pattern as the price-note view above, here for the confirm
    // button.
    view = Utils.findRequiredView(source, R.id.tvOtherNeedsconfirm, "field 'tvOtherNeedsconfirm' and method 'onClick'");
    target.tvOtherNeedsconfirm = Utils.castView(view, R.id.tvOtherNeedsconfirm, "field 'tvOtherNeedsconfirm'", TextView.class);
    tvOtherNeedsConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOtherNeedsSongHuo = Utils.findRequiredViewAsType(source, R.id.llOtherNeedsSongHuo, "field 'llOtherNeedsSongHuo'", LinearLayout.class);
    target.llOtherNeedsXieHuo = Utils.findRequiredViewAsType(source, R.id.llOtherNeedsXieHuo, "field 'llOtherNeedsXieHuo'", LinearLayout.class);
    target.llOtherNeedsCangChu = Utils.findRequiredViewAsType(source, R.id.llOtherNeedsCangChu, "field 'llOtherNeedsCangChu'", LinearLayout.class);
    target.llOtherNeedsBaoZhuang = Utils.findRequiredViewAsType(source, R.id.llOtherNeedsBaoZhuang, "field 'llOtherNeedsBaoZhuang'", LinearLayout.class);
    target.rgOtherNeedsSongHuo = Utils.findRequiredViewAsType(source, R.id.rgOtherNeedsSongHuo, "field 'rgOtherNeedsSongHuo'", XRadioGroup.class);
    target.rgOtherNeedsXieZhuang = Utils.findRequiredViewAsType(source, R.id.rgOtherNeedsXieZhuang, "field 'rgOtherNeedsXieZhuang'", XRadioGroup.class);
    target.rgOtherNeedsCangChu = Utils.findRequiredViewAsType(source, R.id.rgOtherNeedsCangChu, "field 'rgOtherNeedsCangChu'", XRadioGroup.class);
    target.rgOtherNeedsBaoZhuang = Utils.findRequiredViewAsType(source, R.id.rgOtherNeedsBaoZhuang, "field 'rgOtherNeedsBaoZhuang'", XRadioGroup.class);
  }

  @Override
  public void unbind() {
    OtherNeedsActivity target = this.target;
    // Guards against a second call, since the fields and click views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views after unbinding.
    target.lsvMainSearchDiscovery = null;
    target.edOtherNeedsBaojia = null;
    target.tvOtherNeedsBaojiaPrice = null;
    target.tvOtherNeedsFei = null;
    target.sbOtherNeedsSonghuo = null;
    target.rbOtherNeedsWuDianti = null;
    target.rbOtherNeedsYouDianti = null;
    target.sbOtherNeedsXiezhuang = null;
    target.cbOtherNeedsRenGong = null;
    target.cbOtherNeedsFenjian = null;
    target.cbOtherNeedsZhuanYe = null;
    target.sbOtherNeedsCangChu = null;
    target.rbOtherNeedsDianShang = null;
    target.rbOtherNeedsHaiguan = null;
    target.rbOtherNeedsMatou = null;
    target.rbOtherNeedsQita = null;
    target.sbOtherNeedsDengTongZhi = null;
    target.sbOtherNeedsBaoZhuang = null;
    target.cbOtherNeedsChanRaoMo = null;
    target.cbOtherNeedsMujia = null;
    target.cbOtherNeedsZhiXiang = null;
    target.etOtherNeedsBeiZhu = null;
    target.tvOtherNeedsconfirm = null;
    target.llOtherNeedsSongHuo = null;
    target.llOtherNeedsXieHuo = null;
    target.llOtherNeedsCangChu = null;
    target.llOtherNeedsBaoZhuang = null;
    target.rgOtherNeedsSongHuo = null;
    target.rgOtherNeedsXieZhuang = null;
    target.rgOtherNeedsCangChu = null;
    target.rgOtherNeedsBaoZhuang = null;

    // The anonymous listeners capture target, so removing them from the views drops that last link
    // back to the activity.
    tvOtherNeedsFeiClickView.setOnClickListener(null);
    tvOtherNeedsFeiClickView = null;
    tvOtherNeedsConfirmClickView.setOnClickListener(null);
    tvOtherNeedsConfirmClickView = null;
  }
}
