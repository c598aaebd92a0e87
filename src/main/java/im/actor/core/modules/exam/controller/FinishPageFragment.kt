package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone

/**
 * The exam's finish page, shown after a submission: the home layout with the finish page's text
 * and file, its start button an OK button that closes the screen.
 */
class FinishPageFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    init {
        setTitle(R.string.exam_finish_page)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ExamHomeFragmentBinding.inflate(inflater, container, false)
        b.examStartBT.text = getString(R.string.ok)
        b.examStartBT.setOnClickListener { finishActivity() }
        b.examStartEmptyRootCV.gone()
        b.examTimerContainerLL.gone()
        val finishPage = module.getSchema(peer).finish_page
        b.examStartDescTV.text = finishPage?.desc
        val fileId = finishPage?.f_id
        if (fileId != null) b.examStartPV.bind(peer, fileId) else b.examStartPV.gone()
        return b.root
    }
}
