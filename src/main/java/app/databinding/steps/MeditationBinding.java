/*
 * Abstract binding for a scrolling layout that keeps final references to five ad views, a linear
 * container, five nested step bindings, two text views and five plain views. A subclass finds
 * these in the inflated hierarchy and hands them to the one constructor, which stores each so
 * callers reach the views directly instead of searching by id.
 */
package app.databinding.steps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class MeditationBinding extends ViewDataBinding {
  public final AdView adView1;
  public final AdView adView2;
  public final AdView adView3;
  public final AdView adView4;
  public final AdView adView5;
  public final LinearLayout container;
  public final StepFiveBinding stepFive;
  public final StepFourBinding stepFour;
  public final StepOneBinding stepOne;
  public final StepThreeBinding stepThree;
  public final StepTwoBinding stepTwo;
  public final TextView textDesc;
  public final TextView textMeditation;
  public final View divider;
  public final View dividerOne;
  public final View dividerFour;
  public final View dividerThree;
  public final View dividerTwo;

  /**
   * Arguments are positional, so a subclass must pass views in exactly this order; several share a
   * type, for example dividerOne and dividerFour are both plain View, and swapping them would
   * still compile but wire the wrong view.
   */
  protected MeditationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView1, AdView adView2, AdView adView3, AdView adView4, AdView adView5,
      LinearLayout container, StepFiveBinding stepFive, StepFourBinding stepFour,
      StepOneBinding stepOne, StepThreeBinding stepThree, StepTwoBinding stepTwo,
      TextView textDesc, TextView textMeditation, View divider, View dividerOne, View dividerFour,
      View dividerThree, View dividerTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView1 = adView1;
    this.adView2 = adView2;
    this.adView3 = adView3;
    this.adView4 = adView4;
    this.adView5 = adView5;
    this.container = container;
    this.stepFive = stepFive;
    this.stepFour = stepFour;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.textDesc = textDesc;
    this.textMeditation = textMeditation;
    this.divider = divider;
    this.dividerOne = dividerOne;
    this.dividerFour = dividerFour;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
  }
}
