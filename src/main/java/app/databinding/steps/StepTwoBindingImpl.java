/*
 * Gathers one layout's views into a 23-slot array and passes slots 1 to 22 to StepTwoBinding,
 * keeping slot 0 as rootLayout. The public constructor builds the array with mapBindings and the
 * id-to-slot table. The private one casts the slots, stores rootLayout, tags the root view with
 * this binding and calls invalidateAll(). Only the dirty flag changes afterwards: all ones at
 * first, 1 after invalidateAll(), and 0 once executeBindings() runs, which updates no view.
 */
package app.databinding.steps;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixriren.brahmakumaris.R;

public class StepTwoBindingImpl extends StepTwoBinding  {

    /**
     * null since the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Identical to StepOneBindingImpl's table apart from the play and save image ids, which end in
     * 2 here. No id takes slot 0, and 23 is the array size.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.linearone, 2);
        sViewsWithIds.put(R.id.textViewStep1, 3);
        sViewsWithIds.put(R.id.step_one, 4);
        sViewsWithIds.put(R.id.textRelaxation, 5);
        sViewsWithIds.put(R.id.relative_all_alyout, 6);
        sViewsWithIds.put(R.id.relatie_one, 7);
        sViewsWithIds.put(R.id.title_text_one, 8);
        sViewsWithIds.put(R.id.imagePlay_one2, 9);
        sViewsWithIds.put(R.id.imageSave_one2, 10);
        sViewsWithIds.put(R.id.relatie_second, 11);
        sViewsWithIds.put(R.id.title_text_two, 12);
        sViewsWithIds.put(R.id.imagePlay_two2, 13);
        sViewsWithIds.put(R.id.imageSave_two2, 14);
        sViewsWithIds.put(R.id.relatie_three, 15);
        sViewsWithIds.put(R.id.title_text_three, 16);
        sViewsWithIds.put(R.id.imagePlay_three2, 17);
        sViewsWithIds.put(R.id.imageSave_three2, 18);
        sViewsWithIds.put(R.id.relative_four, 19);
        sViewsWithIds.put(R.id.title_text_four, 20);
        sViewsWithIds.put(R.id.imagePlay_four2, 21);
        sViewsWithIds.put(R.id.imageSave_four2, 22);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public StepTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings sits inside this(...) because an explicit constructor call must be the first
        // statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private StepTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow StepTwoBinding's parameter order, not slot order. Slots 22, 10,
        // 18 and 14 become the four, one, three and two save images.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 stays with this class instead of going to StepTwoBinding. The cast throws
        // ClassCastException if the view there is not a RelativeLayout. The field is unset while
        // the superclass constructor runs.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Resets the slot-0 view's tag to null before setRootTag(root) stores this binding as the
        // tag of root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so every field, including rootLayout, is set before requestRebind() is reached.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit under the same lock that hasPendingBindings() and invalidateAll() use.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock, so a concurrent invalidateAll() is seen either fully or not at all.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only after executeBindings() has zeroed the flag and before the next
        // invalidateAll().
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with bit 0 only. requestRebind() is then called outside the
            // lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every variable id because no variables are declared for this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, since 0 local fields were registered with the superclass and nothing observed
     * can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
