/*
 * Concrete binding for the fifth step panel: 22 ids map to slots 1 to 22 and the root relative
 * layout is slot 0, which gives the 23 passed to mapBindings. The constructor casts each slot into
 * the superclass fields. With no variables, observed fields or includes, the only state is the
 * dirty flag that invalidateAll() sets and executeBindings() clears.
 */
package app.databinding.steps;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixriren.brahmakumaris.R;

public class StepFiveBindingImpl extends StepFiveBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is parentLayout, a view separate from the slot 0 root held in rootLayout.
    sViewsWithIds.put(R.id.parentLayout, 1);
    sViewsWithIds.put(R.id.linearone, 2);
    sViewsWithIds.put(R.id.textViewStep1, 3);
    sViewsWithIds.put(R.id.step_one, 4);
    sViewsWithIds.put(R.id.textRelaxation, 5);
    sViewsWithIds.put(R.id.relative_all_alyout, 6);
    sViewsWithIds.put(R.id.relatie_one, 7);
    sViewsWithIds.put(R.id.title_text_one, 8);
    // The play and save ids end in 5, while the title and container ids are the same ones the
    // fourth step's table uses.
    sViewsWithIds.put(R.id.imagePlay_one5, 9);
    sViewsWithIds.put(R.id.imageSave_one5, 10);
    sViewsWithIds.put(R.id.relatie_second, 11);
    sViewsWithIds.put(R.id.title_text_two, 12);
    sViewsWithIds.put(R.id.imagePlay_two5, 13);
    sViewsWithIds.put(R.id.imageSave_two5, 14);
    sViewsWithIds.put(R.id.relatie_three, 15);
    sViewsWithIds.put(R.id.title_text_three, 16);
    sViewsWithIds.put(R.id.imagePlay_three5, 17);
    sViewsWithIds.put(R.id.imageSave_three5, 18);
    sViewsWithIds.put(R.id.relative_four, 19);
    sViewsWithIds.put(R.id.title_text_four, 20);
    sViewsWithIds.put(R.id.imagePlay_four5, 21);
    sViewsWithIds.put(R.id.imageSave_four5, 22);
  }

  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public StepFiveBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private StepFiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the id table: imagePlayFour takes slot 21 (imagePlay_four5), imagePlayOne slot
    // 9 (imagePlay_one5), titleFourth slot 20 and titleSecond slot 12.
    super(bindingComponent, root, 0, (ImageView) bindings[21], (ImageView) bindings[9],
        (ImageView) bindings[17], (ImageView) bindings[13],
        (ImageView) bindings[22], (ImageView) bindings[10],
        (ImageView) bindings[18], (ImageView) bindings[14], (LinearLayout) bindings[2],
        (RelativeLayout) bindings[1], (RelativeLayout) bindings[7],
        (RelativeLayout) bindings[11], (RelativeLayout) bindings[15],
        (RelativeLayout) bindings[6], (RelativeLayout) bindings[19],
        (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[3],
        (TextView) bindings[20], (TextView) bindings[8],
        (TextView) bindings[16], (TextView) bindings[12]);
    // The root is read from slot 0 after super() returns; it has no id entry and is found by tag,
    // so its tag is cleared here.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Marks the binding dirty and schedules a rebind, so hasPendingBindings() is true right after
    // construction.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind, so executing only clears the flag.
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
      // A single flag bit; hasPendingBindings() stays true until executeBindings() clears it.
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
