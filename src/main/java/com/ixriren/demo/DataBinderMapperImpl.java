/*
 * Maps layout resource ids to binding classes so the data-binding library can create the binding
 * object for an inflated view. The static table turns each R.layout id into a local code from 1 to
 * 7. The single-view getDataBinder looks that code up, checks the root view's tag against the
 * exact "layout/<name>_0" string, and constructs the matching binding. collectDependencies
 * supplies one further mapper to the library, and a null result means this mapper has no binding
 * for the layout.
 */
package com.ixriren.demo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.steps.MeditationBindingImpl;
import app.databinding.steps.QuotesBindingImpl;
import app.databinding.steps.StepFiveBindingImpl;
import app.databinding.steps.StepFourBindingImpl;
import app.databinding.steps.StepOneBindingImpl;
import app.databinding.steps.StepThreeBindingImpl;
import app.databinding.steps.StepTwoBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMEDITATION = 1;

  private static final int LAYOUT_ROWQUOTES = 2;

  private static final int LAYOUT_STEPFIVEMEDITATION = 3;

  private static final int LAYOUT_STEPFOURMEDITATION = 4;

  private static final int LAYOUT_STEPONEMEDITATION = 5;

  private static final int LAYOUT_STEPTHREEMEDITATION = 6;

  private static final int LAYOUT_STEPTWOMEDITATION = 7;

  /**
   * The initial capacity of 7 matches the seven entries put below; the array grows if more are
   * added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    // Filled once, when the class loads, before any getDataBinder call can read the table.
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.activity_meditation, LAYOUT_ACTIVITYMEDITATION);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.row_quotes, LAYOUT_ROWQUOTES);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.step_five_meditation, LAYOUT_STEPFIVEMEDITATION);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.step_four_meditation, LAYOUT_STEPFOURMEDITATION);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.step_one_meditation, LAYOUT_STEPONEMEDITATION);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.step_three_meditation, LAYOUT_STEPTHREEMEDITATION);
    layoutIds.put(com.ixriren.brahmakumaris.R.layout.step_two_meditation, LAYOUT_STEPTWOMEDITATION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the base adapters mapper from the data-binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.row_quotes gives 2 and reaches the LAYOUT_ROWQUOTES case, while any
    // layout missing from the table gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag cannot be matched to a binding, so it throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEDITATION: {
          // The tag must equal the string exactly, and any other tag throws
          // IllegalArgumentException naming the value received; every case below follows the same
          // pattern.
          if ("layout/activity_meditation_0".equals(tag)) {
            return new MeditationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meditation is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWQUOTES: {
          if ("layout/row_quotes_0".equals(tag)) {
            return new QuotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_quotes is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPFIVEMEDITATION: {
          if ("layout/step_five_meditation_0".equals(tag)) {
            return new StepFiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_five_meditation is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPFOURMEDITATION: {
          if ("layout/step_four_meditation_0".equals(tag)) {
            return new StepFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_four_meditation is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPONEMEDITATION: {
          if ("layout/step_one_meditation_0".equals(tag)) {
            return new StepOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_one_meditation is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPTHREEMEDITATION: {
          if ("layout/step_three_meditation_0".equals(tag)) {
            return new StepThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_three_meditation is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPTWOMEDITATION: {
          if ("layout/step_two_meditation_0".equals(tag)) {
            return new StepTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_two_meditation is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty view array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
      // For a known layout only the first view's tag is checked, and a null tag throws; otherwise
      // this method returns null for every layout, known or not.
      if(layoutIds.get(layoutId) > 0) {
        if(views[0].getTag() == null){
          throw new RuntimeException("view must have a tag");
        }
      }
    return null;
  }

  /**
   * Only DataBindingUtil.bind(View) looks a layout up by its tag, and nothing here calls it; 0
   * means not known.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * The layouts declare no variables, so no BR id is known.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
