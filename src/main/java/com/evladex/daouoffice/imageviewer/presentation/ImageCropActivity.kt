package com.evladex.daouoffice.imageviewer.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.common.applyStatusColors
import app.common.showIconWithTextAction
import analytics.AnalyticsConfig
import app.binding2.CropHeaderBinding
import app.imageviewer.ImageViewerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageCropActivity : MVVMActivity<CropHeaderBinding, ImageViewerViewModel>(R.layout.activity_image_crop) {

    override val viewModel: ImageViewerViewModel by viewModel()

    var rotation = INITIAL_ROTATION

    override fun setupViews(binding: CropHeaderBinding) {
        // The non-null cast throws if the "Uri" extra is missing or is not a Uri.
        @Suppress("DEPRECATION")
        val uri = intent?.extras?.get("Uri") as Uri
        rotation = intent.getIntExtra("rotation", INITIAL_ROTATION)
        this.binding!!.cropView.setImageUriAsync(uri)
        // The starting rotation comes from the caller and defaults to 0.
        this.binding!!.cropView.e(rotation)
    }

    override fun initBinding(binding: CropHeaderBinding) {
        // Screen tracking only when analytics is turned on
        if (AnalyticsConfig.isEnabled) {
            Firebase.analytics.setCurrentScreen(this, ScreenDefine.SRC_IMAGE_CROP.toString(), null)
        }

        viewModel.also {
            with(binding.headerBinding) {
                applyStatusColors(this@ImageCropActivity)
                showIconWithTextAction(
                    R.string.label_cancel,
                    R.drawable.ic_close,
                    {
                        // Cancel returns an empty intent, so the caller gets neither rotation nor
                        // image.
                        setResult(Activity.RESULT_CANCELED, Intent())
                        finish()
                    },
                    R.string.label_done,
                    {
                        val intent =
                            Intent().apply {
                                putExtra("rotation", rotation)
                                // A cropped image is attached only when rotated; at rotation 0 the
                                // caller gets the rotation value alone.
                                if (rotation != INITIAL_ROTATION) {
                                    val croppedImage = this@ImageCropActivity.binding!!.cropView.getCroppedImageWithRotate(rotation)
                                    putExtra("cropedImage", croppedImage)
                                }
                            }
                        setResult(Activity.RESULT_OK, intent)
                    finish()
                    }
                )
                subtitle.visibility = View.GONE
            }
        }
    }

    override fun bindViewModel(viewModel: ImageViewerViewModel) {
        with(viewModel) {
            // Any event closes the screen without setting a result here.
            events.observe(this@ImageCropActivity) {
                finish()
            }
            // Rotation from the view model replaces the value returned on done.
            mutableSelection.observe(this@ImageCropActivity) { event ->
                rotation = event ?: rotation
            }
        }
    }

    companion object {
        const val INITIAL_ROTATION = 0
    }
}
