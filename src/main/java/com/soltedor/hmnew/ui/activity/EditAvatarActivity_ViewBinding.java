/*
 * Finds the navigation bar, the avatar image and the two pick buttons of an EditAvatarActivity by
 * id, with a type check on each, and sets those fields back to null on unbind. The target
 * reference is cleared first, so a second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

import me.panpf.sketch.SketchImageView;

public class EditAvatarActivity_ViewBinding implements Unbinder {
  private EditAvatarActivity target;

  public EditAvatarActivity_ViewBinding(EditAvatarActivity target, View source) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", SketchImageView.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", Button.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'btnPhoto'", Button.class);
  }

  @Override
  public void unbind() {
    EditAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.iv = null;
    target.btnAlbum = null;
    target.btnPhoto = null;
  }
}
