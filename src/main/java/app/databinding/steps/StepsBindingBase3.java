package app.databinding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a step layout as public final fields. Subclasses look the views up and pass
 * them in, so the fields never change after construction.
 */
public abstract class StepsBindingBase3 extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView playFourImage;
    @NonNull
    public final ImageView playOneImage;
    @NonNull
    public final ImageView playThreeImage;
    @NonNull
    public final ImageView playTwoImage;
    @NonNull
    public final ImageView saveFourImage;
    @NonNull
    public final ImageView saveOneImage;
    @NonNull
    public final ImageView saveThreeImage;
    @NonNull
    public final ImageView saveTwoImage;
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
     * The parameter order must match the order in which each subclass passes its cast views.
     * Swapping two arguments of the same type still compiles but binds the wrong view, for example
     * playOneImage and playTwoImage.
     */
    protected StepsBindingBase3(Object _bindingComponent, View _root, int _localFieldCount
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
        // The fields below are assigned after this call, so the super constructor cannot see them.
        // Subclasses pass 0 as _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.playFourImage = playFourImage;
        this.playOneImage = playOneImage;
        this.playThreeImage = playThreeImage;
        this.playTwoImage = playTwoImage;
        this.saveFourImage = saveFourImage;
        this.saveOneImage = saveOneImage;
        this.saveThreeImage = saveThreeImage;
        this.saveTwoImage = saveTwoImage;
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
