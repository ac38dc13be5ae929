package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The photo page's page binder, held by CMPhotoPageBinders beside the other binders and bound to
 * the same lifecycle scope.
 */
class PhotoBinderProvider(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope)
