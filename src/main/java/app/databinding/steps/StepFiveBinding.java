/*
 * Abstract binding for a step panel holding final references to nine image views (four play and
 * four save images plus a header image), one linear layout, six relative layouts and six text
 * views. A subclass supplies all of them in a single positional constructor call.
 */
package app.databinding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StepFiveBinding extends ViewDataBinding {
  public final ImageView imagePlayFour;
  public final ImageView imagePlayOne;
  public final ImageView imagePlayThree;
  public final ImageView imagePlayTwo;
  public final ImageView imageSaveFour;
  public final ImageView imageSaveOne;
  public final ImageView imageSaveThree;
  public final ImageView imageSaveTwo;
  public final LinearLayout linearOne;
  public final RelativeLayout parentLayout;
  public final RelativeLayout relativeOne;
  public final RelativeLayout relativeSecond;
  public final RelativeLayout relativeThird;
  public final RelativeLayout relativeAll;
  public final RelativeLayout relativeFourth;
  public final ImageView stepOneImage;
  public final TextView textRelaxation;
  public final TextView textStepOne;
  public final TextView titleFourth;
  public final TextView titleFirst;
  public final TextView titleThird;
  public final TextView titleSecond;

  /**
   * Parameters follow field declaration order but not field names: playFourth fills imagePlayFour,
   * playFirst fills imagePlayOne, playThird fills imagePlayThree and playSecond fills
   * imagePlayTwo. The save images and the four title text views follow the same fourth, first,
   * third, second pattern, so a caller must pass views in that order, not in numeric order.
   */
  protected StepFiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playFourth, ImageView playFirst, ImageView playThird, ImageView playSecond,
      ImageView saveFourth, ImageView saveFirst, ImageView saveThird, ImageView saveSecond,
      LinearLayout linearOne, RelativeLayout parentLayout, RelativeLayout relativeOne,
      RelativeLayout relativeSecond, RelativeLayout relativeThird, RelativeLayout relativeAll,
      RelativeLayout relativeFourth, ImageView stepOneImage, TextView textRelaxation,
      TextView textStepOne, TextView titleFourth, TextView titleFirst, TextView titleThird,
      TextView titleSecond) {
    // The superclass keeps the component, root and local field count; every field here is final,
    // so each view reference is fixed once the binding is built.
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePlayFour = playFourth;
    this.imagePlayOne = playFirst;
    this.imagePlayThree = playThird;
    this.imagePlayTwo = playSecond;
    this.imageSaveFour = saveFourth;
    this.imageSaveOne = saveFirst;
    this.imageSaveThree = saveThird;
    this.imageSaveTwo = saveSecond;
    this.linearOne = linearOne;
    this.parentLayout = parentLayout;
    this.relativeOne = relativeOne;
    this.relativeSecond = relativeSecond;
    this.relativeThird = relativeThird;
    this.relativeAll = relativeAll;
    this.relativeFourth = relativeFourth;
    this.stepOneImage = stepOneImage;
    this.textRelaxation = textRelaxation;
    this.textStepOne = textStepOne;
    this.titleFourth = titleFourth;
    this.titleFirst = titleFirst;
    this.titleThird = titleThird;
    this.titleSecond = titleSecond;
  }
}
