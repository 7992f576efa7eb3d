/*
 * Abstract binding for the first step panel, holding final references to nine image views, two
 * linear layouts, six relative layouts and six text views. Its single constructor stores them from
 * positional arguments that a subclass supplies.
 */
package app.databinding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StepOneBinding extends ViewDataBinding {
  public final ImageView imagePlayFour;
  public final ImageView imagePlayOne;
  public final ImageView imagePlayThree;
  public final ImageView imagePlayTwo;
  public final ImageView imageSaveFour;
  public final ImageView imageSaveOne;
  public final ImageView imageSaveThree;
  public final ImageView imageSaveTwo;
  public final LinearLayout linearOne;
  public final RelativeLayout relativeOne;
  public final RelativeLayout relativeTwo;
  public final RelativeLayout relativeThree;
  public final RelativeLayout relativeFour;
  public final RelativeLayout relativeFive;
  public final LinearLayout linearTwo;
  public final RelativeLayout relativeSix;
  public final ImageView imageNine;
  public final TextView textOne;
  public final TextView textTwo;
  public final TextView textThree;
  public final TextView textFour;
  public final TextView textFive;
  public final TextView textSix;

  /**
   * Parameter names do not match the fields they fill: imageOne to imageFour become imagePlayFour,
   * imagePlayOne, imagePlayThree and imagePlayTwo, and imageFive to imageEight become
   * imageSaveFour, imageSaveOne, imageSaveThree and imageSaveTwo; only imageNine keeps its name. A
   * caller must order views by these fields, not by the numbers in the parameter names.
   */
  protected StepOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour,
      ImageView imageFive, ImageView imageSix, ImageView imageSeven, ImageView imageEight,
      LinearLayout linearOne, RelativeLayout relativeOne, RelativeLayout relativeTwo,
      RelativeLayout relativeThree, RelativeLayout relativeFour, RelativeLayout relativeFive,
      LinearLayout linearTwo, RelativeLayout relativeSix, ImageView imageNine, TextView textOne,
      TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePlayFour = imageOne;
    this.imagePlayOne = imageTwo;
    this.imagePlayThree = imageThree;
    this.imagePlayTwo = imageFour;
    this.imageSaveFour = imageFive;
    this.imageSaveOne = imageSix;
    this.imageSaveThree = imageSeven;
    this.imageSaveTwo = imageEight;
    this.linearOne = linearOne;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.relativeThree = relativeThree;
    this.relativeFour = relativeFour;
    this.relativeFive = relativeFive;
    // linearTwo is passed between relativeFive and relativeSix, so the relative layouts are not
    // one unbroken run of arguments.
    this.linearTwo = linearTwo;
    this.relativeSix = relativeSix;
    this.imageNine = imageNine;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }
}
