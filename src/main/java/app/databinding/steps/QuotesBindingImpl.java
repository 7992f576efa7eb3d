/*
 * Concrete binding for the quote layout: three ids map to slots 1 to 3 and the root frame layout
 * is slot 0. With no variables or includes, the dirty flag is the only state; invalidateAll() sets
 * it and executeBindings() clears it.
 */
package app.databinding.steps;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixriren.brahmakumaris.R;

public class QuotesBindingImpl extends QuotesBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts, so mapBindings gets null for the include table.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.quotes_text_view, 1);
    sViewsWithIds.put(R.id.quotes_desc_text_view, 2);
    sViewsWithIds.put(R.id.quotes_watermark_text, 3);
  }

  /**
   * All bits are set at first; the constructor's invalidateAll() replaces this with 0x1, so it
   * stays nonzero until the first executeBindings().
   */
  private long dirtyFlags = -1L;

  public QuotesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private QuotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is quotes_desc_text_view and slot 1 is quotes_text_view, so the first view argument
    // comes from index 2, not 1.
    super(bindingComponent, root, 0, (TextView) bindings[2],
        (FrameLayout) bindings[0], (TextView) bindings[1],
        (TextView) bindings[3]);
    this.rootLayout.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single flag bit; hasPendingBindings() reports true until executeBindings() clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
