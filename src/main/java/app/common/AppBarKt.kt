package app.common

import android.view.View
import app.binding2.CustomHeaderViewBinding

/**
 * Title and one navigation icon; a tap on the icon runs onIconClick and a tap on the title runs
 * onTitleClick. The other slots are hidden.
 */
fun CustomHeaderViewBinding.setupAppBar(
    titleRes: Int,
    iconRes: Int,
    onIconClick: () -> Any?,
    onTitleClick: () -> Any?,
) {
    subtitle.setText(titleRes)
    subtitle.setOnClickListener { onTitleClick() }
    iconView1.visibility = View.VISIBLE
    iconView1.setImageResource(iconRes)
    iconView1.setOnClickListener { onIconClick() }
    iconView4.visibility = View.GONE
    iconView3.visibility = View.GONE
    iconView2.visibility = View.GONE
    title.visibility = View.GONE
}
