/*
 * Concrete binding for the meditation layout. A static table maps view ids and five included step
 * layouts to slots in a 19-entry array, and the constructor casts those slots into the superclass
 * fields. The dirty-flag methods forward every invalidate, execute and pending check to the five
 * nested step bindings. No variables are bound, so executing only clears this binding's flag and
 * lets the children run.
 */
package app.databinding.steps;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;

public class MeditationBindingImpl extends MeditationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nineteen slots, matching the count given to mapBindings: slot 0 is the scroll root, slot 1
    // the container and slots 7 to 18 the views with ids below.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // the five step layouts are included inside the container at binding slots 2..6
    String[] includedLayouts = new String[]{"step_one_meditation", "step_two_meditation", "step_three_meditation", "step_four_meditation", "step_five_meditation"};
    int[] includeIndexes = new int[]{2, 3, 4, 5, 6};
    int[] includeLayoutIds = new int[]{R.layout.step_one_meditation, R.layout.step_two_meditation, R.layout.step_three_meditation, R.layout.step_four_meditation, R.layout.step_five_meditation};
    // The 1 names the container slot as parent of the includes; the three arrays line up by
    // position, so the third entry pairs step_three_meditation with slot 4 and its layout
    // resource.
    sIncludes.setIncludes(1, includedLayouts, includeIndexes, includeLayoutIds);
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textviewMeditation, 7);
    sViewsWithIds.put(R.id.view, 8);
    sViewsWithIds.put(R.id.textviewDesc, 9);
    sViewsWithIds.put(R.id.view1, 10);
    sViewsWithIds.put(R.id.adView1, 11);
    sViewsWithIds.put(R.id.view_two, 12);
    sViewsWithIds.put(R.id.adView2, 13);
    sViewsWithIds.put(R.id.view_three, 14);
    sViewsWithIds.put(R.id.adView3, 15);
    sViewsWithIds.put(R.id.view_four, 16);
    sViewsWithIds.put(R.id.adView4, 17);
    sViewsWithIds.put(R.id.adView5, 18);
  }

  private final ScrollView scrollView;

  /**
   * Starts with every bit set; invalidateAll() in the constructor sets it to 0x20.
   */
  private long dirtyFlags = -1L;

  public MeditationBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private MeditationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot sViewsWithIds gave that id, for example adView1 from slot 11,
    // divider from slot 8 (R.id.view) and dividerTwo from slot 12 (R.id.view_two); changing the
    // table means changing these indexes too.
    super(bindingComponent, root, 5, (AdView) bindings[11], (AdView) bindings[13],
        (AdView) bindings[15], (AdView) bindings[17], (AdView) bindings[18],
        (LinearLayout) bindings[1], (StepFiveBinding) bindings[6],
        (StepFourBinding) bindings[5], (StepOneBinding) bindings[2],
        (StepThreeBinding) bindings[4], (StepTwoBinding) bindings[3],
        (TextView) bindings[9], (TextView) bindings[7], (View) bindings[8],
        (View) bindings[10],
        (View) bindings[16], (View) bindings[14],
        (View) bindings[12]);
    this.scrollView = (ScrollView) bindings[0];
    // Slots 0 and 1 have no id entry, so mapBindings finds them through their view tags; the tags
    // are cleared once the views are captured.
    this.scrollView.setTag(null);
    this.container.setTag(null);
    setContainedBinding(this.stepFive);
    setContainedBinding(this.stepFour);
    setContainedBinding(this.stepOne);
    setContainedBinding(this.stepThree);
    setContainedBinding(this.stepTwo);

    setRootTag(root);

    // Has to run last, after every child field is set, because it calls invalidateAll() on each
    // child binding.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared under the lock before the children run, so an invalidate that arrives
    // meanwhile sets it again rather than being lost.
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(this.stepOne);
    executeBindingsOn(this.stepTwo);
    executeBindingsOn(this.stepThree);
    executeBindingsOn(this.stepFour);
    executeBindingsOn(this.stepFive);
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending if this flag is set or any child reports pending; after construction the flag is
    // 0x20, so this returns true until executeBindings() runs.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (this.stepOne.hasPendingBindings()) {
      return true;
    }
    if (this.stepTwo.hasPendingBindings()) {
      return true;
    }
    if (this.stepThree.hasPendingBindings()) {
      return true;
    }
    if (this.stepFour.hasPendingBindings()) {
      return true;
    }
    if (this.stepFive.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    this.stepOne.invalidateAll();
    this.stepTwo.invalidateAll();
    this.stepThree.invalidateAll();
    this.stepFour.invalidateAll();
    this.stepFive.invalidateAll();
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
