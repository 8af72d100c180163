/*
 * Badge text view that shows a user's age, with text color, start icon and background chosen by
 * sex. The init block sets defaults. The attribute constructor replaces them from XML and also
 * sets size, padding, gravity and icon spacing. bind applies the chosen values to a User. The
 * context-only constructor keeps the init defaults and does none of that styling.
 */
package com.obvovik.lanling.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.R.styleable
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class UserSexAgeTextView : AppCompatTextView {

    var maleTextColor: Int
    var femaleTextColor: Int
    var maleBackground: Int
    var femaleBackground: Int
    var maleIcon: Int
    var femaleIcon: Int

    /**
     * Runs before either constructor body, so views created in code get these values; the
     * attribute constructor then overwrites all six.
     */
    init {
        // Color.RED and Color.BLUE apply only to the context-only constructor; the XML path falls
        // back to the user_sex color resources instead.
        maleTextColor = Color.RED
        femaleTextColor = Color.BLUE
        maleBackground = R.drawable.user_sex_male_background_shape
        femaleBackground = R.drawable.user_sex_female_background_shape
        maleIcon = R.drawable.user_sex_male_icon
        femaleIcon = R.drawable.user_sex_female_icon

    }

    constructor(context: Context) : super(context, null)

    fun bind(user: User, defaultAge:String = "") {
        setTextColor(if (user.isMale) this.maleTextColor else this.femaleTextColor)
        // Places the icon only at the start side, with no top, end or bottom drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (user.isMale) this.maleIcon else this.femaleIcon, 0, 0, 0
        )
        // An age of 0 or below counts as unknown. For example, age 32 shows "32", while age 0
        // shows defaultAge, which is empty by default.
        val age = if (user.age > 0) user.age.toString() else null
        setText(if (age.isNullOrEmpty()) defaultAge else age)
        setBackgroundResource(if (user.isMale) this.maleBackground else this.femaleBackground)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val typedArray = context.obtainStyledAttributes(attrs, styleable.UserSexAgeTextView)
        this.maleTextColor =
            typedArray.getColor(styleable.UserSexAgeTextView_male_textColor, ViewUtils.getColor(R.color.user_sex_male))
        this.femaleTextColor = typedArray.getColor(styleable.UserSexAgeTextView_female_textColor, ViewUtils.getColor(R.color.user_sex_female))
        this.maleBackground = typedArray.getResourceId(
            styleable.UserSexAgeTextView_male_background,
            R.drawable.user_sex_male_background_shape
        )
        this.femaleBackground = typedArray.getResourceId(
            styleable.UserSexAgeTextView_female_background,
            R.drawable.user_sex_female_background_shape
        )
        this.maleIcon = typedArray.getResourceId(styleable.UserSexAgeTextView_male_left_icon, R.drawable.user_sex_male_icon)
        this.femaleIcon = typedArray.getResourceId(styleable.UserSexAgeTextView_female_left_icon, R.drawable.user_sex_female_icon)
        // Must follow the last of the six reads.
        typedArray.recycle()
        setTextSize(12f)
        // Left padding is 0 and right padding is 4dp, measured in dp through ViewUtils.
        setPadding(ViewUtils.dp(0).toInt(), 0, ViewUtils.dp(4).toInt(), 0)
        gravity = Gravity.CENTER
        compoundDrawablePadding = ViewUtils.dp(2).toInt()
        // Sample user for the layout editor preview
        if (isInEditMode) {
            // The map keys are id, sex and age, in the form User.fromJson reads.
            val jsonData = JsonData.newMap()
            jsonData.put("id", "13331")
            jsonData.put("sex", "WOMAN")
            jsonData.put("age", "32")
            val testUser = User.fromJson(jsonData)
            bind(testUser, "")
        }
    }

}
