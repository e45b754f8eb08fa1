/*
 * Binds sixteen UploadView fields to views under a given root and clears them again in unbind.
 * Most come in image-and-progress-text pairs: the front and back of idCard, the front and back of
 * bankCard, and profile1 to profile3. Beside those are a label for the first profile and a
 * ConstraintLayout Group. Every id must be present with the stated class, or the constructor
 * throws.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class UploadView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has been released.
   */
  private UploadView target;

  public UploadView_ViewBinding(UploadView target, View source) {
    this.target = target;

    // Each lookup requires the id in the source view and the stated class. A missing id or a
    // different widget throws IllegalStateException naming the field.
    target.labelProfile1 = Utils.findRequiredViewAsType(source, R.id.label_profile_1, "field 'labelProfile1'", TextView.class);
    target.idCardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idCardFront'", ImageView.class);
    // The progress entries are bound as TextView, so any progress they show is text.
    target.progressIdCardFront = Utils.findRequiredViewAsType(source, R.id.progress_id_card_front, "field 'progressIdCardFront'", TextView.class);
    target.idCardBack = Utils.findRequiredViewAsType(source, R.id.id_card_back, "field 'idCardBack'", ImageView.class);
    target.progressIdCardBack = Utils.findRequiredViewAsType(source, R.id.progress_id_card_back, "field 'progressIdCardBack'", TextView.class);
    target.bankCardFront = Utils.findRequiredViewAsType(source, R.id.bank_card_front, "field 'bankCardFront'", ImageView.class);
    target.progressBankCardFront = Utils.findRequiredViewAsType(source, R.id.progress_bank_card_front, "field 'progressBankCardFront'", TextView.class);
    target.bankCardBack = Utils.findRequiredViewAsType(source, R.id.bank_card_back, "field 'bankCardBack'", ImageView.class);
    target.progressBankCardBack = Utils.findRequiredViewAsType(source, R.id.progress_bank_card_back, "field 'progressBankCardBack'", TextView.class);
    target.profile1 = Utils.findRequiredViewAsType(source, R.id.profile1, "field 'profile1'", ImageView.class);
    target.progressProfile1 = Utils.findRequiredViewAsType(source, R.id.progress_profile_1, "field 'progressProfile1'", TextView.class);
    target.profile2 = Utils.findRequiredViewAsType(source, R.id.profile2, "field 'profile2'", ImageView.class);
    target.progressProfile2 = Utils.findRequiredViewAsType(source, R.id.progress_profile_2, "field 'progressProfile2'", TextView.class);
    target.profile3 = Utils.findRequiredViewAsType(source, R.id.profile3, "field 'profile3'", ImageView.class);
    target.progressProfile3 = Utils.findRequiredViewAsType(source, R.id.progress_profile_3, "field 'progressProfile3'", TextView.class);
    // The layout must declare this id as a ConstraintLayout Group, not as a plain view.
    target.groupGoneApplySheet = Utils.findRequiredViewAsType(source, R.id.group_gone_apply_sheet, "field 'groupGoneApplySheet'", Group.class);
  }

  @Override
  public void unbind() {
    UploadView target = this.target;
    // Guards against a second unbind, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so the UploadView lets go of all sixteen
    // views.
    target.labelProfile1 = null;
    target.idCardFront = null;
    target.progressIdCardFront = null;
    target.idCardBack = null;
    target.progressIdCardBack = null;
    target.bankCardFront = null;
    target.progressBankCardFront = null;
    target.bankCardBack = null;
    target.progressBankCardBack = null;
    target.profile1 = null;
    target.progressProfile1 = null;
    target.profile2 = null;
    target.progressProfile2 = null;
    target.profile3 = null;
    target.progressProfile3 = null;
    target.groupGoneApplySheet = null;
  }
}
