/*
 * Holds final references to one layout's views: eight play and save images, one LinearLayout and
 * six RelativeLayouts, one more image and six text views. A subclass such as StepThreeBindingImpl
 * looks the views up and passes them in once, through the constructor. After that the fields never
 * change.
 */
package app.databinding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance exists only through a subclass that supplies the views. It adds nothing
 * beyond these fields and the constructor.
 */
public abstract class StepThreeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imagePlayFour;
    /**
     * In StepThreeBindingImpl the play images come from slots 9, 13, 17 and 21, and the save
     * images from slots 10, 14, 18 and 22. These are the ids ending in 3.
     */
    @NonNull
    public final ImageView imagePlayOne;
    @NonNull
    public final ImageView imagePlayThree;
    @NonNull
    public final ImageView imagePlayTwo;
    @NonNull
    public final ImageView imageSaveFour;
    @NonNull
    public final ImageView imageSaveOne;
    @NonNull
    public final ImageView imageSaveThree;
    @NonNull
    public final ImageView imageSaveTwo;
    /**
     * Filled from slot 2 (id linearone). The RelativeLayouts below come from slots 1, 7, 11, 15, 6
     * and 19 in declaration order.
     */
    @NonNull
    public final LinearLayout linearOneLayout;
    @NonNull
    public final RelativeLayout parentLayout;
    @NonNull
    public final RelativeLayout oneLayout;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final RelativeLayout threeLayout;
    @NonNull
    public final RelativeLayout allLayout;
    @NonNull
    public final RelativeLayout fourLayout;
    /**
     * stepOneImage, relaxationText and stepOneText come from slots 4, 5 and 3, the ids step_one,
     * textRelaxation and textViewStep1.
     */
    @NonNull
    public final ImageView stepOneImage;
    @NonNull
    public final TextView relaxationText;
    @NonNull
    public final TextView stepOneText;
    @NonNull
    public final TextView fourTitleText;
    @NonNull
    public final TextView oneTitleText;
    @NonNull
    public final TextView threeTitleText;
    @NonNull
    public final TextView twoTitleText;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and StepThreeBindingImpl passes 0. Each
     * parameter name reorders its field's words, such as playFourImage for imagePlayFour. Eight
     * parameters share the ImageView type, so a caller that swaps two of them still compiles and
     * silently binds the wrong view.
     */
    protected StepThreeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView playFourImage
        , ImageView playOneImage
        , ImageView playThreeImage
        , ImageView playTwoImage
        , ImageView saveFourImage
        , ImageView saveOneImage
        , ImageView saveThreeImage
        , ImageView saveTwoImage
        , LinearLayout linearOneLayout
        , RelativeLayout parentLayout
        , RelativeLayout oneLayout
        , RelativeLayout secondLayout
        , RelativeLayout threeLayout
        , RelativeLayout allLayout
        , RelativeLayout fourLayout
        , ImageView stepOneImage
        , TextView relaxationText
        , TextView stepOneText
        , TextView fourTitleText
        , TextView oneTitleText
        , TextView threeTitleText
        , TextView twoTitleText
    ) {
        // super() must come first, and each final field is then assigned exactly once. No null
        // check is made, so a null argument is stored as is despite the @NonNull marks.
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePlayFour = playFourImage;
        this.imagePlayOne = playOneImage;
        this.imagePlayThree = playThreeImage;
        this.imagePlayTwo = playTwoImage;
        this.imageSaveFour = saveFourImage;
        this.imageSaveOne = saveOneImage;
        this.imageSaveThree = saveThreeImage;
        this.imageSaveTwo = saveTwoImage;
        this.linearOneLayout = linearOneLayout;
        this.parentLayout = parentLayout;
        this.oneLayout = oneLayout;
        this.secondLayout = secondLayout;
        this.threeLayout = threeLayout;
        this.allLayout = allLayout;
        this.fourLayout = fourLayout;
        this.stepOneImage = stepOneImage;
        this.relaxationText = relaxationText;
        this.stepOneText = stepOneText;
        this.fourTitleText = fourTitleText;
        this.oneTitleText = oneTitleText;
        this.threeTitleText = threeTitleText;
        this.twoTitleText = twoTitleText;
    }
}
