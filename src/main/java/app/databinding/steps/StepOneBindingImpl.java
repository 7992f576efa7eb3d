/*
 * Passes a layout's views to the StepOneBinding constructor and tracks a dirty flag that never
 * leads to any view update. The public constructor has mapBindings walk the root view and fill a
 * 23-slot array using the id-to-slot table. The private constructor then casts each slot, hands
 * the views to the superclass in its parameter order, and tags the root. From then on,
 * invalidateAll() marks the binding dirty and requests a rebind, executeBindings() only clears the
 * flag, and setVariable() and onFieldChange() accept nothing.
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

public class StepOneBindingImpl extends StepOneBinding  {

    /**
     * null because this layout includes no other binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id maps to one slot from 1 to 22, and no id maps to slot 0. The 23 passed to
     * mapBindings is the array size, one more than the highest slot.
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
        sViewsWithIds.put(R.id.imagePlay_one1, 9);
        sViewsWithIds.put(R.id.imageSave_one1, 10);
        sViewsWithIds.put(R.id.relatie_second, 11);
        sViewsWithIds.put(R.id.title_text_two, 12);
        sViewsWithIds.put(R.id.imagePlay_two1, 13);
        sViewsWithIds.put(R.id.imageSave_two1, 14);
        sViewsWithIds.put(R.id.relatie_three, 15);
        sViewsWithIds.put(R.id.title_text_three, 16);
        sViewsWithIds.put(R.id.imagePlay_three1, 17);
        sViewsWithIds.put(R.id.imageSave_three1, 18);
        sViewsWithIds.put(R.id.relative_four, 19);
        sViewsWithIds.put(R.id.title_text_four, 20);
        sViewsWithIds.put(R.id.imagePlay_four1, 21);
        sViewsWithIds.put(R.id.imageSave_four1, 22);
    }

    public StepOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run inside the this(...) call, because an explicit constructor call
        // must be the first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private StepOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no fields are observed, which matches onFieldChange()
        // returning false. Slot 0 is cast to RelativeLayout and slot 6 to LinearLayout, so the
        // views found there must be of those types or the cast throws ClassCastException.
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
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            );
        // Resets this view's tag to null. setRootTag(root) then stores this binding as the tag of
        // root.
        this.relativeTwo.setTag(null);
        setRootTag(root);
        // Called last so every view field is set before requestRebind() runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view is updated here. Running the pass only marks the binding clean.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    /**
     * Starts out true because mDirtyFlags begins all ones and the constructor's invalidateAll()
     * leaves it at 1. It stays true until executeBindings() sets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used. Any nonzero value makes hasPendingBindings() report pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every variable id, so a caller is told that no variable is handled by this
     * binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false: with zero local fields, no change notice ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
