/*
 * Forwards each possible result point that ZXing reports while decoding to a ViewfinderView, which
 * collects it for drawing on its next frame.
 */
package com.soltedor.hmnew.scan.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 这个类接收ResultPoint's，已经调用ViewfinderView 属性
 */
public final class ViewfinderCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);//增加一个可能的结果指向点
  }
}
