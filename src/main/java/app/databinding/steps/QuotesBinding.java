/*
 * Abstract binding holding final references to three text views and the frame layout root of a
 * quote layout, filled positionally by a subclass constructor.
 */
package app.databinding.steps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuotesBinding extends ViewDataBinding {
  public final TextView quotesDesc;
  public final FrameLayout rootLayout;
  public final TextView quotesText;
  public final TextView quotesWatermark;

  /**
   * rootLayout is the second argument, between two TextView arguments, so the order matters.
   */
  protected QuotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView quotesDesc, FrameLayout rootLayout, TextView quotesText,
      TextView quotesWatermark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quotesDesc = quotesDesc;
    this.rootLayout = rootLayout;
    this.quotesText = quotesText;
    this.quotesWatermark = quotesWatermark;
  }
}
