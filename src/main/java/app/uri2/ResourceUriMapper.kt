package app.uri2

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options as ListBindingBase

internal class ResourceUriMapper : Mapper<Int, Uri?> {
    override fun map(value: Int, request: ListBindingBase): Uri? {
        val context = request.context

        try {
            // Check to see that the resource entry is valid.
            context.resources.getResourceEntryName(value) ?: return null
        } catch (e: Resources.NotFoundException) {
            return null // Resource is missing.
        }

        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + '/' + value)
    }
}
