/*
 * Measures how much of a scratch card's mask has been cleared and, once more than half is, marks
 * the card scratched, requests a redraw and calls its listener.
 */
package com.dralera.android.view;

import android.graphics.Bitmap;

import com.dralera.android.util.LogUtils;

final class ScratchPixelChecker
    implements Runnable {
  private int[] pixels;
  final GuaGuaKa card;

  ScratchPixelChecker(GuaGuaKa card) {
    this.card = card;
  }

  @Override
  public final void run() {
    final int width = this.card.getWidth();
    final int height = this.card.getHeight();
    final float total = width * height;
    final Bitmap bitmap = this.card.maskBitmap;
    this.pixels = new int[width * height];
    // The mask bitmap must be at least the view's width by height, or getPixels throws.
    bitmap.getPixels(this.pixels, 0, width, 0, 0, width, height);
    // 统计已刮开（透明）的像素
    float cleared = 0.0f;
    for (int i = 0; i < width; ++i) {
      for (int j = 0; j < height; ++j) {
        // A pixel counts as cleared only when its ARGB value is exactly 0.
        if (this.pixels[i + j * width] == 0) {
          cleared += 1.0f;
        }
      }
    }
    if (cleared > 0.0f && total > 0.0f) {
      // Example: a 100x100 card with 5,100 cleared pixels gives 51 and triggers; 5,000 gives 50
      // and does not, since the test is strictly above 50.
      final int percent = (int) (100.0f * cleared / total);
      final String s = "" + percent;
      LogUtils.logInfo2();
      if (percent > 50) {
          LogUtils.logInfo2();
        card.scratched = true;
        // postInvalidate works from any thread, and the listener runs on whichever thread runs
        // this method.
        this.card.postInvalidate();
        if (card.listener != null) {
          card.listener.onScratched();
        }
      }
    }
  }
}
