/*
 * Binds a fixed set of form-click arguments to a view listener: each click forwards all ten stored
 * values, plus the clicked view, unchanged to FormModule.handleClick, which does the actual work.
 */
package im.actor.core.modules.form

import android.content.Context
import android.view.View
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.runtime.promise.PromiseResolver
import kotlin.jvm.internal.Ref

class FormModuleOnClickListener(
    val ref: Ref.ObjectRef<*>,
    val module: FormModule,
    val context: Context,
    val tag: String,
    val params: Map<*, *>,
    val builder: FormBuilder,
    val title: String,
    val flag: Boolean,
    val index: Int,
    val resolver: PromiseResolver<*>
) : View.OnClickListener {
    /**
     * Holds no state of its own, so repeated clicks repeat the same call.
     */
    override fun onClick(v: View) {
        FormModule.handleClick(
            ref,
            module,
            context,
            tag,
            params,
            builder,
            title,
            flag,
            index,
            resolver,
            v
        )
    }

}
